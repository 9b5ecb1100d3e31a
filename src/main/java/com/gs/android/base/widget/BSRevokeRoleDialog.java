/*
 * Dialog with a restore button and a cancel button. The uid and accessKey fixed at construction
 * are passed unchanged to the listener's confirm method when restore is tapped.
 */
package com.gs.android.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Tells that the account is pending deletion and offers to restore it (layout_delete_role_dialog).
 */
public class BSRevokeRoleDialog extends Dialog {
    private final Activity mActivity;
    private final boolean canCancel;
    private final String uid;
    private final String accessKey;
    private DeleteRoleConfirmListener listener;

    public interface DeleteRoleConfirmListener {
        void onRevokeRoleConfirm(String uid, String access_key);

        void onRevokeRoleCancel();
    }

    public BSRevokeRoleDialog(Activity activity, boolean canCancel, String uid, String accessKey) {
        super(activity, ResourceUtil.getStyleId(activity, "gs_Dialog"));
        this.mActivity = activity;
        this.canCancel = canCancel;
        this.uid = uid;
        this.accessKey = accessKey;
    }

    public void setConfirmListener(DeleteRoleConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mActivity, "layout_delete_role_dialog"));
        setCancelable(canCancel);
        // An outside touch never closes this dialog, even when canCancel lets the back key cancel
        // it.
        setCanceledOnTouchOutside(false);
        findViewById(ResourceUtil.getId(mActivity, "gs_id_under_delete_revoke")).setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so a restore tap produces only
            // onRevokeRoleConfirm.
            dismiss();
            if (listener != null) listener.onRevokeRoleConfirm(uid, accessKey);
        });
        findViewById(ResourceUtil.getId(mActivity, "gs_id_under_delete_cancel")).setOnClickListener(v -> cancel());
        // Reached from the cancel button, and from the back key when canCancel is true.
        setOnCancelListener(d -> {
            if (listener != null) listener.onRevokeRoleCancel();
        });
    }
}
