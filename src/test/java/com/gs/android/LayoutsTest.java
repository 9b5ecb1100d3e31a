/*
 * Checks each TABLE row: after the @ and ~ shorthands are expanded, the layout must resolve by
 * name and inflate, and each listed view id must be found and be an instance of the class its type
 * letter names in TYPES. It then reads the layout XML for android:onClick values and, when the
 * screen class loads from one of PACKAGES, requires each value to be a public handler taking a
 * View and each such handler the screen declares to be named in the layout. Rows marked "-" and
 * screens found in no package get only the view checks.
 */
package com.gs.android;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** Each layout a screen or dialog uses inflates by name, holds the views it looks up (as cast) and names its onClick handlers. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * The class for type letter D, whose TYPES entry is empty.
     */
    private static final String DROP = "com.gs.android.base.widget.GSDrowdownWindow";
    /**
     * Each entry is a space, a letter, a colon and a class name after "android."; the leading
     * space lets " D:" be matched like the others, and letters must stay unique.
     */
    private static final String TYPES = " D: E:widget.EditText T:widget.TextView B:widget.Button I:widget.ImageView V:view.View C:widget.CheckBox"
            + " L:widget.LinearLayout R:widget.RelativeLayout F:widget.FrameLayout G:widget.GridView P:widget.ProgressBar";
    /**
     * Tried in this order under com.gs.android.; the first package holding the screen class wins.
     */
    private static final String[] PACKAGES = {"menu.", "weblib.", "accountloginlib.activity.", "accountreg.activity.",
            "forgetpwdlib.activity.", "usercenterlib."};
    /**
     * Views shared by the email login and bind-email layouts; it begins with a space so it joins
     * after the screen name.
     */
    private static final String LOGIN = " ~et_username:E ~gs_dropdown_view:D ~find_pwd:T ~et_pwd:E ~et_username_clear:I"
            + " ~et_username_dropdown:I ~et_pwd_clear:V";
    // layout (@ = gs_activity_), screen ("-" for a dialog or item), views it looks up as id:type (~ = gs_id_, type from TYPES)
    private static final String[] TABLE = {
        "@welcome WelcomeActivity rl_gs_welcome_root:R tv_gs_wel_name:T",
        "@pre_login_contracts_new PreLoginContractsActivity ~terms_container:L ~btn_all_agree:B ~btn_start:B",
        "gs_game_terms_item_layout - ~terms_name_checkbox:C ~terms_btn_detail:T rl_~terms_btn_detail:R ~terms_usage_btn_detail_arrow:I",
        "@login_menu LoginMenuActivity gs_layout_id_account_login:B ~bt_register:B gs_layout_id_google_login:B gs_layout_id_tourist_login:B",
        "layout_tourist_second_login TouristSecondLoginActivity ~tourist_tip:T ~tv_tourist_id:T",
        "@email_login EmailLoginActivity" + LOGIN + " ~remb_pwd:C",
        "@web_full AgreementFullActivity gs_layout_id_web_view:F",
        "@web_dialog NotificationActivity gs_layout_id_web_view:F",
        "@agreement AgreementTipActivity gs_layout_id_agreement_view:L ~agreement_title:T ~button_back:B ~button_menu_layout:V",
        "gs_layout_loadprogress - pb_gs_loading:P",
        "@email_registration EmailRegistrationActivity ~input_email_suffix_layout:V ~et_user:E ~et_pwd:E ~layout_input_email:V ~input_email_suffix:T",
        "@email_reg_confirm EmailRegConfirmActivity ~tv_send_email_again:T",
        "@email_reg_success EmailRegSuccessActivity",
        "@forget_pwd_for_email ForgetEmailPwdActivity ~et_user:E ~input_captcha_refresh:V ~et_captcha:E ~layout_input_email:V ~input_captcha_img:I",
        "@forget_pwd_captcha_confirm ForgetEmailPwdCaptchaConfirmActivity ~tv_send_email_again:T",
        "@forget_reset_pwd ForgetPwdResetPwdActivity ~pwd1:E ~pwd2:E",
        "@pwd_reset_success ForgetPwdResetSuccessActivity",
        "@user_center UserCenterActivity ~user_center_gridview:G ~tv_user_center_uid:T ~user_center_divider:V ~tv_user_center_account_type:T ~tv_user_center_registration_time:T ~tv_user_center_at_layout:V",
        "gs_user_center_menu_item - ~account_item_icon:I ~account_item_text:T",
        "@user_center_reset_pwd UserCenterResetPwdActivity gs_reset_pwd_old_pwd:E gs_reset_pwd_new_pwd:E gs_reset_pwd_confirm_pwd:E gs_reset_pwd_account_id:T gs_reset_pwd_account_id_tip:T",
        "@user_center_pwd_reset_success UserCenterResetPwdSuccessActivity ~tv_email_registration_title:T",
        "@user_center_role_delete UserCenterDeleteRoleActivity gs_account_delete_key:E",
        "@user_center_bind_email UserCenterBindEmailActivity" + LOGIN,
        "@user_center_bind_success UserCenterBindSuccessActivity",
        "@user_center_tourist_upgrade UserCenterTouristUpgradeActivity",
        "layout_message_dialog - ~message_dialog_message:T ~message_dialog_ok:B ~message_dialog_cancel:B",
        "layout_delete_role_dialog - ~under_delete_message:T ~under_delete_revoke:B ~under_delete_cancel:B",
        "layout_email_popupwindow - ~ll_email_list:L ~ll_email_list_content:L",
    };

    @Test
    public void screenLayoutsHoldTheirViewsAndHandlers() throws Exception {
        // The theme wrapper gives the layouts a Material Light theme to resolve theme attributes
        // against while inflating.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        Resources res = ctx.getResources();
        String pkg = ctx.getPackageName();
        for (String line : TABLE) {
            // Replacement works anywhere in the line, so "rl_~terms_btn_detail" becomes
            // "rl_gs_id_terms_btn_detail".
            String[] row = line.replace("@", "gs_activity_").replace("~", "gs_id_").split(" ");
            // getIdentifier returns 0 for an unknown name, and the assertion message then names
            // the layout.
            int layout = res.getIdentifier(row[0], "layout", pkg);
            assertNotEquals(row[0], 0, layout);
            View root = inflater.inflate(layout, null);
            // Starts at 2 because row[0] is the layout and row[1] the screen.
            for (int i = 2; i < row.length; i++) {
                String[] p = row[i].split(":");
                View view = root.findViewById(res.getIdentifier(p[0], "id", pkg));
                assertNotNull(row[0] + "/" + p[0], view);
                // E.g. "E" splits TYPES at " E:" and keeps the text up to the next space,
                // "widget.EditText", which becomes "android.widget.EditText"; "D" yields an empty
                // string and so DROP.
                String type = TYPES.split(" " + p[1] + ":")[1].split(" ")[0];
                type = type.isEmpty() ? DROP : "android." + type;
                assertTrue(row[0] + "/" + p[0] + " is " + type, Class.forName(type).isInstance(view));
            }
            // Each onClick the layout names is a handler of its screen, and each handler the screen declares is named.
            Set<String> clicks = new HashSet<>();
            // Walks every parse event of the compiled layout XML until the end of the document.
            XmlResourceParser xml = res.getLayout(layout);
            for (int e; (e = xml.next()) != XmlPullParser.END_DOCUMENT; ) {
                // Only start tags can carry attributes; getAttributeValue gives null where onClick
                // is absent.
                String c = e == XmlPullParser.START_TAG ? xml.getAttributeValue("http://schemas.android.com/apk/res/android", "onClick") : null;
                if (c != null) clicks.add(c);
            }
            Class<?> screen = null;
            for (String p : PACKAGES) if (screen == null) screen = load("com.gs.android." + p + row[1]);
            // load returns null for "-" rows and for screens found in no package, so these rows
            // skip the handler checks.
            if (screen == null) continue;
            // getMethod finds public methods including inherited ones and throws when the handler
            // is missing, which fails the test.
            for (String h : clicks) assertNotNull(row[0] + " handler " + h, screen.getMethod(h, View.class));
            // getDeclaredMethods lists only the screen's own methods, so inherited handlers need
            // not appear in the layout; onClick is left out of this check.
            for (Method m : screen.getDeclaredMethods()) {
                Class<?>[] a = m.getParameterTypes();
                if (Modifier.isPublic(m.getModifiers()) && m.getReturnType() == void.class && a.length == 1 && a[0] == View.class
                        && !m.getName().equals("onClick")) assertTrue(row[0] + " names " + m.getName(), clicks.contains(m.getName()));
            }
        }
    }

    /**
     * Loads without running static initializers and returns null when the class is missing or
     * cannot be linked.
     */
    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, LayoutsTest.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
