package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * The config's ads_type flag: a type name with its summary text.
 */
public class Screenc_AdsType {
    private String value;
    private String Summary;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
