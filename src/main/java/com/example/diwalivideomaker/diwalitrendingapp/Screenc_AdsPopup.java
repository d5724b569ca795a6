package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * One entry of the config's Popup_Ads list; the icon path is relative to halfUrl.
 */
public class Screenc_AdsPopup {

    private String app_name;
    private String app_icon;
    private String app_id;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_id() {
        return app_id;
    }
}
