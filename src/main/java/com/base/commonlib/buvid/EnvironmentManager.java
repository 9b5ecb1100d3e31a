/*
 * Decides which buvid to store through SPUtils. It takes a buvid2 from external storage first,
 * then the older buvid, and otherwise a value freshly derived by BuvidV2Helper. init must run
 * before initBuvid, because init loads the external storage cache and sets the shared Context that
 * both later steps use.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

/**
 * 获取buvid
 *
 * @name EnvironmentManager
 */
public class EnvironmentManager implements PersistEnv.Persist {
    private static Context mContext;
    private static EnvironmentManager INSTANCE;

    private EnvironmentManager() {

    }

    public static EnvironmentManager getInstance() {
        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new EnvironmentManager();
            }
        }

        return INSTANCE;
    }

    public static void init(Context context) {
        ExternalStorageCache.init();
        mContext = context;
    }

    @Override
    public void initBuvid() {
        String buvidStr = ExternalStorageCache.getBuvid2();
        if (TextUtils.isEmpty(buvidStr)) {
            buvidStr = ExternalStorageCache.getBuvid();
        }
        // getBuvid2 and getBuvid give an empty string when nothing was loaded, which leads to the
        // BuvidV2Helper branch.
        if (!TextUtils.isEmpty(buvidStr)) {
            SPUtils.putBuvid(mContext, buvidStr);
        } else {
            getSDKBuvid();
        }
    }

    private void getSDKBuvid() {
        try {
            String buvid = BuvidV2Helper.getInstance().getBuvidV2(mContext);
            if (!TextUtils.isEmpty(buvid)) {
                SPUtils.putBuvid(mContext, buvid);
            }
        } catch (Throwable ignore) {

        }
    }
}
