package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * Stored as Priority: 0 turns fullscreen ads off, N shows an ad on one call in every N.
 */
public class Screenc_AdsPriority {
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
