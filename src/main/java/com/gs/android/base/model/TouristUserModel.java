/*
 * Stores tourist account info, serialized, in the "TouristLogin" store and mirrors each write into
 * Model's shared backup store under "tourist". A read falls back to that backup when the main
 * entry deserializes to null. If both are null it returns a new empty TouristUserParceable, so the
 * getter never returns null.
 */
package com.gs.android.base.model;

import android.content.Context;

import com.peltatia.base.api.model.TouristUserParceable;
import com.gs.android.base.utils.SerializeUtils;

public class TouristUserModel extends Model {
    public static final String ACTION = "TouristLogin";

    private static final String INDENTIFICATION = "tourist";

    public TouristUserModel(final Context c) {
        super(c, ACTION, false);
    }

    public TouristUserParceable getTouristUserinfo() {
        TouristUserParceable newUser = (TouristUserParceable) SerializeUtils.deSerialization(get("tourist_user"));
        if (newUser == null) {
            // 利用backupInfo尝试恢复
            TouristUserParceable oldUser = (TouristUserParceable) SerializeUtils.deSerialization(getTouristBackup(INDENTIFICATION));
            newUser = oldUser != null ? oldUser : new TouristUserParceable();
        }
        return newUser;
    }

    public void putTouristUserinfo(final TouristUserParceable param) {
        String serStr = SerializeUtils.serialize(param);
        put("tourist_user", serStr);
        // 同时保存一份备份
        putTouristBackup(INDENTIFICATION, serStr);
    }
}
