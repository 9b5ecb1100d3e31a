/*
 * Receives one history page as text with the token for the next page, or an error.
 */
package com.gs.android.pay.payHistory;

public interface HistoryOrderListener {
    void onSuccess(String payHistory, String nextPageToken);

    void onFailed(int errorCode, String errorMsg);
}
