/*
 * Holds shared static state for the ad flow: preference keys, the priority counter, the loaded
 * app-management models and the broadcast suffix. mGetNextAds walks a comma-separated network
 * sequence stored in preferences and advances a stored position. mGetNextLoadAds reports the same
 * next entry without advancing, so a preload targets the network the next ad turn will pick.
 * Further helpers open the store page for rating, draw random numbers, check connectivity and
 * decide whether to show the rating prompt.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class Screenc_AppConstant {
    /**
     * Starts at -1 so the first scrGetNextPriorityTurn call returns 0.
     */
    public static int AdsPriority = -1;
    public static final String isRated = "isRated";
    public static final String TAG = "mAppConstant";
    public static String halfUrl = "http://ads.example/Ads/";
    public static final String adsManageUrl = "http://ads.example/Ads/Services/app_services.php?app_id=";

    public static String getStarted = "extraparameter";
    public static String type = "type";
    public static String extraparameter = "extraparameter";
    public static String facebook = "facebook";
    public static String unity = "unity";
    public static String Priority = "Priority";
    /**
     * isShowRate reads only the first model in this list.
     */
    public static ArrayList<Screenc_App_Manage_Model> appManageModelArrayList = new ArrayList<>();
    public static int RateValue = 0;
    public static boolean Unity_TestMode = false;
    /**
     * Suffix of the broadcast action that scrTransActMethod sends.
     */
    public static String IdentifyActivity = "";
    /**
     * Set by screenShowFullscreen and read by the Unity paths, which have no activity of their
     * own.
     */
    public static Activity adsCurrentAcitvity;
    public static final String AdsType = "mAdsType";
    public static final String AdsPosition = "AdsPosition";
    public static final String AdsTotalPosition = "AdsTotalPosition";



    /**
     * Example with pattern "f,g,u" and total 3: positions 0, 1 and 2 return f, g and u and store
     * 1, 2 and 3. At 3 the position is no longer below the total, so f is returned and the
     * position resets to 1. An empty or missing pattern returns "f".
     */
    public static String mGetNextAds(Activity activity) {

        Screenc_AdsPrefUtils adsPrefUtils = new Screenc_AdsPrefUtils(activity);
        String pattern = adsPrefUtils.getString(AdsType);
        if (pattern !=null && !pattern.equals("")) {
            String[] types = pattern.split(",");
            // A pattern of only commas splits to an empty array, because split drops trailing
            // empty strings, and so falls back to "f".
            if (types != null && types.length > 0) {
                // AdsTotalPosition must not exceed the number of entries, or the index runs past
                // the end of the array.
                if (adsPrefUtils.getInt(AdsPosition, 0) < adsPrefUtils.getInt(AdsTotalPosition, 0)) {
                    String nextAds = types[adsPrefUtils.getInt(AdsPosition, 0)];
                    adsPrefUtils.putInt(AdsPosition,adsPrefUtils.getInt(AdsPosition,0) +1);
                    Log.e(TAG, "mgetNextAds: "+nextAds );
                    return nextAds;
                } else {
                    String nextAds = types[0];
                    adsPrefUtils.putInt(AdsPosition,1);
                    Log.e(TAG, "mgetNextAds: "+nextAds );
                    return nextAds;
                }
            } else {
                return "f";
            }
        } else {
            return "f";
        }
    }

    /**
     * Makes the same choice as mGetNextAds but stores nothing, so when called before it, it
     * returns what that call will return.
     */
    public static String mGetNextLoadAds(Activity activity) {

        Screenc_AdsPrefUtils adsPrefUtils = new Screenc_AdsPrefUtils(activity);
        String mAdsType = adsPrefUtils.getString(Screenc_AppConstant.AdsType);
        if (mAdsType !=null && !mAdsType.equals("")) {
            String[] types = mAdsType.split(",");
            if (types != null && types.length > 0) {
                if (adsPrefUtils.getInt(Screenc_AppConstant.AdsPosition, 0) < adsPrefUtils.getInt(Screenc_AppConstant.AdsTotalPosition, 0)) {
                    String value = types[adsPrefUtils.getInt(AdsPosition, 0)];
                    Log.e(TAG, "mgetNextAds Load: "+value);
                    return value;
                } else {
                    String value = types[0];
                    Log.e(TAG, "mgetNextAds Load: "+value);
                    return value;
                }
            } else {
                return "f";
            }
        } else {
            return "f";
        }
    }


    public static void mRateApp(Activity activity,String appid) {
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
        rateAppIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appid));
        rateAppIntent.setPackage("com.android.vending");
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Throws ActivityNotFoundException when no activity in the pinned package handles the
        // intent.
        activity.startActivity(rateAppIntent);
    }

    /**
     * Returns a value from 0 to range-1; range must be positive, or nextInt throws
     * IllegalArgumentException.
     */
    public static int mGetRandomNumber(int range) {

        return (new Random().nextInt(range));
    }

    public static boolean mIsConnected(Activity activity) {

        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * True only when online, the first model has a show_rate flag with a value above 0, and the
     * isRated preference is still 0; any missing piece yields false.
     */
    public static boolean isShowRate(Activity activity,Screenc_AdsPrefUtils adsPrefUtils){
        if(Screenc_AppConstant.mIsConnected(activity)) {
            if(Screenc_AppConstant.appManageModelArrayList !=null && Screenc_AppConstant.appManageModelArrayList.size()>0) {
                if (Screenc_AppConstant.appManageModelArrayList.get(0).getFlags() != null) {
                    if(Screenc_AppConstant.appManageModelArrayList.get(0).getFlags().getShow_rate() != null){
                        if (Screenc_AppConstant.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() > 0 && adsPrefUtils.getInt(Screenc_AppConstant.isRated,0)==0) {
                            return true;
                        }else{
                            return false;
                        }
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else{
            return false;
        }

    }
}
