/*
 * Drives the SDK's login screens as a player would and checks the Bundle the game gets in
 * onLoginSuccess. Tests seed accounts on the server, call sdk.login() and take each screen the SDK
 * starts with next(), in the order the screens open, since each call consumes the next started
 * intent and asserts its class. menu opens the login menu, submit goes on through the email form,
 * and agreeAndWelcome accepts the agreement tip, passes the welcome screen and idles past its
 * delay before reading the callback.
 */
package com.gs.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.gs.android.SdkTestBase;
import com.gs.android.accountloginlib.activity.CacheLoginActivity;
import com.gs.android.accountloginlib.activity.EmailLoginActivity;
import com.gs.android.accountloginlib.activity.TouristSecondLoginActivity;
import com.gs.android.base.model.OldUserModel;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.googlelogin.GoogleLoginActivity;
import com.gs.android.menu.LoginMenuActivity;
import com.gs.android.menu.WelcomeActivity;
import com.gs.android.weblib.AgreementTipActivity;
import com.peltatia.base.api.model.UserParcelable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GsAccountRoutes;
import stubs.server.GsServer;

public class LoginFlowTest extends SdkTestBase {

    /**
     * Runs inside the inherited startSdk after the server starts and before init, so
     * agreementState 1 is in place when the SDK starts; an account's first login in these tests
     * then shows AgreementTipActivity.
     */
    @Override
    protected void beforeStart() {
        server.state.put("agreementState", 1);
    }

    /**
     * JUnit runs the base class's startSdk first, so this drains what init posted to the main
     * looper before a test acts on the SDK.
     */
    @Before
    public void started() {
        idle();
    }

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    private LoginMenuActivity menu() throws Exception {
        sdk.login();
        return next(LoginMenuActivity.class);
    }

    /**
     * Returns as soon as the login button is pressed, without waiting for the server; callers
     * follow with next() or await to see the outcome.
     */
    private void submit(String email, String pwd) throws Exception {
        LoginMenuActivity menu = menu();
        menu.findViewById(id(menu, "gs_layout_id_account_login")).performClick();
        EmailLoginActivity login = next(EmailLoginActivity.class);
        type(login, "gs_id_et_username", email);
        type(login, "gs_id_et_pwd", pwd);
        login.findViewById(id(login, "gs_id_bt_login")).performClick();
    }

    /**
     * loginSuccess idles 3 s of main-looper time past the welcome screen's delay and gives null if
     * no onLoginSuccess was recorded by then.
     */
    private Bundle agreeAndWelcome() throws Exception {
        next(AgreementTipActivity.class).agreeContract(null);
        next(WelcomeActivity.class);
        return loginSuccess();
    }

