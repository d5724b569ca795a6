/*
 * Holds an integer value with a text summary; Screenc_Flags_Model carries one as its get-started
 * flag.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

public class Screenc_GetStarted {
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
