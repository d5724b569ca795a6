/*
 * Holds a string value with its summary; Screenc_Flags_Model carries one as its ads_sequence flag.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

public class Screenc_Ads_Sequence {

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
