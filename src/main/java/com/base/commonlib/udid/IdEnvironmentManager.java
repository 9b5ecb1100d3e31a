/*
 * Settles the device udid. init loads any stored value into IdExternalStorageCache and keeps the
 * Context. initUdid reuses the cached udid or derives one, then writes it back to storage on a
 * background thread. init must run first, because getUdid and the background write both use the
 * stored Context.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.buvid.HwIdHelper;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.utils.RealTimeThreadPool;

import java.util.UUID;

public class IdEnvironmentManager implements IdEnv.Persist {
    private static IdEnvironmentManager INSTANCE;
    private static Context mContext;

    private IdEnvironmentManager() {

    }

    public static IdEnvironmentManager getInstance() {
        synchronized (IdEnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new IdEnvironmentManager();
            }
        }
        return INSTANCE;
    }

    public static void init(Context c) {
        IdExternalStorageCache.init(c);
        mContext = c;
    }

    @Override
    public void initUdid() {
        String udid = IdExternalStorageCache.getUdid();
        if (TextUtils.isEmpty(udid)) {
            udid = getUdid();
            IdExternalStorageCache.setUdid(udid);
        }
        // The storage write is queued on every call, even when the udid came from the cache.
        final IdEnv idEnv = new IdEnv();
        idEnv.udid = udid;
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IdExternalStorage.write(mContext, idEnv);
            }
        });
    }

    //优先使用HwId，不可用时使用buvid，出错时使用随机UUID
    private String getUdid() {
        String udid = "";
        try {
            // Any throwable here, including from calling trim on a null id, falls back to a random
            // UUID; an id of "|||" counts as unavailable.
            if (TextUtils.isEmpty(HwIdHelper.getHwId(mContext).trim()) ||
                    TextUtils.equals(HwIdHelper.getHwId(mContext).trim(), "|||")) {
                udid = SPUtils.getBuvid(mContext).curBuvid;
            } else {
                // The regex strips all whitespace, tabs and line breaks from the id.
                udid = HwIdHelper.getHwId(mContext).replaceAll("\\s*|\t|\r|\n", "");
            }
        } catch (Throwable ex) {
            udid = UUID.randomUUID().toString();
        }
        return udid;
    }
}
