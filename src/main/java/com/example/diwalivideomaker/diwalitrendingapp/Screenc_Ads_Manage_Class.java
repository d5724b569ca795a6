/*
 * Shows interstitial ads from Facebook, Google and Unity at a stored frequency, then signals the
 * app to continue by broadcasting an intent, either at once or when an ad closes.
 * screenShowFullscreen is the entry point: if online and the stored Priority is nonzero, a shared
 * counter decides whether this call is an ad turn, and on that turn the stored network sequence
 * picks the network. scrPreloadNextTurnAds fills the static interstitial fields for the next turn,
 * and each close callback broadcasts and preloads again, which keeps the cycle going. Native ads
 * load separately and are inflated into a given layout once they arrive.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.diwalivideomaker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

public class Screenc_Ads_Manage_Class {
    /**
     * Context used by inflateAd for its inflater and AdOptionsView; only loadFacebookNativeAds
     * sets it, so inflateAd needs that call to have run first.
     */
    public static Activity activityone;
    public static final String TAG = "mAds_Manage_Class";
    /**
     * Latest native ad request; each loadFacebookNativeAds call replaces it, which lets onAdLoaded
     * tell the current request from earlier ones.
     */
    public static NativeAd nativeAd;
    /**
     * Latest Google interstitial, replaced on each online scrLoadGoogleFullScreenAds call;
     * screenShowFullscreen shows it only once isLoaded reports true.
     */
    public static com.google.android.gms.ads.InterstitialAd googleFullscreen;
    /**
     * Same role for the Facebook interstitial, filled by scrLoadFacebookFullScreenAds and checked
     * with isAdLoaded before it is shown.
     */
    public static InterstitialAd facebookFullscren;
    public static Dialog dialog;
    

    /**
     * Returns false when the system reports no active network, and true only when that network is
     * connected; the fullscreen entry point and both interstitial loaders use it to skip network
     * work while offline.
     */
    public static boolean isConnected(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Loads a native banner for the activity's native_banner_ad_container view; the view is looked
     * up once here and captured by the listener, so the activity's layout must already contain it.
     */
    public static void loadFacebookNativeBanner(Activity activity) {
        NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.facebook_native_banner));

        AdSettings.addTestDevice(activity.getResources().getString(R.string.fb_test_id));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // A failed load is ignored, so the container keeps whatever the layout put there.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that was requested here
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showFacebookNativeBanner(nativeBannerAd, nativeAdLayout, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // load the ad
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Renders a loaded banner into the container; each call appends one more inflated view,
     * because the container is not cleared here.
     */
    public static void showFacebookNativeBanner(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout, Activity activity) {
        // Unregister last ad
        nativeBannerAd.unregisterView();


        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.scc_facebook_native_banner, nativeAdLayout, false);
        // Inflated with attachToRoot false and then added by hand, so inflate returns the banner's
        // own LinearLayout root, which the cast needs.
        nativeAdLayout.addView(adView);


        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
        // Clearing before adding at index 0 leaves the options view as the only child of its slot.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action react to clicks; the icon view is passed for the SDK
        // to render the icon into, not as a clickable view.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Requests a full native ad and inflates it into nativeAdContainer when it arrives; height and
     * isShowMedia go to inflateAd unchanged.
     */
    public static void loadFacebookNativeAds(final NativeAdLayout nativeAdContainer,Activity mcontext, final int height, final boolean isShowMedia) {
        // Must be set before the load, because inflateAd, run from the load callback, takes its
        // context from this field.
        activityone = mcontext;
        nativeAd = new NativeAd(mcontext, mcontext.getResources().getString(R.string.facebook_native_id));
        AdSettings.addTestDevice(mcontext.getResources().getString(R.string.fb_test_id));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Because nativeAd is static, a callback from an older request finds a newer ad in
                // the field and returns here, so only the latest request is inflated.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd, nativeAdContainer,height,isShowMedia);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Renders a native ad using the scc_facebook_native_main_logo layout; like the banner
     * renderer, it appends to the container without clearing it.
     */
    public static void inflateAd(NativeAd nativeAds, NativeAdLayout nativeAdContainer, int height, boolean isShowMedia) {
        // Unregister last ad
        nativeAds.unregisterView();


        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activityone);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.scc_facebook_native_main_logo, nativeAdContainer, false);
        nativeAdContainer.addView(adView);


        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activityone, nativeAds, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // The media view starts hidden and is shown only when isShowMedia is true.
        nativeAdMedia.setVisibility(View.GONE);
        if (isShowMedia) {
            nativeAdMedia.setVisibility(View.VISIBLE);
        }
        // A height of 0 keeps the layout's own media height; any other value, such as 300, makes
        // the media view 300 pixels tall at full width, and this is applied even when the media
        // view is hidden.
        if (height != 0) {
            ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(layoutParams);
        }

        // Set the Text.
        nativeAdTitle.setText(nativeAds.getAdvertiserName());
        nativeAdBody.setText(nativeAds.getAdBodyText());
        nativeAdSocialContext.setText(nativeAds.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAds.getAdCallToAction());
        sponsoredLabel.setText(nativeAds.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Clicks are registered on the title and call-to-action only; the media and icon views are
        // passed for the SDK to render into.
        nativeAds.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Handles one navigation step. When offline, when ads are off, on a non-ad turn, or when the
     * chosen ad is not loaded, scrTransActMethod broadcasts at once; a shown ad leaves that
     * broadcast to its close callback.
     */
    public static void screenShowFullscreen(Activity adsCurrentAcitvity){
        Screenc_AdsPrefUtils adsCAdsPrefUtils = new Screenc_AdsPrefUtils(adsCurrentAcitvity);
        // Stored so the Unity callbacks, which receive no activity, can broadcast and preload
        // later.
        Screenc_AppConstant.adsCurrentAcitvity = adsCurrentAcitvity;
        Boolean isAdsShown = false;
        if(isConnected(adsCurrentAcitvity)) {
                // A stored Priority of 0 turns fullscreen ads off entirely.
                if (adsCAdsPrefUtils.getInt(Screenc_AppConstant.Priority, 0) == 0) {
                    scrTransActMethod(adsCurrentAcitvity);
                } else {
                    // The stored Priority is the ad frequency. With 3, the shared counter starts
                    // at -1 and yields 0, 1, 2, 0, and so on, so the first call and every third
                    // call after it are ad turns.
                    int Priority = scrGetNextPriorityTurn(adsCAdsPrefUtils.getInt(Screenc_AppConstant.Priority, 3));
                    Log.e(TAG, "Priority : " + Priority);
                    if (Priority == 0) {
                        // Advances the stored sequence, so a sequence slot is used up only on ad
                        // turns.
                        String mAdsType = Screenc_AppConstant.mGetNextAds(adsCurrentAcitvity);
                        mAdsType = mAdsType.trim().toLowerCase();
                        if (mAdsType.equals("f")) {
                            if (facebookFullscren != null && facebookFullscren.isAdLoaded()) {
                                facebookFullscren.show();
                                isAdsShown=true;
                            } else {
                                scrTransActMethod(adsCurrentAcitvity);
                            }
                        } else if (mAdsType.equals("g")) {
                            try {
                                if (googleFullscreen != null && googleFullscreen.isLoaded()) {
                                    googleFullscreen.show();
                                    isAdsShown=true;
                                } else {
                                    scrTransActMethod(adsCurrentAcitvity);
                                }
                            } catch (Exception e) {
                            }

                        } else if (mAdsType.equals("u")) {
                            // Marked as shown in either case: when Unity is not ready,
                            // scrShowUnityFullscreenAds broadcasts and preloads by itself, so the
                            // preload below must not run a second time.
                            scrShowUnityFullscreenAds(adsCurrentAcitvity);
                            isAdsShown=true;
                        }  else {
                            scrTransActMethod(adsCurrentAcitvity);
                        }
                        // Shown ads preload from their close callbacks; this covers the ad turns
                        // where nothing was shown.
                        if(!isAdsShown){
                            scrPreloadNextTurnAds(adsCurrentAcitvity);
                        }
                    } else {
                        scrTransActMethod(adsCurrentAcitvity);
                    }

                }

        }else{
            scrTransActMethod(adsCurrentAcitvity);
        }
    }

    /**
     * Loads the interstitial for the network the next ad turn will pick, found by peeking at the
     * sequence without advancing it; types other than "f" and "g", including "u", start no load
     * here.
     */
    public static void scrPreloadNextTurnAds(Activity adsCurrentAcitvity) {
        Log.d(TAG, "scrPreloadNextTurnAds: start");
        String mAdsType = Screenc_AppConstant.mGetNextLoadAds(adsCurrentAcitvity);
        mAdsType = mAdsType.trim().toLowerCase();
        if (mAdsType.equals("f")) {
            scrLoadFacebookFullScreenAds(adsCurrentAcitvity);
            Log.e(TAG, "scrPreloadNextTurnAds:F ");
        } else if (mAdsType.equals("g")) {
            scrLoadGoogleFullScreenAds(adsCurrentAcitvity);
            Log.d(TAG, "scrPreloadNextTurnAds:G ");

        }

    }

    /**
     * Offline this does nothing and the previous googleFullscreen stays. Online it replaces the
     * field with a new ad before requesting, so an earlier loaded but unshown Google ad is no
     * longer referenced.
     */
    public static void scrLoadGoogleFullScreenAds(final Activity activity) {
        Log.d(TAG, "scrLoadGoogleFullScreenAds: ");
        if(isConnected(activity)) {
            googleFullscreen = new com.google.android.gms.ads.InterstitialAd(activity);
            googleFullscreen.setAdUnitId(activity.getResources().getString(R.string.google_fullscreen));
            if (!googleFullscreen.isLoading()) {
                if (!googleFullscreen.isLoaded()) {
                    try{
                        AdRequest adRequest = new AdRequest.Builder().build();
                        googleFullscreen.loadAd(adRequest);
                    }catch (Exception e){

                    }
                }
            }
            try {

                // The listener is attached after loadAd is called on the same object;
                // onAdFailedToLoad only logs, leaving the ad unloaded so screenShowFullscreen goes
                // on without it.
                googleFullscreen.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e(TAG, "google nAdLoaded: ");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e(TAG, "google onAdFailedToLoad: "+loadAdError.toString());
                    }

                    // Closing the ad is what continues the app flow and starts the next preload.
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        scrTransActMethod(activity);
                        scrPreloadNextTurnAds(activity);
                    }
                });

            } catch (Exception e) {

            }

        }
    }

    /**
     * Only ever a preload: screenShowFullscreen shows an ad that is loaded and otherwise continues
     * at once, so no flow waits on this load. Like the Google loader, a failed load is only
     * logged and offline nothing is loaded.
     */
    public static void scrLoadFacebookFullScreenAds(final Activity activity) {
        Log.d(TAG, "scrLoadFacebookFullScreenAds: ");
        // Runs on every call, before the connectivity check, so it happens even offline.
        AudienceNetworkAds.initialize(activity);
        if(isConnected(activity)) {
            facebookFullscren = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_fullscreen_id));
            AdSettings.addTestDevice(activity.getResources().getString(R.string.fb_test_id));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(TAG, "onInterstitialDisplayed: ");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAG, "facebook Interstitial ad dismissed.");
                    // Dismissal continues the app flow and preloads the next turn, the same as
                    // Google's onAdClosed.
                    scrTransActMethod(activity);
                    scrPreloadNextTurnAds(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG, "onError: ");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "onAdLoaded: ");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "onAdClicked: ");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "onLoggingImpression: ");

                }
            };

            facebookFullscren.loadAd(facebookFullscren.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    /**
     * Shows the Unity placement if the SDK reports it ready. Otherwise it continues at once and
     * preloads, passing the activity stored by screenShowFullscreen rather than the parameter.
     */
    public static void scrShowUnityFullscreenAds(Activity activity) {
        String unityPlacementId = activity.getResources().getString(R.string.placementId);
        Log.e(TAG, "mshowUnityFullscreenAds: " + UnityAds.isReady(unityPlacementId));
        if (UnityAds.isReady(unityPlacementId)) {
            UnityAds.show(activity, unityPlacementId);
        } else {
            scrTransActMethod(activity);
            scrPreloadNextTurnAds(Screenc_AppConstant.adsCurrentAcitvity);
        }
    }

    /**
     * A shared round-robin counter over 0 .. adspriority-1. If the bound shrinks
     * below the current value, the counter resets to 0; a bound of 0 or less always yields 0.
     */
    public static int scrGetNextPriorityTurn(int adspriority) {

        // Shared by every caller and starting at -1, so the first call returns 0. With a bound of
        // 2, calls return 0, 1, 0, 1.
        Screenc_AppConstant.AdsPriority++;
        if (Screenc_AppConstant.AdsPriority >= adspriority) {
            Screenc_AppConstant.AdsPriority = 0;
        }
        return Screenc_AppConstant.AdsPriority;

    }

    /**
     * This is the continue signal. It broadcasts an intent whose action is the package name, a dot
     * and IdentifyActivity; for example, with IdentifyActivity "Main" the action is
     * "<package>.Main".
     */
    public static void scrTransActMethod(Activity activity) {
        Intent intent = new Intent(activity.getPackageName() + "." + Screenc_AppConstant.IdentifyActivity);
        activity.sendBroadcast(intent);
    }


    /**
     * Only the finish callback acts here; it continues the flow and preloads through
     * adsCurrentAcitvity, which screenShowFullscreen must have set beforehand.
     */
    public static class scrUnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            Log.e(TAG, "onUnityAdsReady: " + s);
            Log.e(TAG, "onUnityAdsReady: " + UnityAds.isReady(s));
        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.e(TAG, "onUnityAdsStart: " + s);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Completed, skipped and errored finishes all get the same handling, since finishState
            // is only logged.
            Log.e(TAG, "onUnityAdsFinish: " + s);
            Log.e(TAG, "onUnityAdsFinish: " + finishState);
            scrTransActMethod(Screenc_AppConstant.adsCurrentAcitvity);
            scrPreloadNextTurnAds(Screenc_AppConstant.adsCurrentAcitvity);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.e(TAG, "onUnityAdsError: " + s);
            Log.e(TAG, "onUnityAdsError: " + unityAdsError.toString());
        }
    }
}
