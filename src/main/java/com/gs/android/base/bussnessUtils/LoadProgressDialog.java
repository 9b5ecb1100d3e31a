/*
 * Shows a loading dialog whose style gs_Dialog and layout gs_layout_loadprogress are looked up by
 * name through ResourceUtil at run time. The constructor flag sets both cancelling with back and
 * cancelling on an outside touch, applied when the dialog is created.
 */
package com.gs.android.base.bussnessUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.gs.android.base.utils.ResourceUtil;

public class LoadProgressDialog extends Dialog {

    private final Context mContext;
    private final boolean canCancel;

    public LoadProgressDialog(Context context, boolean canCancelOutside) {
        super(context, ResourceUtil.getStyleId(context, "gs_Dialog"));
        this.canCancel = canCancelOutside;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceUtil.getLayoutId(mContext, "gs_layout_loadprogress");
        setContentView(layoutId);
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }
}
