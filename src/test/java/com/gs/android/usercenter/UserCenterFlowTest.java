/*
 * Starts registration and forgotten-password screens directly and the user center through
 * sdk.userCenter(), then follows each screen the SDK opens. Mail and captcha steps are completed
 * from the server's side: GsUserCenterRoutes.mailbox holds the link mailed to an address, which
 * openMailLink opens to confirm it, and captchas maps an image token to its text. Accounts are put
 * on the server and saved as logged in without the login UI; results are checked on server
 * accounts and on callbacks such as onLogout and onUserUpgrade.
 */
package com.gs.android.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gs.android.SdkTestBase;
import com.gs.android.accountloginlib.activity.EmailLoginActivity;
import com.gs.android.accountreg.activity.EmailRegConfirmActivity;
import com.gs.android.accountreg.activity.EmailRegSuccessActivity;
import com.gs.android.accountreg.activity.EmailRegistrationActivity;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKConfig;
import com.gs.android.forgetpwdlib.activity.ForgetEmailPwdActivity;
import com.gs.android.forgetpwdlib.activity.ForgetEmailPwdCaptchaConfirmActivity;
import com.gs.android.forgetpwdlib.activity.ForgetPwdResetPwdActivity;
import com.gs.android.forgetpwdlib.activity.ForgetPwdResetSuccessActivity;
import com.gs.android.menu.WelcomeActivity;
import com.gs.android.usercenterlib.UserCenterActivity;
import com.gs.android.usercenterlib.UserCenterBindEmailActivity;
import com.gs.android.usercenterlib.UserCenterBindSuccessActivity;
import com.gs.android.usercenterlib.UserCenterDeleteRoleActivity;
import com.gs.android.usercenterlib.UserCenterResetPwdActivity;
import com.gs.android.usercenterlib.UserCenterResetPwdSuccessActivity;
import com.gs.android.usercenterlib.UserCenterTouristUpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import stubs.server.GsAccountRoutes;
import stubs.server.GsServer;
import stubs.server.GsUserCenterRoutes;

/** Registration, forgotten password and the user center, driven screen by screen as a player would. */
public class UserCenterFlowTest extends SdkTestBase {
    /**
     * The config before start-up; configFetched compares against it to tell when the SDK has
     * replaced GameModel.sdkConfig.
     */
    private SDKConfig initial;

    @Override
    protected void beforeStart() {
        // With agreementState 0 no agreement tip appears in these flows: registration goes from
        // its success screen straight to welcome.
        server.state.put("agreementState", 0);
        initial = GameModel.sdkConfig;
    }

