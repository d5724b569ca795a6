/*
 * Data holder for one app-management record: app info, popup ads, trending apps and flags, each
 * with a plain getter and setter. Screenc_AppConstant keeps a list of these, and isShowRate reads
 * the show_rate flag from the first one.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

import java.util.ArrayList;

public class Screenc_App_Manage_Model {

    private Screenc_App_Info App_Info;
    private ArrayList<Screenc_AdsPopup> Popup_Ads;
    private ArrayList<Screenc_Trending_Apps_Model> Trending_Apps;
    private Screenc_Flags_Model Flags;

    public Screenc_App_Info getApp_Info() {
        return App_Info;
    }

    public void setApp_Info(Screenc_App_Info app_Info) {
        App_Info = app_Info;
    }

    public ArrayList<Screenc_AdsPopup> getPopup_Ads() {
        return Popup_Ads;
    }

    public void setPopup_Ads(ArrayList<Screenc_AdsPopup> popup_Ads) {
        Popup_Ads = popup_Ads;
    }

    public ArrayList<Screenc_Trending_Apps_Model> getTrending_Apps() {
        return Trending_Apps;
    }

    public void setTrending_Apps(ArrayList<Screenc_Trending_Apps_Model> trending_Apps) {
        Trending_Apps = trending_Apps;
    }

    public Screenc_Flags_Model getFlags() {
        return Flags;
    }

    public void setFlags(Screenc_Flags_Model flags) {
        Flags = flags;
    }
}
