/*
 * Reads two on/off switches from string resources once and keeps them for the life of the process
 * as a lazily created singleton. The resources are read through SDKLoader's static context, so
 * SDKLoader.init has to run before the first getInstance call.
 */
package com.gs.android.base.config;

import com.gs.android.base.utils.ResourceUtil;

public class LocalConfigManager {


    private static LocalConfigManager instance = null;
    private final String mShowGameItems;
    private final String mShowAgreementView;

    public static LocalConfigManager getInstance() {
        if (instance == null) {
            synchronized (LocalConfigManager.class) {
                if (instance == null) {
                    instance = new LocalConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * The values are read only here, so later changes to SDKLoader.applicationContext do not
     * affect an instance that already exists.
     */
    private LocalConfigManager() {
        mShowGameItems = ResourceUtil.getString(SDKLoader.applicationContext, "game_sdk_game_items_enable");
        mShowAgreementView = ResourceUtil.getString(SDKLoader.applicationContext, "game_sdk_user_agreement_enable");
    }


    public String getShowGameItems() {
        return mShowGameItems;
    }

    public String getShowAgreementView() {
        return mShowAgreementView;
    }

    /**
     * Only the exact string "1" counts as enabled; any other value, including null, gives false.
     */
    public boolean isShowAgreementView() {
        return "1".equals(mShowAgreementView);
    }

    public boolean isShowGameItems() {
        return "1".equals(mShowGameItems);
    }
}
