// Stand-in for the Facebook Android SDK (com.facebook.share.widget.ShareDialog): without network it
// checks the content and answers on the main thread: success with a post id for a link with an
// http(s) URL or a photo share whose photos all have an image URI, error otherwise.
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.UUID;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * Unlike the Facebook SDK, which opens a share screen (native app or web) even with no
     * callback registered, this stub ignores the mode, shows nothing and does nothing at all while
     * no callback is registered.
     */
    public void show(final ShareContent content, Mode mode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                String problem = check(content);
                if (problem != null) {
                    callback.onError(new FacebookException(problem));
                } else {
                    callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
                }
            }
        });
    }

    private String check(ShareContent content) {
        // The SDK's share dialog does not need a Facebook sign-in, but this stub refuses every
        // share while no access token is current.
        if (activity == null || AccessToken.getCurrentAccessToken() == null) {
            return "not signed in";
        }
        if (content instanceof ShareLinkContent) {
            Uri url = ((ShareLinkContent) content).getContentUrl();
            String scheme = url == null ? null : url.getScheme();
            if (!("http".equals(scheme) || "https".equals(scheme)) || url.getHost() == null) {
                return "content url must be an http(s) link";
            }
            return null;
        }
        if (content instanceof SharePhotoContent) {
            if (((SharePhotoContent) content).getPhotos().isEmpty()) {
                return "no photo";
            }
            for (SharePhoto p : ((SharePhotoContent) content).getPhotos()) {
                if (p.getImageUrl() == null || p.getImageUrl().toString().isEmpty()) {
                    return "photo without image";
                }
            }
            return null;
        }
        return "unsupported content";
    }
}
