/*
 * Groups five flag entries: get-started, show_rate, ads_type, ads_priority and ads_sequence. The
 * accessors are plain getters and setters, but the get-started pair uses the name mGetStarted for
 * both, told apart only by parameter count, and the sequence getter is mAds_sequence. isShowRate
 * reads show_rate through getShow_rate.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

public class Screenc_Flags_Model {
    private Screenc_GetStarted getStarted;
    private Screenc_ShowRate show_rate;
    private Screenc_AdsType ads_type;
    private Screenc_AdsPriority ads_priority;
    private Screenc_Ads_Sequence ads_sequence;


    public Screenc_GetStarted mGetStarted() {
        return getStarted;
    }

    public void mGetStarted(Screenc_GetStarted getStarted) {
        this.getStarted = getStarted;
    }

    public Screenc_Ads_Sequence mAds_sequence() {
        return ads_sequence;
    }

    public void setAds_sequence(Screenc_Ads_Sequence ads_sequence) {
        this.ads_sequence = ads_sequence;
    }

    public Screenc_AdsPriority getAds_priority() {
        return ads_priority;
    }

    public void setAds_priority(Screenc_AdsPriority ads_priority) {
        this.ads_priority = ads_priority;
    }

    public Screenc_AdsType getAds_type() {
        return ads_type;
    }

    public void setAds_type(Screenc_AdsType ads_type) {
        this.ads_type = ads_type;
    }

    public Screenc_ShowRate getShow_rate() {
        return show_rate;
    }

    public void setShow_rate(Screenc_ShowRate show_rate) {
        this.show_rate = show_rate;
    }
}
