/*
 * initTwitter stores the consumer key and secret on the single instance and does not use the
 * application. Both share methods funnel into share, which validates its inputs, builds an
 * ACTION_SEND intent and opens a chooser. The callback must not be null.
 */
package com.base.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shares text or an image to Twitter through an ACTION_SEND chooser.
 */
public class TwitterShare {

    private static final TwitterShare INSTANCE = new TwitterShare();
    private String consumerKey;
    private String consumerSecret;

    public static void initTwitter(Application application, String consumerKey, String consumerSecret) {
        INSTANCE.consumerKey = consumerKey;
        INSTANCE.consumerSecret = consumerSecret;
    }

    public static TwitterShare getInstance() {
        return INSTANCE;
    }

    public void shareTwitterContent(Activity activity, String content, IShare callback) {
        share(activity, content, null, callback);
    }

    public void shareTwitterImage(Activity activity, String content, Uri image, IShare callback) {
        share(activity, content, image, callback);
    }

    private void share(Activity activity, String content, Uri image, IShare callback) {
        // Credentials are checked first, so even an empty share reports authFailure when no key or
        // secret is set.
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            callback.authFailure();
            return;
        }
        // Text or an image must be present. An image with empty text is still a valid share.
        if (activity == null || (TextUtils.isEmpty(content) && image == null)) {
            callback.failure();
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(content)) {
            send.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image);
            // Lets the app picked in the chooser read the image URI.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        try {
            activity.startActivity(Intent.createChooser(send, "Twitter"));
            // success means the chooser was shown, not that anything was posted.
            callback.success();
        } catch (ActivityNotFoundException | SecurityException e) {
            callback.failure();
        }
    }
}
