/*
 * Shared key names for agreement and night-push settings, plus process-wide static flags that any
 * caller can read or overwrite. The flags start at 0 or false until something assigns them.
 */
package com.gs.android.base.constant;

public class AgreementConstant {

    public static final String CONST_NIGHT_PUSH_CURRENT_TIME = "ts";
    public static final String CONST_NIGHT_PUSH_AGREEMENT_DATA = "agreement_data";

    /**
     * These CONFIG_ strings are only key names. Nothing in this class stores or reads a value
     * under them.
     */
    public static final String CONFIG_NIGHT_AGREEMENT_STATUS = "night_agreement_status";
    public static final String CONFIG_USER_AGREEMENT_STATUS = "user_agreement_status";
    public static final String CONFIG_PRIVACY_AGREEMENT_STATUS = "privacy_agreement_status";
    public static final String CONFIG_THIRD_AGREEMENT_STATUS = "third_agreement_status";

    // 游客是否首次登录标识
    public static boolean isTouristFirstLogin = false;

    // 夜间推送是否属于启用状态
    public static int ENABLE__NIGHT_AGREEMENT_STATUS = 0;

    // 用户协议是否属于启用状态
    public static int ENABLE__USER_AGREEMENT_STATUS = 0;

    // 隐私协议是否属于启用状态
    public static int ENABLE__PRIVACY_AGREEMENT_STATUS = 0;

    // 第三方协议是否属于启用状态
    public static int ENABLE__THIRD_AGREEMENT_STATUS = 0;


}
