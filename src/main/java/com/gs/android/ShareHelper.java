/*
 * Wires Facebook, Twitter and KakaoStory sharing into the SDK's shared callback channel. init must
 * run first: it reads each platform's credentials from the app's string resources into static
 * fields and initialises only the platforms whose values are non-empty. Every share method checks
 * the same static field and returns after a log line when it is empty. Otherwise it starts the
 * platform share with a listener that turns each outcome into GSCallbackHelper.onShareSuccess or
 * onShareFailed. The first argument of those calls is 0 from every Facebook listener, 1 from
 * Twitter and 2 from KakaoStory.
 */
package com.gs.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.base.facebook.FaceBookShare;
import com.base.facebook.IShare;
import com.base.kakaoshare.KaKaoShare;
import com.base.twitter.TwitterShare;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;
import com.kakao.util.exception.KakaoException;

import java.io.File;
import java.util.List;

/**
 * @function:分享集成帮助类
 */

public class ShareHelper {
    /**
     * Log tag for every message below; getSimpleName yields just ShareHelper without the package.
     */
    private static String TAG = ShareHelper.class.getSimpleName();

    /**
     * Set only by init; while it is null or empty both facebookShare overloads return without
     * starting a share or notifying any callback.
     */
    private static String facebookAppId;

    /**
     * Twitter sharing needs both this key and the secret below to be non-empty, checked in init
     * and again before each Twitter share.
     */
    private static String twitterAppKey;
    private static String twitterConsumerSecret;

    /**
     * Read from resources and used only as an on/off switch: it is never handed to KaKaoShare,
     * whose init receives just the application.
     */
    private static String kakaostoryKey;


