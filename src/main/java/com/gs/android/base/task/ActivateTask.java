/*
 * Reports a one-time activation to the server and records it in a local file so that later calls
 * skip the request. Any non-empty content in that file counts as already activated.
 */
package com.gs.android.base.task;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.AsyncHttpCallback;
import com.gs.android.base.utils.FileUtils;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

public class ActivateTask {
    private String TAG = getClass().getSimpleName();

    public void activate(final Context context) {
        String res = FileUtils.readFileData(context, "collectApi_activate");
        if (!TextUtils.isEmpty(res)) {
            LogUtils.d(TAG, "activated,skip");

            return;
        }
        // No parameters are sent. Only a success writes the marker and logs the action, so after a
        // failure the next call sends the request again.
        NetworkUtil.execute(Host.baseHost, "/gapi/client/activate"
                , null, new AsyncHttpCallback() {
                    @Override
                            public void onRequestSuccess(Map<String, Object> data) {
                                FileUtils.writeFileData(context, "collectApi_activate", "activate");
                                CollectionApi.simpleLogWithAction("activate", true, 0, "");
                            }

                            @Override
                            public void onRequestFailed(int errorCode, String errorMessage) {
                            }
                        }
             );

    }

}
