package com.dh.platform.entities;

/**
 * The game's player, from the game's JSON: {"type":..,"roleId":..,"roleName":..,"areaId":..,"areaName":..}.
 */
public class DHPlatformGameUserInfo {
    /** Values of "type": the player entered a server / created a role. */
    public static final String LOGIN_GAME = "loginGame";
    public static final String CREATE_ROLE = "createRole";

    public String uid = "";
    private String roleId = "";
    private String roleName = "";
    private int areaId;
    private String areaName = "";

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
