/*
 * Full-screen activity that lists trending apps in a three-column grid, taken from the first entry
 * of Screenc_AppConstant.appManageModelArrayList. A close button calls the inherited mExitApp. The
 * static trendingAppActivity field holds the latest instance. The grid is built once in onCreate,
 * and configuration changes rebuild its layout manager and recompute the adapter's width.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.diwalivideomaker.R;

public class Screenc_TrendingAppScreen extends Screenc_Ads_Api_Class {

    private static final String TAG = "mTrendingAppScreen";
    public static Screenc_TrendingAppScreen trendingAppActivity;
    private ImageView closeApp;
    RecyclerView recyclerView;
    Screenc_TrendingAppAdapter trendingAppAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set on the window before super.onCreate and before the content
        // view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scc_trading_activity);

        trendingAppActivity = this;
        recyclerView = findViewById(R.id.recyclerView);
        closeApp = findViewById(R.id.btnClose);

        mSetAppListAdapter();
        closeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExitApp();
            }
        });

    }


    /**
     * get(0) throws if the app-manage list is still empty, so that data must already be loaded
     * when this activity starts. On this first call the width step is skipped, because the adapter
     * is created afterwards.
     */
    public void mSetAppListAdapter() {
        mOrientationBasedUI(getResources().getConfiguration().orientation);
        trendingAppAdapter = new Screenc_TrendingAppAdapter(this);
        recyclerView.setAdapter(trendingAppAdapter);
        trendingAppAdapter.setData(Screenc_AppConstant.appManageModelArrayList.get(0).getTrending_Apps());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientationBasedUI(newConfig.orientation);
    }

    /**
     * Each orientation gets three columns, and the adapter's width is a third of the display
     * width; for example, 720 px gives 240 px.
     */
    private void mOrientationBasedUI(int orientation) {
        final WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        if (trendingAppAdapter != null) {
            final int width = outMetrics.widthPixels / 3;
            trendingAppAdapter.setLayoutParams(width);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

    }
}
