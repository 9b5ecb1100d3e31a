/*
 * Runs one foreign in-app payment as a short-lived screen. onCreate checks that the pay request's
 * uid matches the logged-in user. startPay then looks up the product's store price, addPayOrder
 * registers the order with the pay server, and doGooglePay hands the returned order data to
 * GooglePay. Every outcome ends in onSuccess or onFailure, which report through GSCallbackHelper
 * and finish the activity; the exception is the login redirect on server code -15. The order
 * numbers live in fields because the network and billing callbacks that report them run after the
 * methods that set them have returned.
 */
package com.gs.android.googlepaylib;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ForeignPayActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Caller's trade number, set in addPayOrder before the request is sent so that onSuccess can
     * report it.
     */
    private String mOutTradNo;
    /**
     * Pay server's order number, set only when add-order succeeds with data; it stays null on
     * paths that fail earlier.
     */
    private String mBSOrderNo;
    private GooglePay googlePay;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a payInfo bundle, because every later step reads its
        // fields.
        Bundle bundle = getIntent().getBundleExtra("payInfo");
        user = UserModel.getInstance().getUser();
        String payUid = bundle.getString("uid");
        String localUid = user.getUid();
        // Only a real mismatch is blocked; with no local uid the payment goes ahead. For example,
        // local "" and request "42" passes, while local "7" and request "42" fails with code 2.
        if (!TextUtils.isEmpty(localUid) && !TextUtils.equals(localUid, payUid)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(this, "gs_string_sdk_uid_different_error")));
            onFailure(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pay_failed")));
            return;
        }
        startPay(bundle);
    }

    private void startPay(Bundle bundle) {
        // Shown here and closed in the add-order callback's onFinish, so it spans both the SKU
        // lookup and the order request.
        DialogUtils.getInstance().createProgress(this);
        String mProductId = bundle.getString("product_id");
        GoogleSkuHelper googleSkuHelper = new GoogleSkuHelper(this);
        // Both outcomes continue to addPayOrder. A failed lookup only leaves sku detail, price and
        // currency empty, so the server still receives the order.
        googleSkuHelper.querySkuDetail(mProductId, new QuerySkuDetailListener() {

            @Override
            public void onQuerySkuSuccess(String skuDetail, long micPrice, String currency) {
                // The double avoids integer truncation: 4990000 / 10000.0 = 499.0, which rounds to
                // "499", and 4995000 gives 499.5, which rounds to "500".
                double dPrice = micPrice / 10000.0;
                String newPrice = String.valueOf(Math.round(dPrice));
                addPayOrder(bundle, skuDetail, newPrice, currency);
                googleSkuHelper.endConnection();
            }

            @Override
            public void onQuerySkuFailed() {
                googleSkuHelper.endConnection();
                addPayOrder(bundle, "", "", "");
            }
        });
    }


    private void addPayOrder(Bundle bundle, String skuDetail, String price, String currency) {
        Map<String, String> params = new HashMap<>();
        params.put("access_key", user.getAccessKey());
        params.put("username", user.getuName());
        params.put("role_id", bundle.getString("role_id"));
        params.put("rolename", bundle.getString("role_name"));
        params.put("cp_server_id", bundle.getString("cp_server_id"));
        params.put("cp_server_name", bundle.getString("cp_server_name"));
        params.put("product_id", bundle.getString("product_id"));
        params.put("sku_detail", skuDetail);
        params.put("pay_money", price);
        params.put("pay_currency", currency);
        mOutTradNo = bundle.getString("out_trade_no");
        params.put("out_trade_no", mOutTradNo);
        params.put("notify_url", bundle.getString("notify_url"));
        params.put("extension_info", bundle.getString("extension_info"));
        // One trace id per order: it is sent with add-order and passed on to GooglePay, which adds
        // it to the verify request for this purchase.
        String traceId = UUID.randomUUID().toString();
        params.put("trace_id", traceId);
        NetworkUtil.execute(Host.payHost, "/gapi/client/add.order", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    String orderNo = (String) data.get("order_no");
                    mBSOrderNo = orderNo;
                    String productId = (String) data.get("product_id");

                    String currency = (String) data.get("currency");
                    String price = (String) data.get("price");


                    String obfuscatedAccountId = (String) data.get("obfuscated_account_id");
                    String obfuscatedProfileId = (String) data.get("obfuscated_profile_id");
                    LogUtils.d(TAG, "addOrder succeed,order_no:" + orderNo + ",product_id:" + productId);
                    CollectionApi.gPay(productId, mOutTradNo, mBSOrderNo, "",
                            1000, "add_order_succeed", 0, "");
                    // Price and currency here come from the server's response, not from the SKU
                    // query, and are what GooglePay reports to revenue listeners.
                    doGooglePay(productId, mOutTradNo, mBSOrderNo, obfuscatedAccountId, obfuscatedProfileId, price, currency, traceId);
                } else {
                    onFailure(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_order_failed")));
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                CollectionApi.gPay(bundle.getString("product_id"),
                        bundle.getString("out_trade_no"), "", "",
                        1001, "add_order_failed", code, message);
                // Code -15 sends the user to the second-login screen with the original payInfo and
                // finishes without calling onFailure, so no pay result is reported from here.
                if (code == -15) {
                    Router.getInstance().build("/touristLogin/TouristSecondLoginActivity")
                            .withBoolean("from_pay", true)
                            .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                            .navigation();
                    finish();
                } else {
                    onFailure(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_order_failed")));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened in startPay.
                DialogUtils.getInstance().closeProgressDialog();
            }
        });
    }


    private void doGooglePay(String productId, String outTradeNo, String bsOrderNo, String obfuscatedAccountId,
                             String obfuscatedProfileId, String price, String currency, String trace_id) {
        googlePay = new GooglePay(this);
        googlePay.startPay(productId, outTradeNo, bsOrderNo, obfuscatedAccountId, obfuscatedProfileId,
                price, currency, trace_id, new IOrderPayCallback() {
                    @Override
                    public void onOrderPayCallBack(int code) {
                        // Codes 1 and 3 pass through with their own messages; every other non-zero
                        // code is folded into 2 with the generic failure text.
                        switch (code) {
                            case 0:
                                onSuccess();
                                break;
                            case 1:
                                onFailure(code, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
                                break;
                            case 3:
                                onFailure(code, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_pay_please_try_again")));
                                break;
                            default:
                                onFailure(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_pay_failed")));
                        }
                    }
                });
    }


    /**
     * Both terminal paths finish the activity, so onDestroy runs next and releases the billing
     * connection.
     */
    public void onSuccess() {
        GSCallbackHelper.onPaySuccess(mOutTradNo, mBSOrderNo);
        finish();
    }


    public void onFailure(int code, String message) {
        GSCallbackHelper.onPayFailed(code, message);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When BaseActivity's isPassiveKill flag is set, a cancel with code 1 is reported.
        if (isPassiveKill) {
            GSCallbackHelper.onPayFailed(1, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_pay_cancel")));
        }
        // Null when the flow stopped before doGooglePay, for example on a uid mismatch or a failed
        // order.
        if (googlePay != null) {
            googlePay.endConnection();
        }
    }
}
