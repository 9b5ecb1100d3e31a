/*
 * A purchase parsed from the game's JSON by Gson; the player can be attached through
 * setGameUserInfo.
 */
package com.dh.platform.entities;

/**
 * A purchase, from the game's JSON: {"productId":..,"productName":..,"price":..,"ext":..}.
 */
public class DHPlatformPayInfo {
    public String productId;
    public String productName;
    public String price;
    public String ext;
    private DHPlatformGameUserInfo gameUserInfo;

    public void setGameUserInfo(DHPlatformGameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
    }
}
