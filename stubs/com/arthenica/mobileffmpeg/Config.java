// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg): return codes, statistics callback
// and the output of the last command.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {

    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile StatisticsCallback statisticsCallback;
    static volatile String lastCommandOutput = "";

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput);
    }
}
