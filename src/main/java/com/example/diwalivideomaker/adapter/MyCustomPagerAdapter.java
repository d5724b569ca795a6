/*
 * Supplies ViewPager pages, one for each thumbnail name in the first Videodata of the list. Only
 * element 0 of the list is ever read. Each page inflates a layout holding a JzvdStd player, loads
 * the thumbnail into the player's thumb image with Glide, and points the player at a video URL
 * built from the same name with "jpg" swapped for "mp4". Created pages are added to the container,
 * and destroying any page releases every playing video.
 */
package com.example.diwalivideomaker.adapter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.model.Videodata;
import com.example.diwalivideomaker.utils.Constant;

import java.util.ArrayList;

public class MyCustomPagerAdapter extends PagerAdapter {
    Context context;

    private ArrayList<Videodata> data;
    JzvdStd videoplayer;
    LayoutInflater layoutInflater;
    LinearLayout linmain;

    public MyCustomPagerAdapter(Context context, ArrayList<Videodata> data) {
        this.context = context;
        this.data = data;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count is the size of the first item's thumb list, or zero when that list is
        // null; an empty data list makes data.get(0) throw, so it needs at least one element.
        return data.get(0).getThumb() != null ? data.get(0).getThumb().size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each key object is the inflated page root that instantiateItem returns, so an identity
        // check pairs a page with its key.
        return view == ((LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = layoutInflater.inflate(R.layout.custompager, container, false);
        // These fields are overwritten for every page, so they always refer to the page created
        // last.
        videoplayer = v.findViewById(R.id.videoplayer);
        linmain = v.findViewById(R.id.linmain);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_load);

        Glide.with(videoplayer.getContext()).load(Constant.thumbhalf + data.get(0).getThumb().get(position)).apply(requestOptions).centerCrop().into(videoplayer.thumbImageView);
        // replace changes every "jpg" in the name, so "x/clip.jpg" becomes "x/clip.mp4", and a
        // folder named "jpg" would change too.
        String replaceVideoPath = data.get(0).getThumb().get(position).replace("jpg", "mp4");
        videoplayer.setUp(Constant.videohalf + replaceVideoPath, "", JzvdStd.SCREEN_WINDOW_LIST);
        // This is a static setting, so it applies to every JzvdStd player and not just this page.
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        container.addView(v);
        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
        // This stops all players, including those on pages still shown, not only the one being
        // removed.
        JzvdStd.releaseAllVideos();
    }
}
