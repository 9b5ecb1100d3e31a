/*
 * Holder for a country id and name. It has only setters, so nothing in this class reads them.
 */
package com.gs.android.base.model;

public class CountryCode {
    private String countryId;
    private String cname;

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
