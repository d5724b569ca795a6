/*
 * Lists saved creation videos from the creation folder in a two-column grid, newest first, with a
 * native ad above. onCreate reads each file's last-modified time into MyCreationModel objects and
 * sorts them oldest first. setVideoListAdapter then reverses that list before handing it to
 * Roma_MyCreationAdapter, so the two must run in that order. Playback stops when a playing item
 * scrolls off screen, when the screen pauses, or when it is exited, except that a fullscreen
 * player takes the back press first.
 */
package com.example.diwalivideomaker.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.adapter.Roma_MyCreationAdapter;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.model.MyCreationModel;
import com.example.diwalivideomaker.utils.Constant;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class Roma_MyCreationActivity extends BaseActivity {

    LinearLayout adsLayout;
    public Roma_MyCreationAdapter myCreationAdapter;
    public ArrayList<MyCreationModel> myCreationModelArrayList;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roma_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);

        NativeAdLayout nativeAdLayout = findViewById(R.id.nativefb);
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(nativeAdLayout, Roma_MyCreationActivity.this,150,true);

        myCreationModelArrayList = new ArrayList<>();
        File root = new File(Constant.getMyCreationVideoPath());
        // listFiles returns null when the folder is missing or unreadable; the check leaves the
        // list empty so the grid shows nothing.
        File[] list = root.listFiles();
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                Date lastModDate = new Date(list[i].lastModified());
                MyCreationModel model = new MyCreationModel();
                model.setDate(lastModDate);
                model.setVideopath(list[i].getPath());
                myCreationModelArrayList.add(model);
            }
        }
        // Sorts ascending by modification date: files with times 10, 30 and 20 become 10, 20, 30,
        // and the reverse in setVideoListAdapter then yields 30, 20, 10.
        Collections.sort(myCreationModelArrayList, new Comparator<MyCreationModel>() {
            @Override
            public int compare(MyCreationModel o1, MyCreationModel o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        setVideoListAdapter();
    }

    public void setVideoListAdapter() {
        myCreationAdapter = new Roma_MyCreationAdapter(Roma_MyCreationActivity.this);
        // Span count 2 with orientation 1 (vertical) and no reverse layout gives two columns that
        // scroll downward.
        listRecyclerview.setLayoutManager(new GridLayoutManager(Roma_MyCreationActivity.this, 2, 1, false));
        listRecyclerview.setAdapter(myCreationAdapter);
        // Reverses in place, turning the oldest-first order from onCreate into newest first; a
        // second call would flip it back.
        Collections.reverse(myCreationModelArrayList);
        myCreationAdapter.setData(myCreationModelArrayList);
        listRecyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Runs for every child leaving the window, but only a view whose player holds the
                // URL now loaded in the media manager stops playback, so scrolling past idle items
                // leaves a playing video alone.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // Only release players that are not fullscreen.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }


    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, such as by leaving
        // fullscreen, and the screen then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video left playing when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }


}
