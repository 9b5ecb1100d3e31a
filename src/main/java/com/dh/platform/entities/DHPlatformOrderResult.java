/*
 * Order fields that Gson fills by name from the server's data: the union order id, notify URL and
 * product id.
 */
package com.dh.platform.entities;

/** The union server's order. */
public class DHPlatformOrderResult {
    private String dh_order;
    private String notify_url;
    private String proId;

    public String getDh_order() {
        return dh_order;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getProId() {
        return proId;
    }
}
