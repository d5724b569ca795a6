/*
 * Robolectric tests of the interstitial flow. screenShowFullscreen either shows the ad due in the
 * rotation or, when none can be shown, sends the continue broadcast to package + "." +
 * IdentifyActivity, which a test receiver counts. The rotation comes from the ads preferences:
 * AdsType lists ad kinds by letter, AdsTotalPosition gives their count, Priority sets how often a
 * call is an ad turn, and AdsPosition holds the current slot. After each call the main looper is
 * idled so that posted callbacks and broadcasts are delivered.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AdsPrefUtils;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.Device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {

    private Activity activity;
    private Screenc_AdsPrefUtils prefs;
    /**
     * received counts continue broadcasts; unityFinished counts finish callbacks from the Unity
     * listener.
     */
    private int received;
    private int unityFinished;

    @Before public void setUp() throws Exception {
        Device.install();
        activity = Device.launch(Activity.class, new Intent());
        // The waiting screen's receiver, registered for package + "." + IdentifyActivity.
        Screenc_AppConstant.IdentifyActivity = "AdsFlowTest";
        activity.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { received++; }
        }, new IntentFilter(activity.getPackageName() + ".AdsFlowTest"));
        prefs = new Screenc_AdsPrefUtils(activity);
        // Default setup: every call is an ad turn over a two-slot rotation "f", "g".
        prefs.putInt(Screenc_AppConstant.Priority, 1);
        prefs.putString(Screenc_AppConstant.AdsType, "f,g");
        prefs.putInt(Screenc_AppConstant.AdsTotalPosition, 2);
    }

    @Test public void withoutAnAdToShowTheFlowContinuesAtOnce() {
        prefs.putInt(Screenc_AppConstant.Priority, 0);
        // Priority 0 means no ad turn: the flow continues and the position stays 0.
        assertEquals(1, flow());
        assertEquals(0, position());
        prefs.putInt(Screenc_AppConstant.Priority, 1);
        assertEquals(2, flow()); // "f", not loaded
        assertEquals(1, position());
        assertNotNull(Screenc_Ads_Manage_Class.googleFullscreen); // the next turn's "g" preloaded
        // Cleared so that the next turn finds no loaded "g" and continues at once.
        Screenc_Ads_Manage_Class.googleFullscreen = null;
        assertEquals(3, flow()); // "g", not loaded
        assertEquals(2, position());
        // Priority 2: an ad turn on one call in two, so two calls use one slot of the sequence.
        prefs.putInt(Screenc_AppConstant.Priority, 2);
        // Both calls continue (received goes from 3 to 5), but they use only one slot, wrapping
        // the position from 2 back to 1.
        flow();
        assertEquals(5, flow());
        assertEquals(1, position());
        // Without an active network the flow still continues, but the position does not advance.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs.putInt(Screenc_AppConstant.Priority, 1);
        assertEquals(6, flow());
        assertEquals(1, position());
    }

    @Test public void aLoadedAdIsShownAndTheFlowContinuesWhenItCloses() {
        // Preloads the next turn's "f"; idling lets the ad report itself loaded.
        Screenc_Ads_Manage_Class.scrPreloadNextTurnAds(activity);
        idle();
        com.facebook.ads.InterstitialAd facebook = Screenc_Ads_Manage_Class.facebookFullscren;
        assertTrue(facebook.isAdLoaded());
        Screenc_Ads_Manage_Class.screenShowFullscreen(activity);
        // Showing consumes the ad. The continue broadcast comes only after its close callback runs
        // on the looper, which is why received stays 0 until idle.
        assertFalse(facebook.isAdLoaded()); // shown
        assertEquals(0, received);
        idle();
        assertEquals(1, received);
        com.google.android.gms.ads.InterstitialAd google = Screenc_Ads_Manage_Class.googleFullscreen;
        assertTrue(google.isLoaded()); // preloaded when the Facebook ad closed
        Screenc_Ads_Manage_Class.screenShowFullscreen(activity);
        assertFalse(google.isLoaded());
        assertEquals(1, received);
        idle();
        assertEquals(2, received);

        // A one-slot "u" rotation. The library listener continues the flow on finish, and the
        // second listener counts finishes.
        prefs.putString(Screenc_AppConstant.AdsType, "u");
        prefs.putInt(Screenc_AppConstant.AdsTotalPosition, 1);
        UnityAds.initialize(activity, activity.getString(R.string.unityGameID), false);
        UnityAds.addListener(new Screenc_Ads_Manage_Class.scrUnityAdsListener());
        UnityAds.addListener(new IUnityAdsListener() {
            @Override public void onUnityAdsReady(String s) { }
            @Override public void onUnityAdsStart(String s) { }
            @Override public void onUnityAdsFinish(String s, UnityAds.FinishState state) { unityFinished++; }
            @Override public void onUnityAdsError(UnityAds.UnityAdsError error, String s) { }
        });
        // One call gives exactly one continue (received 2 to 3) and one finish.
        assertEquals(3, flow());
        assertEquals(1, unityFinished);
    }

    @Test public void aFailedFacebookPreloadDoesNotContinueTheFlowAgain() {
        // A no-fill error on a preloaded ad, followed by an offline preload: neither may send the
        // continue broadcast, because no show was requested.
        Screenc_Ads_Manage_Class.scrPreloadNextTurnAds(activity); // the next turn's "f"
        com.facebook.ads.InterstitialAd facebook = Screenc_Ads_Manage_Class.facebookFullscren;
        ((InterstitialAdListener) ReflectionHelpers.getField(facebook, "listener")).onError(facebook, new AdError()); // no fill
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screenc_Ads_Manage_Class.scrPreloadNextTurnAds(activity);
        idle();
        assertEquals(0, received);
    }

    @Test public void mGetNextAdsWalksTheSequenceAndWraps() {
        assertEquals("f", Screenc_AppConstant.mGetNextLoadAds(activity)); // a peek, position kept
        assertEquals("f", Screenc_AppConstant.mGetNextAds(activity));
        assertEquals("g", Screenc_AppConstant.mGetNextLoadAds(activity));
        assertEquals("g", Screenc_AppConstant.mGetNextAds(activity));
        // Positions are 1-based slots just used: after "g" at 2, the next call wraps to "f" at 1.
        assertEquals(2, position());
        assertEquals("f", Screenc_AppConstant.mGetNextAds(activity));
        assertEquals(1, position());
    }

    /**
     * One show request with its posted work run; returns the running count of continues.
     */
    private int flow() {
        Screenc_Ads_Manage_Class.screenShowFullscreen(activity);
        idle();
        return received;
    }

    private int position() {
        return prefs.getInt(Screenc_AppConstant.AdsPosition, 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