    /**
     * @param context     上下文
     * @param application 应用
     * @function: 初始化fb，twitter，kakaostory
     */
    public static void init(Context context, Application application) {
        //初始化facebook
        try {
            // Each platform sits in its own try block, so an exception thrown while reading or
            // initialising Facebook is only logged and does not stop Twitter and KakaoStory from
            // being set up.
            facebookAppId = context.getString(ResourceUtil.getStringId(context, "facebook_app_id"));
            if (!TextUtils.isEmpty(facebookAppId)) {
                FaceBookShare.init(application, facebookAppId);
                LogUtils.d(TAG, "fb_init_success");
            } else {
                LogUtils.d(TAG, "fb_init_fail facebook_app_id is null");
            }

        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }

        //初始化twitter
        try {
            // If this key lookup succeeds but the secret lookup on the next line throws,
            // twitterAppKey stays set while twitterConsumerSecret keeps its earlier value (null on
            // a first call); the share methods still run only when both are non-empty.
            twitterAppKey = context.getString(ResourceUtil.getStringId(context, "consumer_key"));
            twitterConsumerSecret = context.getString(ResourceUtil.getStringId(context, "consumer_secret"));

            if (TextUtils.isEmpty(twitterAppKey) || TextUtils.isEmpty(twitterConsumerSecret)) {
                LogUtils.d(TAG, "twitter_init_failed_params_null");
            } else {
                TwitterShare.initTwitter(application, twitterAppKey, twitterConsumerSecret);
                LogUtils.d(TAG, "twitter_init_success");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }

        //初始化kakaostory
        try {
            // Unlike the other two lookups this goes through ResourceUtil.getString by name rather
            // than context.getString with a resolved resource id.
            kakaostoryKey = ResourceUtil.getString(context, "kakaostory_key");

            if (!TextUtils.isEmpty(kakaostoryKey)) {
                KaKaoShare.init(application);
                LogUtils.d(TAG, "kakao_init_success");
            } else {
                LogUtils.d(TAG, "kakao_init_fail kakaostory_key is null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }


    /**
     * @param activity 上下文
     * @param content  待分享的内容
     * @function:fb分享文字内容
     */
    public static void facebookShare(final Activity activity, String content) {

        // No GSCallbackHelper call happens on this early return, so a game waiting for a share
        // result receives none when Facebook was not configured.
        if (TextUtils.isEmpty(facebookAppId)) {
            LogUtils.d(TAG, "facebook share can not start,because facebook app id is null");
            return;
        }
        LogUtils.d(TAG, "fb_share_start");
        // The listener captures the activity and uses it later to load the result string, so the
        // activity must still be usable when Facebook reports back.
        FaceBookShare.getInstance().shareToFaceBook(activity, content, new IShare() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // The message is looked up by resource name at callback time, so it comes out in
                // the activity's current locale.
                String s = activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(0, s);
                LogUtils.d(TAG, "fb_share_success");
            }

            @Override
            public void onCancel() {
                String s = activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_cancel"));
                // Cancel is reported through onShareFailed with 1 as the second argument, whereas
                // onError below passes 2; callers can tell a user cancel from an error by this
                // value and by the message text.
                GSCallbackHelper.onShareFailed(0, 1, s);
                LogUtils.d(TAG, "fb_share_cancel");
            }

            @Override
            public void onError(FacebookException e) {
                // The stack trace is printed in addition to the debug log line a few statements
                // later.
                e.printStackTrace();
                String s = activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(0, 2, s);
                LogUtils.d(TAG, "fb_share_onError");
            }
        });
    }

    /**
     * @param activity 上下文
     * @param imageUri 待分享的图片地址
     * @function:fb分享图片内容
     */
    public static void facebookShare(final Activity activity, Uri imageUri) {

        if (TextUtils.isEmpty(facebookAppId)) {
            LogUtils.d(TAG, "facebook share can not start,because facebook app id is null");
            return;
        }
        LogUtils.d(TAG, "fb_share_start");

        // Same flow as the text overload above except that shareImageToFaceBook receives the image
        // Uri; the codes passed to GSCallbackHelper are identical (0 with 1 or 2).
        FaceBookShare.getInstance().shareImageToFaceBook(activity, imageUri, new IShare() {
            @Override
            public void onSuccess(Sharer.Result result) {
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(0,s);
                LogUtils.d(TAG, "fb_share_success");
            }

            @Override
            public void onCancel() {
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_cancel"));
                GSCallbackHelper.onShareFailed(0,1,s);
                LogUtils.d(TAG, "fb_share_cancel");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(0,2,s);
                LogUtils.d(TAG, "fb_share_onError");
            }
        });
    }

    /**
     * @param activity 上下文
     * @param content  要分享的内容
     * @function:分享twitter文字
     */
    public static void twitterShare(final Activity activity, String content) {

        // Here the share runs inside the if and the missing-credential case falls to the else
        // branch, which only logs and notifies no callback.
        if (!TextUtils.isEmpty(twitterAppKey) && !TextUtils.isEmpty(twitterConsumerSecret)) {
            LogUtils.d(TAG, "tw_share_start");
            // com.base.twitter.IShare is written out in full because the Facebook IShare imported
            // at the top has the same simple name; this listener has four outcomes instead of
            // three.
            TwitterShare.getInstance().shareTwitterContent(activity, content, new com.base.twitter.IShare() {
                @Override
                public void success() {
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_success"));
                    GSCallbackHelper.onShareSuccess(1,s);
                    LogUtils.d(TAG, "tw_share_success");
                }

                @Override
                public void cancle() {
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_cancel"));
                    GSCallbackHelper.onShareFailed(1,1,s);
                    LogUtils.d(TAG, "tw_share_cancel");

                }

                @Override
                public void failure() {
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                    GSCallbackHelper.onShareFailed(1,2,s);
                    LogUtils.d(TAG, "tw_share_failed");
                }

                @Override
                public void authFailure() {
                    // An authorisation failure produces the same report as failure(), second
                    // argument 2 and the failed message, so only the debug log line tells the two
                    // apart.
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                    GSCallbackHelper.onShareFailed(1,2,s);
                    LogUtils.d(TAG, "tw_share_auth_failed");
                }
            });
        } else {
            // Reached when either the key or the consumer secret is empty.
            LogUtils.d(TAG, "twitter share can not start,because twitter app id is null");
        }
    }

    /**
     * @param activity 上下文
     * @param content  要分享的内容
     * @param imageUri 要分享的图片地址
     * @function:分享twitter图片和文字
     */
    public static void twitterShareImage(final Activity activity, String content, Uri imageUri) {

        if (!TextUtils.isEmpty(twitterAppKey) && !TextUtils.isEmpty(twitterConsumerSecret)) {
            LogUtils.d(TAG, "tw_share_start");
            // Text and image go out in a single shareTwitterImage call; the outcome mapping
            // matches twitterShare exactly.
            TwitterShare.getInstance().shareTwitterImage(activity, content, imageUri, new com.base.twitter.IShare() {
                @Override
                public void success() {
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_success"));
                    GSCallbackHelper.onShareSuccess(1,s);
                    LogUtils.d(TAG, "tw_share_success");
                }

                @Override
                public void cancle() {
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_cancel"));
                    GSCallbackHelper.onShareFailed(1,1,s);
                    LogUtils.d(TAG, "tw_share_cancel");
                }

                @Override
                public void failure() {
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                    GSCallbackHelper.onShareFailed(1,2,s);
                    LogUtils.d(TAG, "tw_share_failed");
                }

                @Override
                public void authFailure() {
                    String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                    GSCallbackHelper.onShareFailed(1,2,s);
                    LogUtils.d(TAG, "tw_share_auth_failed");
                }
            });
        } else {
            LogUtils.d(TAG, "twitter share can not start,because twitter app id is null");
        }
    }


    /**
     * @param activity 上下文
     * @param content  要分享的内容
     * @function:分享kakaostory文字
     */
    public static void kakaoStoryShareContent(final Activity activity, String content) {

        //如果sdk中的配置文件中没有写kakaostory_key,那么这里就直接返回
        if (TextUtils.isEmpty(kakaostoryKey)) {
            // As with Facebook, nothing reaches GSCallbackHelper on this path.
            LogUtils.d(TAG, "kakaostory share can not start,because kakaostory key is null");
            return;
        }

        // The Kakao listener, from com.base.kakaoshare, reports five outcomes; every one except
        // onSuccess becomes onShareFailed with first argument 2.
        KaKaoShare.getInstance().startKaKaoContentShare(activity, content, new com.base.kakaoshare.IShare() {
            @Override
            public void onNotKakaoStoryUser() {
                // A user without a KakaoStory account is reported as an ordinary failure, second
                // argument 2.
                LogUtils.d(TAG, "kakao_share_onNotKakaoStoryUser");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                LogUtils.d(TAG, "kakao_share_onSessionClosed");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                // A closed session is the one Kakao outcome reported with 1, the value the
                // Facebook and Twitter listeners pass for a user cancel.
                GSCallbackHelper.onShareFailed(2,1,s);

            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                LogUtils.d(TAG, "kakao_share_onFailure");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);

            }

            @Override
            public void onSuccess(MyStoryInfo result) {
                LogUtils.d(TAG, "kakao_share_onSuccess");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(2,s);

            }

            @Override
            public void onAuthFailure(KakaoException exception) {
                // Only this path prints a stack trace; onFailure and onSessionClosed log a tag
                // line and leave their ErrorResult unused.
                exception.printStackTrace();
                LogUtils.d(TAG, "kakao_share_onAuthFailure");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);
            }
        });
    }

    /**
     * @param activity 上下文
     * @param content  要分享的内容
     * @param url      要分享的链接
     * @function:分享kakaostory文字和链接
     */
    public static void kakaoStoryShareContentAndLink(final Activity activity, String content, String url) {

        //如果sdk中的配置文件中没有写kakaostory_key,那么这里就直接返回
        if (TextUtils.isEmpty(kakaostoryKey)) {
            LogUtils.d(TAG, "kakaostory share can not start,because kakaostory key is null");
            return;
        }

        // Uses the startKaKaoContentShare overload that takes a link string; the listener body
        // repeats the one in kakaoStoryShareContent, so a change to the result mapping has to be
        // made in all three Kakao methods.
        KaKaoShare.getInstance().startKaKaoContentShare(activity, content, url, new com.base.kakaoshare.IShare() {
            @Override
            public void onNotKakaoStoryUser() {
                LogUtils.d(TAG, "kakao_share_onNotKakaoStoryUser");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                LogUtils.d(TAG, "kakao_share_onSessionClosed");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,1,s);

            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                LogUtils.d(TAG, "kakao_share_onFailure");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);
            }

            @Override
            public void onSuccess(MyStoryInfo result) {
                LogUtils.d(TAG, "kakao_share_onSuccess");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(2,s);

            }

            @Override
            public void onAuthFailure(KakaoException exception) {
                exception.printStackTrace();
                LogUtils.d(TAG, "kakao_share_onAuthFailure");

                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);

            }
        });
    }


    /**
     * @param activity
     * @param content  要分享的内容
     * @param fileList 要分享的图片地址列表
     * @function:分享kakaostory文字和图片
     */
    public static void kakaoStoryShareContentAndFiles(final Activity activity, String content, List<File> fileList) {

        //如果sdk中的配置文件中没有写kakaostory_key,那么这里就直接返回
        if (TextUtils.isEmpty(kakaostoryKey)) {
            LogUtils.d(TAG, "kakaostory share can not start,because kakaostory key is null");
            return;
        }

        // fileList is passed on as given; this method neither checks it for null or emptiness nor
        // reads the files itself.
        KaKaoShare.getInstance().startKaKaoContentShare(activity, content, fileList, new com.base.kakaoshare.IShare() {
            @Override
            public void onNotKakaoStoryUser() {
                LogUtils.d(TAG, "kakao_share_onNotKakaoStoryUser");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                LogUtils.d(TAG, "kakao_share_onSessionClosed");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,1,s);

            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                LogUtils.d(TAG, "kakao_share_onFailure");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);
            }

            @Override
            public void onSuccess(MyStoryInfo result) {
                LogUtils.d(TAG, "kakao_share_onSuccess");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(2,s);

            }

            @Override
            public void onAuthFailure(KakaoException exception) {
                exception.printStackTrace();
                LogUtils.d(TAG, "kakao_share_onAuthFailure");
                String s=activity.getString(ResourceUtil.getStringId(activity,"gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(2,2,s);
            }
        });
    }

}
