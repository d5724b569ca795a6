package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * The config's ads_type flag. Nothing reads it yet (the order comes from ads_sequence), so no
 * field is mapped.
 */
public class Screenc_AdsType {
}
