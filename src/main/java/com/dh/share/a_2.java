/*
 * Base for a share channel. Subclasses implement init and the HashMap forms of shareLinks and
 * sharePhoto, while the Map overloads copy their argument into a new HashMap and delegate.
 * gameInviteBestowal has a default answer for channels that lack it.
 */
package com.dh.share;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A share channel of the union layer (DHSDKHelper.getShare()). Results come as request code 6.
 */
public abstract class a_2 {
    public abstract void init(Activity activity, IDHSDKCallback callback);

    public abstract void shareLinks(Activity activity, HashMap<String, String> params, IDHSDKCallback callback);

    public abstract void sharePhoto(Activity activity, HashMap<String, Object> params, IDHSDKCallback callback);

    public void shareLinks(Activity activity, Map<String, String> params, IDHSDKCallback callback) {
        // A HashMap argument binds to the more specific abstract overload at compile time, so only
        // Map-typed arguments pass through this copy.
        shareLinks(activity, new HashMap<String, String>(params), callback);
    }

    public void sharePhoto(Activity activity, Map<String, Object> params, IDHSDKCallback callback) {
        sharePhoto(activity, new HashMap<String, Object>(params), callback);
    }

    /** Not offered unless a channel overrides it: answers (6, 1). */
    public void gameInviteBestowal(Activity activity, HashMap<String, String> params, IDHSDKCallback callback) {
        callback.onDHSDKResult(6, 1, getClass().getSimpleName() + " does not offer gameInviteBestowal");
    }
}
