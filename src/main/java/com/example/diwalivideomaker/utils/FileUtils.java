package com.example.diwalivideomaker.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's folder on external storage (the folder_name string; no Context here to read it).
     * It is created at class init because callers mkdir single levels inside it.
     */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "DiwaliVideoMaker");

    static {
        APP_DIRECTORY.mkdirs();
    }
}
