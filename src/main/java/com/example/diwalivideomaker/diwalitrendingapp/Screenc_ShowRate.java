/*
 * Holds an integer value with a text summary; isShowRate treats a value above 0 as allowing the
 * rating prompt.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

public class Screenc_ShowRate {
    private int value;
    private String Summary;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
