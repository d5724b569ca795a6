package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * Stored as Priority: 0 turns fullscreen ads off, N shows an ad on one call in every N.
 */
public class Screenc_AdsPriority {
    private int value;

    public int getValue() {
        return value;
    }
}
