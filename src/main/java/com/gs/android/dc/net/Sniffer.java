/*
 * Probes candidate hosts in order with a dedicated OkHttp client that uses the sniff timeouts and
 * does not retry on connection failure. It reports the first index whose probe returns HTTP 200.
 */
package com.gs.android.dc.net;

import com.gs.android.dc.api.API;
import com.gs.android.dc.api.APPContext;
import com.gs.android.dc.api.NetworkAPI;
import com.gs.android.dc.domain.model.Timeout;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * FileName: Sniffer.java
 * Description: 主备域名探测
 */
public class Sniffer {
    /**
     * 从 index 开始依次探测域名，返回首个返回 200 的下标；都失败时返回列表长度
     */
    public int sniff(int index, List<String> schemas) {
        // A null list returns index unchanged.
        if(null != schemas){
            int size = schemas.size();
            APPContext appContext = APPContext.getInstance() ;
            Timeout sniffTimeout = appContext.getSniffTimeout();

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(sniffTimeout.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(sniffTimeout.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false);

            OkHttpClient client = NetworkAPI.enableTls12OnPreLollipop(builder).build();
            // Probes that throw an IOException or return any code other than 200 are skipped.
            // Starting at 1 over three hosts that all fail returns 3, and an index already at or
            // past size is returned as is.
            for (;index < size ; index ++) {
                String schema = schemas.get(index) ;
                try {
                    int code = API.getInstance().sniff(client,schema) ;
                    if (code == 200){
                        return index;
                    }
                } catch (IOException e) {
                    continue;
                }
            }
        }
        return index;
    }
}
