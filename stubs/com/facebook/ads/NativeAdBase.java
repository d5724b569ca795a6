// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdBase: loads at once with fixed plain texts; clicks on registered views are reported to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads load with a posted onAdLoaded and return the same fixed texts, with no network request; this
 * class never calls onError, onMediaDownloaded or onLoggingImpression. Registered views report
 * onAdClicked until unregisterView clears their listeners.
 */
public abstract class NativeAdBase implements Ad {
    private static final String TAG = "NativeAdBase";

    private final String placementId;
    private NativeAdListener listener;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        Log.d(TAG, "loadAd: " + placementId);
        listener = config.listener;
        // Posted, so the caller finishes its own setup before the ad is inflated.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(NativeAdBase.this);
            }
        });
    }

    public String getAdvertiserName() {
        return "Sponsored app";
    }

    public String getAdBodyText() {
        return "An app picked for you.";
    }

    public String getAdSocialContext() {
        return "Free";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    void registerClicks(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + placementId);
                    listener.onAdClicked(NativeAdBase.this);
                }
            });
            clickableViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