    @Before
    public void configFetched() throws Exception {
        // Waits until sdkConfig is a different object, then drops screens started during start-up
        // so the first next() sees only what the test causes.
        await(() -> GameModel.sdkConfig != initial);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Unlike the base class's view, searches within a view tree, such as a grid cell that is not
     * attached to an activity.
     */
    private static <V extends View> V view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /**
     * Resolves a string resource by name, so menu titles are compared with the same text the
     * screen shows.
     */
    private static String string(Activity a, String name) {
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    /** Follows a link in a mail, as the player does in a mail app. */
    private static void openMailLink(String url) throws Exception {
        // Reading the whole body lets the server finish the request before the test goes on to the
        // next step.
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        } catch (java.io.IOException refused) {
            // the server refuses a wrong link
        }
    }

    /** The welcome screen that ends a login, and the login success the game gets after its delay. */
    private Bundle welcomed() throws Exception {
        next(WelcomeActivity.class);
        return loginSuccess();
    }

    /**
     * The grid can be found only after the user center finishes loading, so await idles until it
     * is there.
     */
    private UserCenterActivity userCenter() throws Exception {
        sdk.userCenter();
        UserCenterActivity uc = next(UserCenterActivity.class);
        await(() -> view(uc, "gs_id_user_center_gridview") != null);
        return uc;
    }

    /** Taps the user center menu entry titled with this string. */
    private static void tapMenu(UserCenterActivity uc, String title) {
        GridView grid = view(uc, "gs_id_user_center_gridview");
        // getView with no view to reuse builds a fresh cell for each position; its text is
        // compared with the resolved title and the first match is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (string(uc, title).equals(((TextView) view(cell, "gs_id_account_item_text")).getText().toString())) {
                grid.performItemClick(cell, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private EmailRegConfirmActivity register(Activity reg, String name, String pwd) throws Exception {
        type(reg, "gs_id_et_user", name);
        type(reg, "gs_id_et_pwd", pwd);
        ((EmailRegistrationActivity) reg).nextStep(null);
        return next(EmailRegConfirmActivity.class);
    }

    @Test
    public void newEmailAccountIsRegisteredAndLoggedIn() throws Exception {
        // Registration starts from its own screen, built directly rather than opened by the SDK.
        EmailRegConfirmActivity confirm = register(Robolectric.buildActivity(EmailRegistrationActivity.class).setup().get(), "neo", "secret1");
        String email = confirm.getIntent().getStringExtra("email");
        assertEquals("neo@gmail.com", email);
        openMailLink(GsUserCenterRoutes.mailbox.get(email));
        // Only after the mailed link is opened does nextStep on the confirm screen go on to the
        // success screen.
        confirm.nextStep(null);
        next(EmailRegSuccessActivity.class).confirm(null);
        Bundle user = welcomed();
        GsServer.Account account = server.accountsByName.get(email);
        assertEquals(String.valueOf(account.uid), user.getString("uid"));
        assertEquals(email, user.getString("username"));
        assertEquals(0, user.getInt("login_type"));
        assertEquals("secret1", account.password);
    }

    @Test
    public void wrongMailCodeIsRefused() throws Exception {
        EmailRegConfirmActivity confirm = register(Robolectric.buildActivity(EmailRegistrationActivity.class).setup().get(), "trin", "secret1");
        String email = confirm.getIntent().getStringExtra("email");
        // Replacing the digits after "code=" with 1 makes the link carry a wrong code, so the
        // address stays unverified: a toast, no new screen and no account.
        openMailLink(GsUserCenterRoutes.mailbox.get(email).replaceAll("code=\\d+", "code=1"));
        confirm.nextStep(null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The email is not verified yet", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(server.accountsByName.get(email));
        assertFalse(sdk.isLogin());
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() throws Exception {
        GsAccountRoutes.addAccount(server, "morph@gmail.com", "oldpass1");
        // Clearing keeps awaitCall from matching a captcha request made before this screen.
        server.calls.clear();
        resetPassword(Robolectric.buildActivity(ForgetEmailPwdActivity.class).setup().get(), "morph@gmail.com");
        EmailLoginActivity login = next(EmailLoginActivity.class);
        type(login, "gs_id_et_username", "morph@gmail.com");
        type(login, "gs_id_et_pwd", "newpass1");
        login.loginSubmit(null);
        assertEquals("morph@gmail.com", welcomed().getString("username"));
    }

    /** Resets the password to "newpass1" from the forgotten-password screen, up to its success screen's confirm. */
    private void resetPassword(ForgetEmailPwdActivity forget, String email) throws Exception {
        // the captcha the player reads off the image the screen loaded
        GsServer.Call image = awaitCall("/gapi/client/img/captcha.png");
        type(forget, "gs_id_et_user", email);
        // The captcha text is looked up by the img_token the screen sent with its image request.
        type(forget, "gs_id_et_captcha", GsUserCenterRoutes.captchas.get(image.param("img_token")));
        forget.nextStep(null);
        ForgetEmailPwdCaptchaConfirmActivity confirm = next(ForgetEmailPwdCaptchaConfirmActivity.class);
        openMailLink(GsUserCenterRoutes.mailbox.get(email));
        confirm.nextStep(null);
        ForgetPwdResetPwdActivity reset = next(ForgetPwdResetPwdActivity.class);
        type(reset, "gs_id_pwd1", "newpass1");
        type(reset, "gs_id_pwd2", "newpass1");
        reset.resetConfirm(null);
        // The success screen's confirm opens the email login form, where the new password is
        // tried.
        next(ForgetPwdResetSuccessActivity.class).resetConfirm(null);
    }

    /**
     * Keeps the last matching call of a full pass, holding the list's lock so calls added
     * meanwhile cannot disturb the loop.
     */
    private GsServer.Call awaitCall(String path) throws Exception {
        GsServer.Call[] found = new GsServer.Call[1];
        await(() -> {
            synchronized (server.calls) {
                for (GsServer.Call c : server.calls) {
                    if (c.path.equals(path)) found[0] = c;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void changedPasswordLogsOut() throws Exception {
        // loggedIn saves the user directly, so the user center opens without any login screens.
        GsServer.Account a = loggedIn(GsAccountRoutes.addAccount(server, "dozer@gmail.com", "secret1"), 0);
        tapMenu(userCenter(), "gs_string_user_center_reset_pwd");
        UserCenterResetPwdActivity reset = next(UserCenterResetPwdActivity.class);
        type(reset, "gs_reset_pwd_old_pwd", "secret1");
        type(reset, "gs_reset_pwd_new_pwd", "secret2-twenty-chars");
        type(reset, "gs_reset_pwd_confirm_pwd", "secret2-twenty-chars");
        reset.submit(null);
        next(UserCenterResetPwdSuccessActivity.class).resetConfirm(null);
        // Confirming the success screen logs the player out, and the server now holds the new
        // password.
        assertNotNull(callback("onLogout"));
        assertFalse(sdk.isLogin());
        assertEquals("secret2-twenty-chars", a.password);
    }

    @Test
    public void deletedAccountIsInvalid() throws Exception {
        GsServer.Account a = loggedIn(GsAccountRoutes.addAccount(server, "apoc@gmail.com", "secret1"), 0);
        tapMenu(userCenter(), "gs_string_user_center_role_delete");
        UserCenterDeleteRoleActivity delete = next(UserCenterDeleteRoleActivity.class);
        // The delete screen takes the typed word DELETE; the account is then marked pending
        // deletion and onAccountInvalid ends the session.
        type(delete, "gs_account_delete_key", "DELETE");
        delete.submit(null);
        await(() -> callback("onAccountInvalid") != null);
        assertTrue(a.pendingDelete);
        assertFalse(sdk.isLogin());
    }

    private GsServer.Account loggedInGuest(String name) {
        // A guest has no password and no email and is saved with login type 3.
        GsServer.Account guest = GsAccountRoutes.addAccount(server, name, null);
        guest.email = null;
        guest.tourist = true;
        return loggedIn(guest, 3);
    }

    @Test
    public void guestIsUpgradedToEmailAccount() throws Exception {
        GsServer.Account guest = loggedInGuest("Guest-switch");
        tapMenu(userCenter(), "gs_string_title_tourist_upgrade");
        next(UserCenterTouristUpgradeActivity.class).upgradeEmail(null);
        next(UserCenterBindEmailActivity.class).register(null);
        // The bind screen's register button leads to the ordinary registration screen; confirming
        // its mail binds the new address to the guest.
        EmailRegConfirmActivity confirm = register(next(EmailRegistrationActivity.class), "switch", "secret1");
        openMailLink(GsUserCenterRoutes.mailbox.get("switch@gmail.com"));
        confirm.nextStep(null);
        next(UserCenterBindSuccessActivity.class).confirm(null);
        // onUserUpgrade carries the guest's own uid with login type 0, and after the bind confirm
        // the user center opens again.
        Bundle upgraded = (Bundle) callback("onUserUpgrade").args()[0];
        assertEquals(String.valueOf(guest.uid), upgraded.getString("uid"));
        assertEquals(0, upgraded.getInt("login_type"));
        assertFalse(guest.tourist);
        assertEquals("secret1", server.accountsByName.get("switch@gmail.com").password);
        next(UserCenterActivity.class);
    }

    @Test
    public void guestWhoForgotThePasswordBindsOnTheSameScreen() throws Exception {
        GsServer.Account guest = loggedInGuest("Guest-kid");
        GsAccountRoutes.addAccount(server, "kid@gmail.com", "oldpass1");
        tapMenu(userCenter(), "gs_string_title_tourist_upgrade");
        next(UserCenterTouristUpgradeActivity.class).upgradeEmail(null);
        UserCenterBindEmailActivity bind = next(UserCenterBindEmailActivity.class);
        type(bind, "gs_id_et_pwd", "oldpass1");
        // Cleared so resetPassword waits for the captcha request of the forgotten-password screen
        // opened next.
        server.calls.clear();
        bind.forgetPwd(null);
        resetPassword(next(ForgetEmailPwdActivity.class), "kid@gmail.com");
        // next() hands the new intent to the still-open bind screen only when it is singleTask, so
        // assertSame shows the SDK returned to that same screen, which has emptied its password
        // field.
        assertSame(bind, next());
        assertEquals("", ((TextView) view(bind, "gs_id_et_pwd")).getText().toString());
        type(bind, "gs_id_et_username", "kid@gmail.com");
        type(bind, "gs_id_et_pwd", "newpass1");
        bind.bindSubmit(null);
        next(UserCenterBindSuccessActivity.class).confirm(null);
        assertEquals(String.valueOf(guest.uid), ((Bundle) callback("onUserUpgrade").args()[0]).getString("uid"));
        // Binding the guest upgrades the account but gives no onLoginSuccess.
        assertNull(loginSuccess());
    }

    @Test
    public void userCenterShowsTheAccountAndLogsOut() throws Exception {
        GsServer.Account a = loggedIn(GsAccountRoutes.addAccount(server, "mouse@gmail.com", "secret1"), 0);
        UserCenterActivity uc = userCenter();
        // The header shows the uid and the email account type; tapping logout records onLogout at
        // once, with no await.
        assertEquals(String.valueOf(a.uid), ((TextView) view(uc, "gs_id_tv_user_center_uid")).getText().toString());
        assertEquals(string(uc, "gs_string_account_type_email"), ((TextView) view(uc, "gs_id_tv_user_center_account_type")).getText().toString());
        tapMenu(uc, "gs_string_user_center_logout");
        assertNotNull(callback("onLogout"));
        assertFalse(sdk.isLogin());
    }
}
