package com.gs.android.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.buvid.BuvidIds;
import com.base.commonlib.udid.IdExternalStorageCache;
import com.base.commonlib.udid.Udids;
import com.gs.android.base.model.UDIDModel;

/**
 * The device's UDID: cached by UDIDModel, first made by the base library's device ids (the buvid,
 * which the udid falls back on, then the udid).
 */
public class HwIdHelper {

    public static synchronized String getUdid(Context context) {
        Context app = context.getApplicationContext();
        UDIDModel model = new UDIDModel(app);
        String udid = model.getCachedUDID();
        if (TextUtils.isEmpty(udid)) {
            BuvidIds.initialize(app);
            Udids.initialize(app);
            udid = IdExternalStorageCache.getUdid();
            model.saveUdid(udid);
        }
        return udid;
    }
}
