package com.example.diwalivideomaker.imagepicker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;

import java.util.ArrayList;

/**
 * Grid cells for the image and video pickers: a square thumbnail with an overlay shown while the
 * item is selected. Glide takes a frame for video files.
 */
public class CustomImageSelectAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ImageModel> arrayList;
    private LayoutInflater layoutInflater;
    private int size;

    public CustomImageSelectAdapter(Activity activity, ArrayList<ImageModel> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ImageModel getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arrayList.get(position).id;
    }

    /**
     * Sets the side of each square cell in pixels and redraws the grid with it.
     */
    public void setLayoutParams(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    /**
     * Drops the list and the activity so the adapter keeps neither alive after the grid is gone.
     */
    public void releaseResources() {
        arrayList = null;
        activity = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.grid_view_item_image_select, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.image_view_image_select);
            viewHolder.view = convertView.findViewById(R.id.view_alpha);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;
        viewHolder.view.getLayoutParams().width = size;
        viewHolder.view.getLayoutParams().height = size;

        ImageModel imageModel = arrayList.get(position);
        viewHolder.view.setVisibility(imageModel.isSelected ? View.VISIBLE : View.GONE);
        Glide.with(activity).load(imageModel.path).centerCrop().into(viewHolder.imageView);
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        View view;
    }
}
