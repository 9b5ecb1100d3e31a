/*
 * Wraps the Google Sign-In client for an activity. init builds a client once, asking for email and
 * profile scopes and a server auth code; doGoogleLogin checks Play services and launches the
 * sign-in intent; handleLoginResult turns the returned intent into one call on
 * GoogleLoginListener. signOut runs on a pool thread and shares the volatile flags isSignOut and
 * isNeedWait with the calling thread. doGoogleLogin polls isNeedWait so that a sign-out started
 * just before it can finish first. Error codes from Play services or the sign-in exception are
 * mapped to localized messages by parseErrorMessage.
 */
package com.gs.android.googlelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.interfaces.IThirdLogin;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

/**
 * google登录帮助类，处理google登录的全部流程
 */
public class GoogleLoginImp implements IThirdLogin {
    /**
     * Request code passed to startActivityForResult; handleLoginResult ignores results carrying
     * any other code.
     */
    private static final int GOOGLE_SIGN_IN_CODE = 10086;
    private static final int GOOGLE_SIGN_IN_ERROR_HANDLE = 10010;
    private GoogleSignInClient mGoogleApiClient;
    private Activity mActivity;
    private GoogleLoginListener googleLoginListener;
    private String TAG = this.getClass().getSimpleName();

    private final int channel_type = 1;
    /**
     * Loop flag for signOut: set false when a sign-out starts and true once it has been awaited. A
     * successful sign-in also sets it false.
     */
    private volatile boolean isSignOut = true;
    private volatile boolean isInit = false;
    //登出进行中时为true，doGoogleLogin会等待其完成（最多3秒）
    private volatile boolean isNeedWait = false;

    public void setGoogleLoginListener(GoogleLoginListener googleLoginListener) {
        this.googleLoginListener = googleLoginListener;
    }

    @Override
    public void init(Activity activity) {
        this.mActivity = activity;
        // Later calls only replace mActivity, so the client keeps the options and context of the
        // first init.
        if (!isInit) {
            // The server client id comes from the string resource server_client_id. Requesting a
            // server auth code with it lets getServerAuthCode return the code that
            // GoogleLoginActivity posts as google_code.
            String serverAuthCode = activity.getString(ResourceUtil.getStringId(activity, "server_client_id"));
            GoogleSignInOptions gso = new GoogleSignInOptions.
                    Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                    requestScopes(new Scope("email"), new Scope("profile")).requestServerAuthCode(serverAuthCode).
                    requestEmail().
                    build();
            mGoogleApiClient = GoogleSignIn.getClient(activity, gso);
            isInit = true;
        }
    }

    /**
     * Does nothing before init. The progress dialog opened here is closed in handleLoginResult. If
     * Play services are unavailable, the dialog is closed at once and the error is mapped to a
     * message and sent to the listener.
     */
    public void doGoogleLogin() {
        if (!isInit) return;
        DialogUtils.getInstance().createProgress(mActivity);
        // Any result other than SUCCESS takes the else branch, where the raw code is logged and
        // turned into a message by parseErrorMessage.
        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
        if (errorCode == ConnectionResult.SUCCESS) {
            init(mActivity);
            // Blocks the calling thread while a sign-out from signOut is still running, so the
            // intent is requested after the old session is cleared or after the timeout.
            needWait();
            Intent signInIntent = mGoogleApiClient.getSignInIntent();
            mActivity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_CODE);
        } else {
            DialogUtils.getInstance().closeProgressDialog();
            if (null != googleLoginListener) {
                String errorMessage = mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_auth_failed"));
                LogUtils.d(TAG, "start_auth_errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                String preMessage = parseErrorMessage(errorCode, errorMessage + ":" + errorCode);
                googleLoginListener.googleLoginFailed(errorCode, preMessage);
            }
        }
    }

    private void needWait() {
        long startTime = System.currentTimeMillis();
        long waitTime = 3000;
        long max_wait_time = waitTime;
        long cost = 0;
        long sleepTime = 200;
        // Elapsed time is measured from startTime, so the loop stops at the first check past 3000
        // ms even if isNeedWait stays true, after roughly 15 sleeps of 200 ms.
        while (isNeedWait && cost < max_wait_time) {
            SystemClock.sleep(sleepTime);
            cost = System.currentTimeMillis() - startTime;
        }
    }