    @Test
    public void newUserLogsInWithEmail() throws Exception {
        GsServer.Account a = GsAccountRoutes.addAccount(server, "ann@example.com", "secret1");
        submit("ann@example.com", "secret1");
        Bundle user = agreeAndWelcome();
        assertEquals(String.valueOf(a.uid), user.getString("uid"));
        assertEquals("ann@example.com", user.getString("username"));
        assertEquals(a.accessKey, user.getString("access_token"));
        // login_type is 0 for an email login, 1 for Google and 3 for a guest in these tests.
        assertEquals(0, user.getInt("login_type"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        GsAccountRoutes.addAccount(server, "bob@example.com", "secret1");
        submit("bob@example.com", "secret2");
        // The toast follows the server's answer, which comes from another thread, so await keeps
        // idling the looper until a toast exists.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong account or password", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(loginSuccess());
        assertFalse(sdk.isLogin());
    }

    @Test
    public void guestLoginMakesThenRestoresTheGuest() throws Exception {
        LoginMenuActivity menu = menu();
        menu.findViewById(id(menu, "gs_layout_id_tourist_login")).performClick();
        next(AgreementTipActivity.class).agreeContract(null);
        next(TouristSecondLoginActivity.class).skip(null);
        next(WelcomeActivity.class);
        Bundle guest = loginSuccess();
        assertEquals(3, guest.getInt("login_type"));

        // Clearing matters because callback() returns the first match, which would otherwise still
        // be the first guest login.
        sdk.logout();
        callbacks.clear();
        menu = menu();
        menu.findViewById(id(menu, "gs_layout_id_tourist_login")).performClick();
        // The second tap opens neither the agreement tip nor the second-login screen, and an equal
        // uid shows the stored guest came back instead of a new guest being made.
        next(WelcomeActivity.class);
        assertEquals(guest.getString("uid"), loginSuccess().getString("uid"));
    }

    @Test
    public void googleLogin() throws Exception {
        LoginMenuActivity menu = menu();
        menu.findViewById(id(menu, "gs_layout_id_google_login")).performClick();
        GoogleLoginActivity google = next(GoogleLoginActivity.class);
        SignInHubActivity signIn = next(SignInHubActivity.class);
        // Robolectric does not pass a finished activity's result back by itself, so the sign-in
        // screen's result code and intent are delivered to GoogleLoginActivity by hand.
        shadowOf(google).receiveResult(signIn.getIntent(), shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        Bundle user = agreeAndWelcome();
        assertEquals(1, user.getInt("login_type"));
        assertTrue(user.getString("username").startsWith("google_"));
    }

    @Test
    public void secondLoginGoesThroughCacheLoginToWelcome() throws Exception {
        GsServer.Account a = GsAccountRoutes.addAccount(server, "cid@example.com", "secret1");
        submit("cid@example.com", "secret1");
        agreeAndWelcome();
        callbacks.clear();
        // The user saved by the first login makes login() open CacheLoginActivity, then the
        // welcome screen with no agreement tip.
        sdk.login();
        next(CacheLoginActivity.class);
        next(WelcomeActivity.class);
        assertEquals(a.accessKey, loginSuccess().getString("access_token"));
    }

    @Test
    public void switchAccountOnWelcomeEndsTheSession() throws Exception {
        GsAccountRoutes.addAccount(server, "gus@example.com", "secret1");
        submit("gus@example.com", "secret1");
        next(AgreementTipActivity.class).agreeContract(null);
        // Switching before the welcome delay ends the session: a new login shows the menu again,
        // and no onLoginSuccess is recorded even after idling.
        next(WelcomeActivity.class).switchAccount(null);
        next(LoginMenuActivity.class);
        assertFalse(sdk.isLogin());
        sdk.login();
        next(LoginMenuActivity.class);
        assertNull(loginSuccess());
    }

    @Test
    public void accountPendingDeletionOffersRestore() throws Exception {
        GsServer.Account a = GsAccountRoutes.addAccount(server, "dee@example.com", "secret1");
        // With pendingDelete set, the login leads to BSRevokeRoleDialog; revoking there logs in
        // and the server clears the flag.
        a.pendingDelete = true;
        submit("dee@example.com", "secret1");
        restore();
        assertEquals(String.valueOf(a.uid), loginSuccess().getString("uid"));
        assertFalse(a.pendingDelete);
    }

    private void restore() throws Exception {
        // The dialog appears only after the server answers, so wait for it before looking up its
        // revoke button in the dialog's context.
        await(() -> ShadowDialog.getLatestDialog() instanceof BSRevokeRoleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id(dialog.getContext(), "gs_id_under_delete_revoke")).performClick();
        next(WelcomeActivity.class);
    }

    @Test
    public void legacyAccountPendingDeletionIsRestoredFromCacheLogin() throws Exception {
        GsServer.Account a = GsAccountRoutes.addAccount(server, "fay@example.com", "secret1");
        a.pendingDelete = true;
        // Only the token is stored, in the older saved-user format; login() finds it and opens
        // CacheLoginActivity even though no current User was saved.
        UserParcelable old = new UserParcelable();
        old.access_token = a.accessKey;
        new OldUserModel(RuntimeEnvironment.getApplication()).putUserinfo(old);
        sdk.login();
        next(CacheLoginActivity.class);
        restore();
        Bundle user = loginSuccess();
        assertEquals(a.accessKey, user.getString("access_token"));
        assertEquals(0, user.getInt("login_type"));
    }

    @Test
    public void switchAccountAndSessionQueries() throws Exception {
        GsServer.Account a = GsAccountRoutes.addAccount(server, "eve@example.com", "secret1");
        submit("eve@example.com", "secret1");
        agreeAndWelcome();
        assertTrue(sdk.isLogin());
        String udid = sdk.getUDID();
        assertFalse(TextUtils.isEmpty(udid));
        callbacks.clear();
        sdk.userInfo();
        // No await: the test expects userInfo to call back before returning, so index 0 is its
        // result.
        assertEquals("onGetUserInfoSuccess", callbacks.get(0).name());
        assertEquals(String.valueOf(a.uid), ((Bundle) callbacks.get(0).args()[0]).getString("uid"));

        callbacks.clear();
        sdk.switchAccount();
        assertEquals("onSwitchAccount", callbacks.get(0).name());
        next(LoginMenuActivity.class);
        assertFalse(sdk.isLogin());
        sdk.userInfo();
        // After switchAccount, index 0 still holds onSwitchAccount and userInfo's callback comes
        // second with code 10; the UDID stays the same across the switch.
        assertEquals(10, callbacks.get(1).args()[0]);
        assertEquals(udid, sdk.getUDID());
    }
}
