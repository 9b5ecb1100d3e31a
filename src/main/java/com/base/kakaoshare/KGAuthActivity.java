/*
 * Posts a note, a link or a photo story to Kakao Story after opening a Kakao session. Each
 * startShare overload saves its inputs and the listener in static fields, sets shareType and
 * launches this activity. onCreate registers a SessionCallback and opens the session. Once the
 * session opens, the callback chooses the matching post request by shareType. Every request
 * result, and a failed session, is reported to the listener and finishes the activity.
 */
package com.base.kakaoshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaostory.KakaoStoryService;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.network.ErrorResult;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.exception.KakaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KGAuthActivity extends Activity {

    private SessionCallback callback;
    private static IShare mIShare;
    private static String mContent;
    /**
     * Only the image overload replaces this list, so after a photo share it still holds those
     * files; it is read only when shareType is IMAGE_CONTENT.
     */
    private static List<File> mImages = new ArrayList<File>();
    /**
     * Selects the post type in onSessionOpened; while it is empty, or holds any value not listed
     * there, an opened session posts nothing.
     */
    private static String shareType = "";
    private static String mLinkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = new SessionCallback();
        Session.getCurrentSession().addCallback(callback);
        // The session is opened with the KAKAO_STORY auth type. Its result arrives through the
        // callback added just above.
        Session.getCurrentSession().open(AuthType.KAKAO_STORY, this);
    }

    public static void startShare(Activity act, String content,
                                  IShare iShare) {
        Intent intent = new Intent();
        intent.setClass(act, KGAuthActivity.class);
        // startActivity only queues the launch, so on the main thread the static fields set next
        // are ready before onCreate runs.
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
        mContent = content;
        mIShare = iShare;
        shareType = "CONTENT";
    }

    public static void startShare(Activity act, String content, String linkUrl,
                                  IShare iShare) {
        Intent intent = new Intent();
        intent.setClass(act, KGAuthActivity.class);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
        mContent = content;
        mLinkUrl = linkUrl;
        mIShare = iShare;
        // This link overload is the only one that writes mLinkUrl.
        shareType = "LINK_CONTENT";
    }

    public static void startShare(Activity act, String content,
                                  List<File> images, IShare iShare) {
        Intent intent = new Intent();
        intent.setClass(act, KGAuthActivity.class);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
        mContent = content;
        mIShare = iShare;
        mImages = images;
        shareType = "IMAGE_CONTENT";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the session consumed the result, for example from
        // the Kakao login, and in that case super is skipped.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Session.getCurrentSession().removeCallback(callback);
        // The share in flight keeps its own reference; the static one is released once this
        // screen is done, so it no longer holds the caller.
        if (isFinishing()) {
            mIShare = null;
        }
    }

    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            // Dispatch follows the last startShare call. For example, after the link overload it
            // posts mContent with mLinkUrl.
            switch (shareType) {
                case "CONTENT":
                    shareContent(mContent, mIShare);
                    break;
                case "LINK_CONTENT":
                    shareLinkContent(mContent, mLinkUrl, mIShare);
                    break;
                case "IMAGE_CONTENT":
                    shareContent(mContent, mImages, mIShare);
                    break;
            }
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            finish();
            // Uses the static listener, which startShare must have stored before the session
            // failed.
            mIShare.onAuthFailure(exception);
        }
    }


    public void shareContent(String content, final IShare iShare) {

        try {
            // This overload catches any Exception from the request call, while the image and link
            // versions catch only KakaoParameterException. Either path reports onFailure with a
            // null ErrorResult.
            KakaoStoryService.getInstance().requestPostNote(new StoryResponseCallback<MyStoryInfo>() {

                @Override
                public void onNotKakaoStoryUser() {
                    iShare.onNotKakaoStoryUser();
                    finish();
                }

                @Override
                public void onSessionClosed(ErrorResult errorResult) {
                    iShare.onSessionClosed(errorResult);
                    finish();
                }

                @Override
                public void onFailure(ErrorResult errorResult) {
                    iShare.onFailure(errorResult);
                    finish();
                }

                @Override
                public void onSuccess(MyStoryInfo result) {
                    // Only here does finish run before the listener is told; every other callback
                    // notifies the listener first.
                    finish();
                    iShare.onSuccess(result);
                }
            }, content);
        } catch (Exception e) {
            iShare.onFailure(null);
            finish();
        }
    }


    public void shareContent(String content, List<File> images, final IShare iShare) {
        try {
            KakaoStoryService.getInstance().requestPostPhoto(new StoryResponseCallback<MyStoryInfo>() {

                @Override
                public void onNotKakaoStoryUser() {
                    iShare.onNotKakaoStoryUser();
                    finish();
                }

                @Override
                public void onSessionClosed(ErrorResult errorResult) {
                    iShare.onSessionClosed(errorResult);
                    finish();
                }

                @Override
                public void onFailure(ErrorResult errorResult) {
                    iShare.onFailure(errorResult);
                    finish();
                }

                @Override
                public void onSuccess(MyStoryInfo result) {
                    iShare.onSuccess(result);
                    finish();
                }
            }, images, content);
        } catch (KakaoParameterException e) {
            iShare.onFailure(null);
            finish();
        }
    }


    public void shareLinkContent(String content, String linkUrl, final IShare iShare) {
        try {
            // The link URL is passed before the text, the reverse of this method's parameter
            // order.
            KakaoStoryService.getInstance().requestPostLink(new StoryResponseCallback<MyStoryInfo>() {

                @Override
                public void onNotKakaoStoryUser() {
                    iShare.onNotKakaoStoryUser();
                    finish();
                }

                @Override
                public void onSessionClosed(ErrorResult errorResult) {
                    iShare.onSessionClosed(errorResult);
                    finish();
                }

                @Override
                public void onFailure(ErrorResult errorResult) {
                    iShare.onFailure(errorResult);
                    finish();
                }

                @Override
                public void onSuccess(MyStoryInfo result) {
                    iShare.onSuccess(result);
                    finish();
                }
            }, linkUrl, content);
        } catch (KakaoParameterException e) {
            iShare.onFailure(null);
            finish();
        }
    }
}