    @Override
    public boolean handleLoginResult(int requestCode, int resultCode, Intent data, boolean isNewAgreement) {
        // Closing comes before the request-code check, so the dialog closes for any result
        // delivered here.
        DialogUtils.getInstance().closeProgressDialog();
        if (requestCode == GOOGLE_SIGN_IN_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void signOut() {
        /*在后台线程中调用signOut，直到客户端可用并完成调用为止*/
        isNeedWait = true;

        // isNeedWait is set before the task is queued, so a doGoogleLogin call right after signOut
        // already sees it and waits.
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // The task may run before init; in that case the client is built here from
                // mActivity.
                if (!isInit) {
                    init(mActivity);
                }
                isSignOut = false;
                // Retries every 300 ms until a client exists, then signs out once, waits for it to
                // finish and clears the wait flag.
                while (!isSignOut) {
                    if (!isSignOut && null != mGoogleApiClient) {
                        try {
                            // An exception is only printed, and the sign-out still counts as done,
                            // so the loop never repeats it.
                            Tasks.await(mGoogleApiClient.signOut());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isSignOut = true;
                    }
                    if (!isSignOut) {
                        SystemClock.sleep(300);
                    }
                }
                isNeedWait = false;
            }
        });
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        if (completedTask.isSuccessful()) {
            isSignOut = false;
            isNeedWait = false;
            GoogleSignInAccount account;
            try {
                account = completedTask.getResult(ApiException.class);
                // A successful task with no account is reported as a failure with code -1 and the
                // generic auth-failed text.
                if (null == account) {
                    if (null != googleLoginListener) {
                        googleLoginListener.googleLoginFailed(-1, mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_auth_failed")));
                    }
                    return;
                }
                LogUtils.d(TAG, "id=" + account.getId());
                if (null != googleLoginListener) {
                    googleLoginListener.googleLoginSucceed(account.getServerAuthCode(), account.getId());
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else if (null != googleLoginListener) {
            // Failed tasks always report code -1; only the message varies. The generic text is
            // followed directly by the exception message.
            String errorMessage = mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_auth_failed")) + completedTask.getException().getMessage();
            LogUtils.d(TAG, "finish_auth_errorCode=" + -1 + ",errorMessage=" + completedTask.getException().getMessage());

            try {
                // Only a message that is just a number plus colons parses: "12345: " becomes 12345
                // and is looked up in parseErrorMessage. A message with other words throws, is
                // caught, and the combined text stays.
                String errorCode = completedTask.getException().getMessage().replace(":", "").trim();
                errorMessage = parseErrorMessage(Integer.parseInt(errorCode), errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            googleLoginListener.googleLoginFailed(-1, errorMessage);
        }
    }

    private String parseErrorMessage(int errorCode, String prevMessage) {
        // Play services availability codes and sign-in status codes share one switch. Unmatched
        // codes return prevMessage unchanged, which in doGoogleLogin is the auth-failed text
        // followed by ":" and the number.
        switch (errorCode) {
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_google_play_service_upgrade_required"));
            case ConnectionResult.SERVICE_MISSING:
                return mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_google_play_service_required"));
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                return mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_google_play_service_unavailable"));
            case ConnectionResult.DEVELOPER_ERROR:
                return mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_google_login_config_error"));
            case ConnectionResult.NETWORK_ERROR:
                return mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_google_network_error"));
            case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                return mActivity.getString(ResourceUtil.getStringId(mActivity, "gs_string_cancel_auth"));
            default:
                return prevMessage;
        }
    }

    /**
     * Implemented by GoogleLoginActivity; each login attempt ends in at most one of these calls.
     */
    public interface GoogleLoginListener {
        void googleLoginSucceed(String serverAuthCode, String id);

        void googleLoginFailed(int errorCode, String errorMessage);
    }
}
