/*
 * Retries a failing OkHttp call against backup hosts. It walks a snapshot of the current host
 * list; after each non-200 response or IOException it asks Sniffer for the next host that answers
 * and rewrites the request's scheme and host to that host. A 200 response moves the serving host
 * to the head of the shared SchemaHostList, so later requests start there. Once no later host
 * remains, the last response or exception goes back to the caller.
 */
package com.gs.android.dc.net;

import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.dc.api.APPContext;
import com.gs.android.dc.domain.model.SchemaHostList;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * FileName: MultiDomainInterceptor
 * Description: 使用多备域达到动态切换主域名
 */
public class MultiDomainInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return proceed(chain);
    }

    private Response proceed(Chain chain) throws IOException {
        APPContext appCtx = APPContext.getInstance();
        SchemaHostList sortedSchemaHosts = appCtx.getSchemaHostList();

        Sniffer sniffer = new Sniffer() ;

        ArrayList<String> schemaHostList = sortedSchemaHosts.getSchemaHostList() ;
        Request request = chain.request();

        // Index into the snapshot for the host now targeted. The request as given counts as entry
        // 0, so backups start at 1.
        int mainUrl = 0;
        do {
            try {
                Response response = chain.proceed(request);
                // Any status other than 200, including other 2xx codes, triggers a switch to
                // another host.
                if (response.code() != 200) {
                    if(mainUrl < schemaHostList.size() - 1){
                        // The unused response is closed before another request is issued on the
                        // same chain.
                        response.close();
                        mainUrl = sniffer.sniff(mainUrl + 1, schemaHostList);
                        String backupUrl = schemaHostList.get(mainUrl);
                        request = execute(backupUrl, request);
                    }else {
                        return response;
                    }
                } else {
                    HttpUrl hu = request.url();
                    // Uses the host that actually served this request, which after a switch is the
                    // backup.
                    sortedSchemaHosts.sortSchemaHosts(hu.scheme(), hu.host());
                    return response;
                }
            } catch (IOException e) {
                if (mainUrl < schemaHostList.size() - 1) {
                    mainUrl = sniffer.sniff(mainUrl + 1, schemaHostList);
                    String backupUrl = schemaHostList.get(mainUrl);
                    request = execute(backupUrl, request);
                } else {
                    throw e;//抛出异常
                }
            }
        } while ((mainUrl < schemaHostList.size()));
        return null;

    }

    /**
     * Copies only the scheme and host from the backup URL; port, path, query and headers stay as
     * they were in the request. An empty backup URL returns the request unchanged.
     */
    private Request execute (String backupUrl, Request request){
        Request newRequest = request;
        if (!TextUtils.isEmpty(backupUrl)) {
            Uri uri = Uri.parse(backupUrl);
            if (uri != null) {
                HttpUrl httpUrl = request.url().newBuilder()
                        .scheme(uri.getScheme())
                        .host(uri.getHost())
                        .build();
                newRequest = request.newBuilder().url(httpUrl).build();
            }
        }
        return newRequest;
    }
}
