package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * One trending app. app_icon is relative to halfUrl; app_id is the store id that mRateApp opens.
 */
public class Screenc_Trending_Apps_Model {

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
