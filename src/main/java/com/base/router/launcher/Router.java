/*
 * Maps path strings to fully qualified Activity class names in a static table filled at class
 * load. init stores the application context on the single router. build returns a Postcard that
 * collects extras into a Bundle. navigation looks up the path, loads the class by name and starts
 * it with the collected extras. init must run before any navigation; until then every navigation
 * only logs.
 */
package com.base.router.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Path based screen launcher. Paths map to Activity class names, resolved when navigating.
 */
public class Router {

    private static final String TAG = "Router";
    private static final Router INSTANCE = new Router();
    private static final Map<String, String> ROUTES = new HashMap<>();
    /**
     * Prefix added to every registered class name. For example, "/pay/GPayActivity" maps to
     * "com.gs.android.googlepaylib.ForeignPayActivity".
     */
    private static final String GS = "com.gs.android.";

    static {
        // Entries are registered once at class load. A repeated path would replace the earlier
        // class name in the map.
        route("/emailLogin/CacheLoginActivity", "accountloginlib.activity.CacheLoginActivity");
        route("/emailLogin/EmailLoginActivity", "accountloginlib.activity.EmailLoginActivity");
        route("/emailRegistration/EmailRegistrationActivity", "accountreg.activity.EmailRegistrationActivity");
        route("/emailRegistration/EmailRegConfirmActivity", "accountreg.activity.EmailRegConfirmActivity");
        route("/emailRegistration/EmailRegSuccess", "accountreg.activity.EmailRegSuccessActivity");
        route("/forgetPwd/ForgetPwdActivity", "forgetpwdlib.activity.ForgetEmailPwdActivity");
        route("/forgetPwd/ForgetEmailPwdCaptchaConfirmActivity", "forgetpwdlib.activity.ForgetEmailPwdCaptchaConfirmActivity");
        route("/forgetPwd/ForgetPwdResetPwdActivity", "forgetpwdlib.activity.ForgetPwdResetPwdActivity");
        route("/forgetPwd/ForgetPwdResetSuccessActivity", "forgetpwdlib.activity.ForgetPwdResetSuccessActivity");
        route("/loginMenu/LoginMenuActivity", "menu.LoginMenuActivity");
        route("/loginMenu/WelcomeActivity", "menu.WelcomeActivity");
        route("/loginMenu/PreLoginContractsActivity", "menu.PreLoginContractsActivity");
        route("/touristLogin/TouristSecondLoginActivity", "accountloginlib.activity.TouristSecondLoginActivity");
        route("/userCenter/UserCenterActivity", "usercenterlib.UserCenterActivity");
        route("/userCenter/UserCenterBindEmailActivity", "usercenterlib.UserCenterBindEmailActivity");
        route("/userCenter/UserCenterBindSuccessActivity", "usercenterlib.UserCenterBindSuccessActivity");
        route("/userCenter/UserCenterDeleteRoleActivity", "usercenterlib.UserCenterDeleteRoleActivity");
        route("/userCenter/UserCenterResetPwdActivity", "usercenterlib.UserCenterResetPwdActivity");
        route("/userCenter/UserCenterResetPwdSuccessActivity", "usercenterlib.UserCenterResetPwdSuccessActivity");
        route("/userCenter/UserCenterTouristUpgradeActivity", "usercenterlib.UserCenterTouristUpgradeActivity");
        route("/pay/GPayActivity", "googlepaylib.ForeignPayActivity");
        route("/web/AgreementActivity", "weblib.AgreementTipActivity");
        route("/web/AgreementFullActivity", "weblib.AgreementFullActivity");
        route("/web/NotificationActivity", "weblib.NotificationActivity");
        route("/web/QuestionnaireActivity", "weblib.QuestionnaireActivity");
        route("/web/CustomerServiceActivity", "weblib.CustomerServiceActivity");
    }

    /**
     * Set only by init. It is null until then, which makes every navigation log and return.
     */
    private Context context;

    private static void route(String path, String className) {
        ROUTES.put(path, GS + className);
    }

    public static void init(Application application) {
        INSTANCE.context = application;
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * A non-static inner class, so navigation can read the outer router's context. Instances come
     * from build.
     */
    public class Postcard {
        private final String path;
        /**
         * Setting the same key twice keeps the last value.
         */
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Postcard withBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public Postcard withBundle(String key, Bundle value) {
            extras.putBundle(key, value);
            return this;
        }

        /**
         * Starts the mapped Activity from the application context; an unknown path only logs.
         */
        public void navigation() {
            String className = ROUTES.get(path);
            // A missing route and a missing init produce the same log line.
            if (className == null || context == null) {
                Log.e(TAG, "no route for " + path);
                return;
            }
            try {
                // The class is resolved by name only here. A route whose class is absent from the
                // app fails only at navigation time.
                Intent intent = new Intent(context, Class.forName(className));
                intent.putExtras(extras);
                // Required when starting an Activity from a non-Activity context such as the
                // application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "route target missing: " + className);
            }
        }
    }
}
