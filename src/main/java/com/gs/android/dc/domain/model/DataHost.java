/*
 * Holds two process-wide comma-separated host lists, read from string resources that are looked up
 * by name in init. SchemaHostList splits both strings in its constructor, so init must run before
 * one is built.
 */
package com.gs.android.dc.domain.model;

import android.content.Context;

/**
 *  FileName: DataHost
 */
public class DataHost {
    /**
     * 原始域名列表，逗号分隔
     */
    public static String dataHttpHost ;
    public static String dataHttpsHost ;

    /**
     * 初始化，保存原始域名列表
     *
     * @param context Context
     */
    public static void init(Context context){
        if (context == null) return ;

        dataHttpHost = context.getString(getStringId(context,"gs_string_data_http_host")) ;
        dataHttpsHost = context.getString(getStringId(context,"gs_string_data_https_host")) ;
    }

    public static int getStringId(Context context, String resName) {
        // Returns 0 when context is null or when no string resource has that name.
        return context != null ? context.getResources().getIdentifier(resName,"string",context.getPackageName()) : 0 ;
    }
}
