package com.zaltavex.adapp.models;

/**
 * One entry of a retailer's "Ads" list, stored as JSON: the ad picture's URL and how many days it
 * runs.
 */
public class AdModel {
    private String adUrl;
    private int expireInDays;

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getExpireInDays() {
        return expireInDays;
    }

    public void setExpireInDays(int expireInDays) {
        this.expireInDays = expireInDays;
    }
}
