package com.example.diwalivideomaker.diwalitrendingapp;

/**
 * The config's App_Info block. Nothing reads its fields yet, so none are mapped.
 */
public class Screenc_App_Info {
}
