/* Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth): opens the sign-in screen stand-in. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class)
                .putExtra(SignInHubActivity.CLIENT_ID, options.serverClientId);
    }

    /**
     * The SDK's signOut finishes asynchronously, while this one clears the signed-in flag at once
     * and returns an already-complete task.
     */
    public Task<Void> signOut() {
        activity.getSharedPreferences(SignInHubActivity.STORE, Activity.MODE_PRIVATE).edit().remove(SignInHubActivity.SIGNED_IN).apply();
        return Tasks.forResult(null);
    }
}
