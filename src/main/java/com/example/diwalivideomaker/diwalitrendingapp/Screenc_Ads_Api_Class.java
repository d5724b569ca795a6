package com.example.diwalivideomaker.diwalitrendingapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.diwalivideomaker.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Base of the app's screens: the ad settings store, the app-manage config fetch, leaving the app
 * and the rate dialog.
 */
public class Screenc_Ads_Api_Class extends Activity {

    private static final String TAG = "mAds_Api_Class";
    public Screenc_AdsPrefUtils prefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefrence = new Screenc_AdsPrefUtils(this);
    }

    /**
     * Fetches the config off the main thread. On success the flags are stored, the ads are set up
     * and the splash gets USER_ACTION; on any failure the dashboard broadcast is sent instead.
     */
    public void mGetAppManageData() {
        final String url = Screenc_AppConstant.adsManageUrl + getPackageName();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Screenc_App_Manage_Model> list = null;
                try {
                    list = mGetJson(url, new TypeToken<ArrayList<Screenc_App_Manage_Model>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e(TAG, "mGetAppManageData: " + e);
                }
                final ArrayList<Screenc_App_Manage_Model> result = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSetAppManageData(result);
                    }
                });
            }
        }).start();
    }

    /**
     * GETs url and parses its JSON body with Gson. The timeouts are bounded, so an unreachable
     * server ends in the caller's failure path.
     */
    public static <T> T mGetJson(String url, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } finally {
            connection.disconnect();
        }
    }

    private void mSetAppManageData(ArrayList<Screenc_App_Manage_Model> list) {
        try {
            // The splash reads index 0, so an empty answer counts as a failure.
            Screenc_Flags_Model flags = list.get(0).getFlags();
            prefrence.putInt(Screenc_AppConstant.Priority, flags.getAds_priority().getValue());
            String sequence = flags.mAds_sequence().getValue();
            prefrence.putString(Screenc_AppConstant.AdsType, sequence);
            prefrence.putInt(Screenc_AppConstant.AdsTotalPosition, sequence.split(",").length);
            prefrence.putInt(Screenc_AppConstant.extraparameter, flags.mGetStarted().getValue());
            Screenc_AppConstant.appManageModelArrayList = list;
        } catch (Exception e) {
            Log.e(TAG, "mSetAppManageData: " + e);
            Screenc_AppConstant.IdentifyActivity = "Roma_DashboardActivity";
            Screenc_Ads_Manage_Class.scrTransActMethod(this);
            return;
        }

        AudienceNetworkAds.initialize(this);
        UnityAds.initialize(this, getString(R.string.unityGameID), Screenc_AppConstant.Unity_TestMode);
        UnityAds.addListener(new Screenc_Ads_Manage_Class.scrUnityAdsListener());
        Screenc_Ads_Manage_Class.scrPreloadNextTurnAds(this);
        sendBroadcast(new Intent(getPackageName() + ".USER_ACTION"));
    }

    public void mExitApp() {
        finishAffinity();
    }

    /**
     * Rate opens this app's store page and stores isRated, so isShowRate stays false afterwards.
     */
    public void mRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialog);
        TextView btnRate = dialog.findViewById(R.id.btnRate);
        TextView btnLater = dialog.findViewById(R.id.btnLater);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Screenc_AppConstant.mRateApp(Screenc_Ads_Api_Class.this, getPackageName());
                prefrence.putInt(Screenc_AppConstant.isRated, 1);
                dialog.dismiss();
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
