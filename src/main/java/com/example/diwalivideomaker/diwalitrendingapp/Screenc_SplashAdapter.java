/*
 * Binds a list of Screenc_Trending_Apps_Model entries to grid rows. setData swaps in the list and
 * redraws the whole grid, and onCreateViewHolder inflates one row layout per holder.
 * onBindViewHolder fills the title, loads the icon with Glide from Screenc_AppConstant.halfUrl
 * plus the entry's icon path, starts a blink animation, and wires a click that hands the entry's
 * app id to Screenc_AppConstant.mRateApp. The Activity passed to the constructor is kept for
 * Glide, the animation and the click call.
 */
package com.example.diwalivideomaker.diwalitrendingapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.diwalivideomaker.R;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class Screenc_SplashAdapter extends RecyclerView.Adapter<Screenc_SplashAdapter.ViewHolder> {
    private static final String TAG = "mSplashAdapter";
    protected int size;
    private ArrayList<Screenc_Trending_Apps_Model> data = new ArrayList<>();
    private LayoutInflater inflater;

    private Activity activity;


    public Screenc_SplashAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row; passing null
     * makes getItemCount report 0.
     */
    public void setData(ArrayList<Screenc_Trending_Apps_Model> dataList) {
        data = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Screenc_SplashAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scc_splash_trading_grid_row, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Any exception while filling the title, icon or animation is only logged, and the click
        // listener below is still attached, so a bad entry shows a partly filled row.
        try {
            holder.txtAppTitle.setText("" + data.get(position).getApp_name());
            // The selected state is what lets a TextView run a marquee on a long app name, if the
            // row layout enables one.
            holder.txtAppTitle.setSelected(true);

            Glide.with(activity).load(Screenc_AppConstant.halfUrl + data.get(position).getApp_icon()).centerCrop().into(holder.imgAppLogo);

            setFadeAnimation(holder.imgAppLogo);


        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: " );
        }

        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list held at click time, at the position captured when this row was
                // bound.
                Screenc_AppConstant.mRateApp(activity, data.get(position).getApp_id());
            }
        });

    }

    private void setFadeAnimation(View view) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.blink_animation);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppLogo;
        TextView txtAppTitle;
        RelativeLayout main;
        LinearLayout rowbg;
        TextView txtadhint;

        ViewHolder(View itemView) {
            super(itemView);
            imgAppLogo = itemView.findViewById(R.id.imgAppLogo);
            txtAppTitle = itemView.findViewById(R.id.txtAppTitle);
            main = itemView.findViewById(R.id.main);
            rowbg =itemView.findViewById(R.id.rowbg);
            txtadhint = itemView.findViewById(R.id.txtadhint);

        }
    }
}
