/*
 * Third-party sign-in: set up with an Activity, fed Activity results, and signed out.
 */
package com.gs.android.base.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface IThirdLogin {
    void init(Activity activity);

    boolean handleLoginResult(int requestCode, int resultCode, Intent data, boolean isNewAgreement);

    void signOut();
}
