/*
 * Shows saved video files in a RecyclerView, one row for each MyCreationModel path. Each row shows
 * the file name, a Glide-loaded frame of the video as the thumbnail, and a JzvdStd player set to
 * the local path. The share button passes the file to Constant.shareVideoFile. The delete button
 * opens a confirmation dialog that removes the file, its folder if that is now empty, and the list
 * entry. Both setData and a confirmed delete redraw the whole list.
 */
package com.example.diwalivideomaker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.model.MyCreationModel;
import com.example.diwalivideomaker.utils.Constant;
import com.example.diwalivideomaker.widget.VTextView;

import java.io.File;
import java.util.ArrayList;

public class Roma_MyCreationAdapter extends RecyclerView.Adapter<Roma_MyCreationAdapter.ViewHolder> {

    private static final String TAG = "Roma_MyCreationAdapter";
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<MyCreationModel> data = new ArrayList<>();

    public Roma_MyCreationAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * The caller's list itself is kept, not a copy, so deletes here also shrink that list.
     */
    public void setData(ArrayList<MyCreationModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mycration_list_row, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        File file = new File(data.get(position).getVideopath());
        // Only the last path segment shows, so "/dir/clip.mp4" shows as "clip.mp4".
        holder.txtVideoName.setText(file.getName() + "");

        Glide.with(holder.videoplayer.getContext()).load(data.get(position).getVideopath()).centerCrop().into(holder.videoplayer.thumbImageView);
        holder.videoplayer.setUp(data.get(position).getVideopath(), "", JzvdStd.SCREEN_WINDOW_LIST);
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        holder.videoplayer.titleTextView.setVisibility(View.GONE);

        // The position captured here still matches the row after a delete, because every delete
        // calls notifyDataSetChanged, which binds each row again with its new position.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.shareVideoFile(activity, new File(data.get(position).getVideopath()));
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteVideo(position);
            }
        });
    }

    public void deleteVideo(final int position) {
        // The dialog has no title bar and a transparent window background, so only the shape drawn
        // by the delete layout shows.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.roma_delete_video_dialog);
        VTextView btnYes = dialog.findViewById(R.id.btnYes);
        VTextView btnNo = dialog.findViewById(R.id.btnNo);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(data.get(position).getVideopath());
                String parent = file.getParent();
                if (file.exists()) {
                    file.delete();
                }
                // File.delete on a folder only works when it is empty, so the parent folder goes
                // away only if this video was the last file in it.
                new File(parent).delete();
                // remove(Object) drops the first element equal to the one at this position.
                data.remove(data.get(position));
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A tap outside the dialog closes it without deleting, the same as No.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Non-static, so each holder belongs to the adapter that created it; ButterKnife.bind fills
     * the annotated fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoplayer)
        JzvdStd videoplayer;

        @BindView(R.id.txtVideoName)
        TextView txtVideoName;
        @BindView(R.id.btnShare)
        ImageView btnShare;
        @BindView(R.id.btnDelete)
        ImageView btnDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
