/*
 * Fans SDK results such as login, payment, user info, orders, sharing, exchange products and terms
 * out to a primary GSCallback set by init and to extra callbacks added with addCallback. Each
 * dispatch method calls the primary first when it is set, then every extra in the order they were
 * added, with the same arguments. If any receiver throws, the receivers after it are not called.
 * Login success and user upgrade build a Bundle from the User and reach the extras only when a
 * primary is set. Login success also queues a background task that reports uid and mid to the
 * collection module's callback.
 */
package com.gs.android.base;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.CacheThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class GSCallbackHelper {

    /**
     * Replaced by each init call. While it is null, plain events reach only the extras, and login
     * success and user upgrade reach no GSCallback at all.
     */
    private static GSCallback gsCallback;

    /**
     * Entries are unique by equals. Nothing in this class removes them, so they stay registered
     * for the life of the process.
     */
    private static final List<GSCallback> extraCallbackList = new ArrayList<>();

    public static void init(GSCallback callback) {
        gsCallback = callback;
    }

    /**
     * The duplicate check looks only at this list, so an object passed to both init and
     * addCallback is notified twice per event. Calling this from inside a dispatch loop would
     * change the list while it is being iterated and throw ConcurrentModificationException.
     */
    public static void addCallback(GSCallback gsCallback) {
        if (!extraCallbackList.contains(gsCallback)) {
            extraCallbackList.add(gsCallback);
        }
    }

    /**
     * user must be non-null even without a primary callback, because the background task always
     * dereferences it. expire_times is the expiry turned into a string, while login_type stays an
     * int.
     */
    public static void onLoginSuccess(final User user) {
        if (gsCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            bundle.putString("expire_times", String.valueOf(user.getExpires()));
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putString("avatar", user.getFace());
            bundle.putString("s_avatar", user.getsFace());
            bundle.putInt("login_type", user.getLoginType());
            gsCallback.onLoginSuccess(bundle);
            if (extraCallbackList != null) {
                for (GSCallback callback : extraCallbackList) {
                    callback.onLoginSuccess(bundle);
                }
            }
        }
        // Runs on the pool thread and not the caller's, after the GSCallback receivers have
        // already been notified. It sends only uid and mid under the "login" event name.
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // 采集模块回调客户端
                Bundle dcBundle = new Bundle();
                dcBundle.putString("uid", user.getUid());
                dcBundle.putString("mid", user.getMid());
                CallbackManager.getInstance().getCallback().callback("login", dcBundle);
            }
        });
    }

    /**
     * Passes errorCode and errorMsg unchanged to the primary and then to each extra. Most of the
     * methods below follow this same primary-then-extras order.
     */
    public static void onLoginFailed(int errorCode, String errorMsg) {
        if (gsCallback != null) {
            gsCallback.onLoginFailure(errorCode, errorMsg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onLoginFailure(errorCode, errorMsg);
            }
        }
    }

    /**
     * orderId and rechargeOrderNo are forwarded as given, with no null or empty check.
     */
    public static void onPaySuccess(String orderId, String rechargeOrderNo) {
        if (gsCallback != null) {
            gsCallback.onPaySuccess(orderId, rechargeOrderNo);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onPaySuccess(orderId, rechargeOrderNo);
            }
        }
    }

    public static void onPayFailed(int errorCode, String errorMsg) {
        if (gsCallback != null) {
            gsCallback.onPayFailure(errorCode, errorMsg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onPayFailure(errorCode, errorMsg);
            }
        }
    }

    /**
     * The same Bundle instance goes to every receiver, so a change one receiver makes is seen by
     * the receivers after it.
     */
    public static void onGetUserInfoSuccess(Bundle bundle) {
        if (gsCallback != null) {
            gsCallback.onGetUserInfoSuccess(bundle);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGetUserInfoSuccess(bundle);
            }
        }
    }

    public static void onGetUserInfoFailed(int errorCode, String errorMsg) {
        if (gsCallback != null) {
            gsCallback.onGetUserInfoFailure(errorCode, errorMsg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGetUserInfoFailure(errorCode, errorMsg);
            }
        }
    }

    /**
     * json and orderToken are passed through unparsed; receivers must interpret the JSON
     * themselves.
     */
    public static void onQueryHistoryOrdersSuccess(String json, String orderToken) {
        if (gsCallback != null) {
            gsCallback.onQueryHistoryOrdersSuccess(json, orderToken);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryHistoryOrdersSuccess(json, orderToken);
            }
        }
    }

    public static void onQueryHistoryOrdersFail(int code, String msg) {
        if (gsCallback != null) {
            gsCallback.onQueryHistoryOrdersFailure(code, msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryHistoryOrdersFailure(code, msg);
            }
        }
    }

    public static void onLogout() {
        if (gsCallback != null) {
            gsCallback.onLogout();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onLogout();
            }
        }
    }

    /**
     * Builds the same keys as login success except avatar and s_avatar, and queues no collection
     * task.
     */
    public static void onUserUpgrade(User user) {
        if (gsCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            bundle.putString("expire_times", String.valueOf(user.getExpires()));
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putInt("login_type", user.getLoginType());
            gsCallback.onUserUpgrade(bundle);
            if (extraCallbackList != null) {
                for (GSCallback callback : extraCallbackList) {
                    callback.onUserUpgrade(bundle);
                }
            }
        }
    }

    /**
     * Carries no data, so receivers get no reason for the invalid account.
     */
    public static void onAccountInvalid() {
        if (gsCallback != null) {
            gsCallback.onAccountInvalid();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onAccountInvalid();
            }
        }
    }

    /**
     * shareType is forwarded so receivers can tell which kind of share finished.
     */
    public static void onShareSuccess(int shareType, String orderId) {
        if (gsCallback != null) {
            gsCallback.onShareSuccess(shareType, orderId);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onShareSuccess(shareType, orderId);
            }
        }
    }

    /**
     * Failure carries both shareType and the error pair, in that argument order.
     */
    public static void onShareFailed(int shareType, int errorCode, String errorMsg) {
        if (gsCallback != null) {
            gsCallback.onShareFailure(shareType, errorCode, errorMsg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onShareFailure(shareType, errorCode, errorMsg);
            }
        }
    }

    /**
     * The products list is the same instance for every receiver, not a copy.
     */
    public static void onQueryExchangeProductsSuccess(List<String> products) {
        if (gsCallback != null) {
            gsCallback.onQueryExchangeProductsSuccess(products);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryExchangeProductsSuccess(products);
            }
        }
    }

    public static void onQueryExchangeProductsFailure(int code, String msg) {
        if (gsCallback != null) {
            gsCallback.onQueryExchangeProductsFailure(code, msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onQueryExchangeProductsFailure(code, msg);
            }
        }
    }

    /**
     * productId, transactionId and receiptData are forwarded unchanged, in that order.
     */
    public static void onReceiveExchangeProductSuccess(String productId, String transactionId, String receiptData) {
        if (gsCallback != null) {
            gsCallback.onReceiveExchangeProductSuccess(productId, transactionId, receiptData);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onReceiveExchangeProductSuccess(productId, transactionId, receiptData);
            }
        }
    }

    public static void onReceiveExchangeProductFail(int code, String msg) {
        if (gsCallback != null) {
            gsCallback.onReceiveExchangeProductFailure(code, msg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onReceiveExchangeProductFailure(code, msg);
            }
        }
    }

    /**
     * enablePush is the only data reported when terms are accepted.
     */
    public static void onGameTermsSuccess(boolean enablePush) {
        if (gsCallback != null) {
            gsCallback.onGameTermsSuccess(enablePush);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsSuccess(enablePush);
            }
        }
    }

    public static void onGameTermsRefuse(int errorCode, String errorMsg) {
        if (gsCallback != null) {
            gsCallback.onGameTermsRefuse(errorCode, errorMsg);
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsRefuse(errorCode, errorMsg);
            }
        }
    }

    /**
     * Ignoring the terms carries no arguments, unlike the refuse path, which has an error code and
     * message.
     */
    public static void onGameTermsIgnore() {
        if (gsCallback != null) {
            gsCallback.onGameTermsIgnore();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onGameTermsIgnore();
            }
        }
    }

    /**
     * Like onLogout, this carries no data and keeps the primary-then-extras order.
     */
    public static void onSwitchAccount() {
        if (gsCallback != null) {
            gsCallback.onSwitchAccount();
        }
        if (extraCallbackList != null) {
            for (GSCallback callback : extraCallbackList) {
                callback.onSwitchAccount();
            }
        }
    }

}
