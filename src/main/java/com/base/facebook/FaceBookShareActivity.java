/*
 * Runs one Facebook share in its own screen. startShare stores the content and the listener in
 * static fields and launches this activity. onCreate then either logs in first or goes straight to
 * the share dialog. Each outcome finishes the activity and reports to the listener that takeShare
 * returns.
 */
package com.base.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

public class FaceBookShareActivity extends Activity {

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Kept static so startShare can pass content to the instance the system creates; if two shares
     * overlap, the last startShare call wins.
     */
    private static ShareContent shareContent;
    private static IShare mIShare;

    public static void startShare(Activity act, Uri localUrl,
                                  IShare iShare) {
        Intent intent = new Intent();
        intent.setClass(act, FaceBookShareActivity.class);
        // startActivity only queues the launch, so on the main thread the static fields set below
        // are in place before onCreate reads them.
        act.startActivity(intent);
        // Turns off the opening animation for the new screen.
        act.overridePendingTransition(0, 0);
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(localUrl)
                .build();
        shareContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        mIShare = iShare;
    }

    public static void startShare(Activity act, String url,
                                  IShare iShare) {
        Intent intent = new Intent();
        intent.setClass(act, FaceBookShareActivity.class);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
        shareContent = new ShareLinkContent.Builder().setContentUrl(
                Uri.parse(url)).build();
        mIShare = iShare;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        share();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                        takeShare().onCancel();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        finish();
                        takeShare().onCancel();
                    }
                });
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Profile profile = Profile.getCurrentProfile();
        // Login runs when there is no token, the token has expired, or no profile is loaded;
        // otherwise the dialog opens at once. A successful login calls share, and both a cancelled
        // and a failed login reach the listener as onCancel.
        if (accessToken == null || accessToken.isExpired() || profile == null) {
            LoginManager.getInstance().logInWithReadPermissions(this,
                    Arrays.asList("public_profile, email, user_birthday, user_friends"));
        } else {
            share();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes both the login result and the share dialog result to the callbacks registered on
        // this manager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void share() {
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                finish();
                takeShare().onSuccess(result);
            }

            @Override
            public void onCancel() {
                finish();
                takeShare().onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                finish();
                takeShare().onError(error);
            }
        });
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Returns the pending listener and clears both it and the content, so only the first outcome
     * to call this receives the listener; any later call gets null.
     */
    private static IShare takeShare() {
        IShare iShare = mIShare;
        mIShare = null;
        shareContent = null;
        return iShare;
    }
}
