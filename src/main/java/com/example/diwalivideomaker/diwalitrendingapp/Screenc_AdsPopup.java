package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * One entry of the config's Popup_Ads list. Nothing reads its fields yet, so none are mapped.
 */
public class Screenc_AdsPopup {
}
