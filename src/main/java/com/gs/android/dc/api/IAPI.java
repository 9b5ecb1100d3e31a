/*
 * Network operations of data collection: fetching CDN data and config, a heartbeat from a
 * DataUpModel, and sniff, which probes a URL with a given client and may throw IOException.
 */
package com.gs.android.dc.api;

import android.content.Context;

import com.gs.android.dc.domain.model.DataUpModel;

import java.io.IOException;

import okhttp3.OkHttpClient;

public interface IAPI {
    void getCDNData(Context context);

    void getConfig(Context context, DataUpModel dataUpModel, APICallback callback);

    void heartBeat(DataUpModel dataUpModel);

    int sniff(OkHttpClient client, String url) throws IOException;
}
