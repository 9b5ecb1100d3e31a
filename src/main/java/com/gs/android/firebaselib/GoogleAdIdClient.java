/*
 * Publishes the Google advertising ID to GameModel. The value cached in GameSpUtils is applied at
 * once, and a fresh lookup on a background pool replaces both the model value and the cache when
 * it succeeds.
 */
package com.gs.android.firebaselib;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;

public class GoogleAdIdClient {

    private static final String GOOGLE_ADID_CLIENT_KEY = "GoogleAdIdClientKey";

    public void getAdvertisingId(final Context context) {
        if (context == null) return;
        // Before any lookup has succeeded, the default value is published until the background
        // task finishes.
        String adid = GameSpUtils.getInstance().getString(GOOGLE_ADID_CLIENT_KEY, "");
        GameModel.setAdid(adid);
        // getAdvertisingIdInfo blocks and must not run on the main thread, hence the pool task.
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo;
                    // The application context is used so the task holds no reference to an
                    // Activity.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                    if (adInfo != null) {
                        String ad = adInfo.getId();
                        LogUtils.d("GoogleAdIdClient", "adid is:" + ad);
                        GameModel.setAdid(ad);
                        GameSpUtils.getInstance().putString(GOOGLE_ADID_CLIENT_KEY, ad);
                    }
                } catch (Exception e) {
                    // On failure the previously cached ID stays in both GameModel and storage.
                    e.printStackTrace();
                }
            }
        });
    }
}
