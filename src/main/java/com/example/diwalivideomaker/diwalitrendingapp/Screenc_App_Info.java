package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * The config's App_Info block: the app the config belongs to.
 */
public class Screenc_App_Info {

    private String app_name;
    private String app_id;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_id() {
        return app_id;
    }
}
