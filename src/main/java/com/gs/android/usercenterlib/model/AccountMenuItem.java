package com.gs.android.usercenterlib.model;

/**
 * One entry of the user center grid: 0 upgrade, 1 reset password, 2 customer service, 3 delete, 4 logout.
 */
public class AccountMenuItem {
    private final int id;
    private int iconRes;
    private String title;

    public AccountMenuItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
