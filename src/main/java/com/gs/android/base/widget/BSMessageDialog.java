/*
 * Dialog that shows a message with OK and cancel buttons; its style, layout and view ids are
 * looked up by name through ResourceUtil. The message and button text are applied only in
 * onCreate, so they must be set before the first show. The listener is read when a button is
 * tapped, so it can be set later.
 */
package com.gs.android.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Message with OK and cancel buttons (layout_message_dialog); closing it any other way counts as cancel.
 */
public class BSMessageDialog extends Dialog {
    private final Context mContext;
    private final boolean canCancel;
    private String message;
    private String btnOkText;
    private MessageConfirmListener listener;

    public interface MessageConfirmListener {
        void onMessageConfirm();

        void onMessageCancel();
    }

    public BSMessageDialog(Context context, boolean canCancel) {
        super(context, ResourceUtil.getStyleId(context, "gs_Dialog"));
        this.mContext = context;
        this.canCancel = canCancel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBtnOkText(String btnOkText) {
        this.btnOkText = btnOkText;
    }

    public void setConfirmListener(MessageConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "layout_message_dialog"));
        // canCancel controls both the back key and outside touches; when it is false, only the two
        // buttons or code can close the dialog.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
        TextView tvMessage = findViewById(ResourceUtil.getId(mContext, "gs_id_message_dialog_message"));
        TextView btnOk = findViewById(ResourceUtil.getId(mContext, "gs_id_message_dialog_ok"));
        if (message != null) tvMessage.setText(message);
        if (btnOkText != null) btnOk.setText(btnOkText);
        btnOk.setOnClickListener(v -> {
            // Uses dismiss, not cancel, so the cancel listener does not fire and OK produces only
            // onMessageConfirm.
            dismiss();
            if (listener != null) listener.onMessageConfirm();
        });
        findViewById(ResourceUtil.getId(mContext, "gs_id_message_dialog_cancel")).setOnClickListener(v -> cancel());
        // The cancel button, the back key and an outside touch all arrive here, and each produces
        // one onMessageCancel.
        setOnCancelListener(d -> {
            if (listener != null) listener.onMessageCancel();
        });
    }
}
