package com.pelravex.project.x2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the app's store page for a rating: in the given market app (package and activity) when named, else in
 * any app that shows market:// links, else in the browser. An empty appID means this app.
 */
public class RateUtil {
    public static void Rate(Context context, String marketPkgName, String marketActivityName, String appID) {
        String id = TextUtils.isEmpty(appID) ? context.getPackageName() : appID;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(marketPkgName) && !TextUtils.isEmpty(marketActivityName)) {
            intent.setClassName(marketPkgName, marketActivityName);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
