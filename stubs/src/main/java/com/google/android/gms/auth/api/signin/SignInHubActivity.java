/*
 * Stand-in for Google Sign-In's sign-in screen (play-services-auth): at once returns this device's Google
 * account (an id kept on the device) with a fresh server auth code for the server client id the caller asked for.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.UUID;

public class SignInHubActivity extends Activity {
    static final String STORE = "gms_signin";
    static final String SIGNED_IN = "signed_in";
    static final String CLIENT_ID = "server_client_id";
    static final String ID = "id";
    static final String CODE = "server_auth_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences(STORE, MODE_PRIVATE);
        String id = sp.getString(ID, null);
        if (id == null) {
            id = "1" + String.format("%020d", new SecureRandom().nextLong() & Long.MAX_VALUE);
        }
        sp.edit().putString(ID, id).putBoolean(SIGNED_IN, true).apply();
        String clientId = getIntent().getStringExtra(CLIENT_ID);
        Intent result = new Intent().putExtra(ID, id);
        if (clientId != null) {
            result.putExtra(CODE, "4/" + Integer.toHexString(clientId.hashCode()) + UUID.randomUUID().toString().replace("-", ""));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
