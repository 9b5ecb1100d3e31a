/*
 * Adapts a list of menu items to a BaseAdapter grid: the count and the positions come from the
 * list, and each cell inflates one layout, then fills its icon and title from the item.
 */
package com.gs.android.usercenterlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.model.AccountMenuItem;

import java.util.List;

/**
 * Grid cells of the user center menu (icon and title). getItemId is the item's own id, which the
 * click handler switches on.
 */
public class AccountMenuAdapter extends BaseAdapter {
    /**
     * The list is stored as given, not copied, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    private final List<AccountMenuItem> items;
    private final Context context;

    public AccountMenuAdapter(List<AccountMenuItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AccountMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id rather than its position; for example, an item with id 3 at
        // position 0 gives 3.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is given; only a null convertView inflates a new one,
        // using parent for layout params without attaching to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gs_user_center_menu_item"), parent, false);
        }
        // Views are looked up by id on every call, and both the icon and the title are set each
        // time, so a recycled cell never keeps an earlier item's content.
        AccountMenuItem item = items.get(position);
        ((ImageView) convertView.findViewById(ResourceUtil.getId(context, "gs_id_account_item_icon"))).setImageResource(item.getIconRes());
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "gs_id_account_item_text"))).setText(item.getTitle());
        return convertView;
    }
}
