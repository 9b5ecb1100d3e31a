/*
 * Vertical LinearLayout that shows one padded, tappable TextView per string. Each setData call
 * rebuilds every row. The listener is read at tap time and receives the bare item without the
 * prefix.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.android.base.utils.DensityUtil;

import java.util.List;

/**
 * In-layout suggestion list: one row "prefix + item" per item; a tap hands the item to the listener.
 */
public class GSDrowdownWindow extends LinearLayout {
    private ListItemSelectListener listener;

    public interface ListItemSelectListener {
        void onItemSelect(String item);
    }

    public GSDrowdownWindow(Context context) {
        this(context, null);
    }

    public GSDrowdownWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListItemSelectListener(ListItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(String prefix, List<String> items) {
        // Old rows are cleared first so repeated calls do not stack; null items leaves the view
        // empty.
        removeAllViews();
        if (items == null) return;
        // 8 dp converted to pixels and used as padding on all four sides.
        int pad = DensityUtil.dip2px(getContext(), 8);
        for (final String item : items) {
            TextView row = new TextView(getContext());
            // A null prefix shows as nothing. Prefix "ab" with item "cd" shows "abcd", but a tap
            // hands back "cd"; a null item shows "null".
            row.setText((prefix == null ? "" : prefix) + item);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onItemSelect(item);
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
