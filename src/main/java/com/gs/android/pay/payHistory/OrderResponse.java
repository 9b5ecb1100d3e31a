package com.gs.android.pay.payHistory;

import com.google.gson.JsonElement;

/**
 * Data of query.history.order. The orders stay a JSON tree, because data_sign signs their
 * compact text, which toString() gives back.
 */
public class OrderResponse {
    private JsonElement history_paid_orders;
    private String data_sign;
    private String next_page_token;

    public JsonElement getHistory_paid_orders() {
        return history_paid_orders;
    }

    public String getData_sign() {
        return data_sign;
    }

    public String getNext_page_token() {
        return next_page_token;
    }
}
