/*
 * Reads the whole body as a string and always closes the response; a missing body gives an empty
 * string.
 */
package com.http.lib.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        try {
            return body == null ? "" : body.string();
        } finally {
            response.close();
        }
    }
}
