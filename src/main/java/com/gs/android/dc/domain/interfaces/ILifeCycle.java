/*
 * Three hooks, each given an Activity: going online, going offline and being destroyed.
 */
package com.gs.android.dc.domain.interfaces;

import android.app.Activity;

public interface ILifeCycle {
    void appOnline(Activity activity);

    void appOffline(Activity activity);

    void appDestroy(Activity activity);
}
