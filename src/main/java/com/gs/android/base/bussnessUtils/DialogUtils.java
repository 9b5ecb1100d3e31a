/*
 * Holds one lazily created instance that owns at most one loading dialog. createProgress shows a
 * non-cancellable LoadProgressDialog unless one is already showing or the activity is finishing.
 * closeProgressDialog dismisses it and drops the reference. destroyDialogUtils only clears the
 * static instance, so a later getInstance builds a fresh one.
 */
package com.gs.android.base.bussnessUtils;

import android.app.Activity;

public class DialogUtils {
    private static DialogUtils mDialogUtils;
    private LoadProgressDialog mProgress;

    public static DialogUtils getInstance() {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils();
        }

        return mDialogUtils;
    }

    public static void destroyDialogUtils() {
        if (mDialogUtils != null) {
            mDialogUtils = null;
        }
    }

    public void closeProgressDialog() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress.cancel();
        }
        // The reference is cleared even when the dialog was not showing, so the next
        // createProgress builds a new dialog.
        mProgress = null;
    }

    public void createProgress(Activity activity) {
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }
        if (activity.isFinishing()) return;
        mProgress = new LoadProgressDialog(activity, false);
        mProgress.show();
    }

}
