/*
 * Gson-filled entry of the terms list; every field is read-only and is filled from the snake_case
 * key named in its @SerializedName.
 */
package com.gs.android.menu.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the contracts config "agreement_config_list".
 */
public class TermsItem {
    @SerializedName("agreement_type")
    private int agreementType;
    @SerializedName("show_content")
    private String showContent;
    /**
     * An int flag read from must_select, not a boolean; Gson leaves it at 0 when the key is
     * absent.
     */
    @SerializedName("must_select")
    private int mustSelect;
    @SerializedName("night_agreement_tips")
    private String nightAgreementTips;
    @SerializedName("agreement_detail_url")
    private String agreementDetailUrl;

    public int getAgreementType() {
        return agreementType;
    }

    public String getShowContent() {
        return showContent;
    }

    public int getMustSelect() {
        return mustSelect;
    }

    public String getNightAgreementTips() {
        return nightAgreementTips;
    }

    public String getAgreementDetailUrl() {
        return agreementDetailUrl;
    }

    /**
     * Leaves out the display text and the tips, so logs show only the type, the flag and the link.
     */
    @Override
    public String toString() {
        return "TermsItem{agreementType=" + agreementType + ", mustSelect=" + mustSelect
                + ", agreementDetailUrl=" + agreementDetailUrl + "}";
    }
}
