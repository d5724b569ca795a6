/*
 * Fills the shared template URLs and list in Constant, then lets the user page through the
 * templates and open one. onCreate must set the URL fields before loadTemplates builds its list
 * URL from them. The fetch runs on a worker thread and hands its result to the main looper, where
 * it replaces Constant.videothumblist and sets the pager adapter. The create button reads that
 * same list to pick the template under the pager's current page.
 */
package com.example.diwalivideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdStd;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.adapter.MyCustomPagerAdapter;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_TrendingAppScreen;
import com.example.diwalivideomaker.model.Videodata;
import com.example.diwalivideomaker.utils.Constant;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Home screen: pages through the server's templates, opens the shown one in
 * Roma_VideoplayActivity, or opens My Creation.
 */
public class Roma_DashboardActivity extends BaseActivity {
    private static final String TAG = "Roma_DashboardActivity";
    ViewPager viewPager;
    Button btnCreate, btnMyCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roma_dashboard);

        // Each derived prefix is this base with thumb/, preview/ or template/ appended, and
        // loadTemplates appends list the same way. These fields must therefore be set before
        // anything builds a URL from them.
        Constant.VideoMainUrl = getString(R.string.video_base_url);
        Constant.thumbhalf = Constant.VideoMainUrl + "thumb/";
        Constant.videohalf = Constant.VideoMainUrl + "preview/";
        Constant.videorufhalf = Constant.VideoMainUrl + "template/";

        viewPager = findViewById(R.id.viewpager);
        btnCreate = findViewById(R.id.btnCreate);
        btnMyCreation = findViewById(R.id.btnMyCreation);

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shown until the list has loaded with at least one template.
                if (Constant.videothumblist.isEmpty() || Constant.videothumblist.get(0).getThumb() == null
                        || Constant.videothumblist.get(0).getThumb().isEmpty()) {
                    Log.e(TAG, "onClick: no template loaded");
                    return;
                }
                // Pages follow the thumb entries of the first Videodata, so page 2 selects thumb
                // index 2, which is stored in Constant.videoid for the next screen.
                Constant.videoid = Constant.videothumblist.get(0).getThumb().get(viewPager.getCurrentItem());
                startActivity(new Intent(Roma_DashboardActivity.this, Roma_VideoplayActivity.class));
            }
        });

        btnMyCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Roma_DashboardActivity.this, Roma_MyCreationActivity.class));
            }
        });

        loadTemplates();
    }

    /**
     * Reads VideoMainUrl + "list" (JSON [{"thumb":[...]}]) off the main thread and shows it in
     * the pager.
     */
    public void loadTemplates() {
        final String listUrl = Constant.VideoMainUrl + "list";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on any exception, and the main-thread step treats null as a load
                // error.
                ArrayList<Videodata> result = null;
                try {
                    result = mGetJson(listUrl, new TypeToken<ArrayList<Videodata>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e(TAG, "loadTemplates: " + listUrl, e);
                }
                final ArrayList<Videodata> list = result;
                // The views and the shared list are only touched on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null) {
                            Toast.makeText(Roma_DashboardActivity.this, R.string.templates_load_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The list is replaced in place, so other holders of
                        // Constant.videothumblist see the new content. An empty answer clears it
                        // and leaves the pager's old adapter untouched.
                        Constant.videothumblist.clear();
                        Constant.videothumblist.addAll(list);
                        if (Constant.videothumblist.size() > 0) {
                            viewPager.setAdapter(new MyCustomPagerAdapter(Roma_DashboardActivity.this, Constant.videothumblist));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // A player in fullscreen leaves fullscreen first.
        if (JzvdStd.backPress()) {
            return;
        }
        // Once the app-manage config has filled the trending list, back opens the trending screen
        // instead of closing this one.
        if (!Screenc_AppConstant.appManageModelArrayList.isEmpty()) {
            startActivity(new Intent(Roma_DashboardActivity.this, Screenc_TrendingAppScreen.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every JzvdStd player when the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
    }
}
