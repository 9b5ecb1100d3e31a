/*
 * Decodes the response body as a bitmap and then closes the response; a missing body gives null,
 * and so does a stream that BitmapFactory cannot decode.
 */
package com.http.lib.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap convertResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        try {
            return body == null ? null : BitmapFactory.decodeStream(body.byteStream());
        } finally {
            // The finally block closes the response even when decoding throws.
            response.close();
        }
    }
}
