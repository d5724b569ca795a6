/*
 * Shows a splash screen that either forwards to Roma_DashboardActivity or shows a three-column
 * grid of trending apps with a get-started button. Without a connection it jumps straight to the
 * dashboard; with one it calls mGetAppManageData and then waits for broadcasts on the package's
 * .USER_ACTION and .Roma_DashboardActivity actions. The static
 * Screenc_AppConstant.IdentifyActivity string is the shared state. It is set to
 * "Roma_DashboardActivity" before Screenc_Ads_Manage_Class.screenShowFullscreen is called, so the
 * next broadcast opens the dashboard, and it is cleared on both paths that start the dashboard.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.activity.BaseActivity;
import com.example.diwalivideomaker.activity.Roma_DashboardActivity;
import com.facebook.ads.NativeAdLayout;

public class Screenc_SplashScreen extends BaseActivity {

    public static Screenc_SplashScreen splashActivity;

    private RecyclerView recyclerView;
    private Screenc_SplashAdapter splashAdapter;
    private TextView btnGetStarted;
    LinearLayout LL_Main;
    NativeAdLayout native_banner_ad_container;
    private boolean receiverRegistered;

    /**
     * When no dashboard hop is pending, the getStarted preference (1 when unset) decides. A value
     * of 1 fills the grid from the fetched data and reveals LL_Main; any other value queues the
     * dashboard and calls the fullscreen step at once, skipping the grid.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Jordan", "onReceive: ");
            if (Screenc_AppConstant.IdentifyActivity.equals("Roma_DashboardActivity")) {
                Intent it = new Intent(Screenc_SplashScreen.this, Roma_DashboardActivity.class);
                startActivity(it);
                Screenc_AppConstant.IdentifyActivity = "";
                finish();
            } else {
                Log.d("Jordan", "onReceive: " + prefrence.getInt(Screenc_AppConstant.getStarted, 1));
                if (prefrence.getInt(Screenc_AppConstant.getStarted, 1) == 1) {
                    mSetAppListAdapter();
                    LL_Main.setVisibility(View.VISIBLE);
                } else {
                    Screenc_AppConstant.IdentifyActivity = "Roma_DashboardActivity";
                    Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_SplashScreen.this);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scc_splash_acvtivity);
        // Kept in a static field so this activity can be reached without an instance reference;
        // cleared in onDestroy.
        splashActivity = this;

        // finish() does not leave onCreate, so the view lookups and the ad load below still run on
        // the offline path.
        if (Screenc_AppConstant.mIsConnected(Screenc_SplashScreen.this)) {
            mGetAppManageData();
        } else {
            Intent intent = new Intent(getApplicationContext(), Roma_DashboardActivity.class);
            startActivity(intent);
            Screenc_AppConstant.IdentifyActivity = "";
            finish();
        }

        native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(native_banner_ad_container, this, 180, true);
        btnGetStarted = findViewById(R.id.btnGetStarted);
        LL_Main = findViewById(R.id.LL_Main);
        recyclerView = findViewById(R.id.recyclerView);

        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the receiver's else branch: the flag makes the broadcast that
                // follows the fullscreen call open the dashboard.
                Screenc_AppConstant.IdentifyActivity = "Roma_DashboardActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_SplashScreen.this);

            }
        });
    }

    /**
     * Screenc_AppConstant.appManageModelArrayList must hold at least one entry, or get(0) throws.
     * The grid layout is set before the adapter exists, so the width step in mOrientationBasedUI
     * is skipped on a first call.
     */
    public void mSetAppListAdapter() {
        mOrientationBasedUI(getResources().getConfiguration().orientation);
        splashAdapter = new Screenc_SplashAdapter(this);
        recyclerView.setAdapter(splashAdapter);
        splashAdapter.setData(Screenc_AppConstant.appManageModelArrayList.get(0).getTrending_Apps());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientationBasedUI(newConfig.orientation);
    }

    /**
     * Each orientation gets the same three-column GridLayoutManager. The width handed to the
     * adapter is a third of the display width; for example, 1080 px gives 360 px.
     */
    private void mOrientationBasedUI(int orientation) {
        final WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        if (splashAdapter != null) {
            final int width = outMetrics.widthPixels / 3;
            splashAdapter.setLayoutParams(width);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered once and kept while paused, so a broadcast sent meanwhile (the config fetch,
        // an ad closing) still arrives and a later resume adds no second registration.
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
            registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".Roma_DashboardActivity"));
            receiverRegistered = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this instance, so an older instance being destroyed
        // does not wipe a newer splash screen's reference.
        if (splashActivity == this) {
            splashActivity = null;
        }
        if (broadcastReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, as when the activity is destroyed before its first onResume.
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
