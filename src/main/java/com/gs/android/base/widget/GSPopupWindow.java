/*
 * PopupWindow whose content layout is inflated by name. The constructor adds one padded row per
 * item to the list container inside that layout. The last super argument makes the popup
 * focusable, so it takes input focus while it is shown.
 */
package com.gs.android.base.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

/**
 * Drop-down of email suffixes (layout_email_popupwindow); a tap hands the item over and closes it.
 */
public class GSPopupWindow extends PopupWindow {

    public interface ListItemSelectListener {
        void onItemSelect(String item);
    }

    public GSPopupWindow(Activity activity, int width, int height, List<String> items, ListItemSelectListener listener) {
        super(LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "layout_email_popupwindow"), null),
                width, height, true);
        View root = getContentView();
        LinearLayout content = root.findViewById(ResourceUtil.getId(activity, "gs_id_ll_email_list_content"));
        // Null items leaves the list empty; the popup itself is still created.
        if (items == null) return;
        int pad = DensityUtil.dip2px(activity, 8);
        for (final String item : items) {
            TextView row = new TextView(activity);
            row.setText(item);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                // The popup is already closed when the listener runs, and the listener receives
                // the tapped text.
                dismiss();
                if (listener != null) listener.onItemSelect(item);
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
