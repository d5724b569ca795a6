/*
 * Shows two tabs for one template path: a grid of device images with multi-select, and a fragment
 * for gallery videos. Images are read from the MediaStore on a worker thread and swapped into the
 * list the grid adapter already holds. Each tap flips an item's isSelected, and the done button
 * sends the selected items and the template path to the editor. The done button is a static field
 * so the video fragment can hide it, and showImagesTab shows it again.
 */
package com.example.diwalivideomaker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.fragment.Roma_VideoFragment;
import com.example.diwalivideomaker.imagepicker.adapters.CustomImageSelectAdapter;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;
import com.example.diwalivideomaker.utils.Constant;

import java.util.ArrayList;

/**
 * Picks the content for the downloaded template (VIDEO_PATH): several images for the slideshow,
 * or, on the videos tab, one gallery video that goes to the trimmer.
 */
public class Roma_MediaActivity extends BaseActivity {
    private static final String TAG = "Roma_MediaActivity";
    // Static because Roma_VideoFragment hides it while the videos tab is shown.
    public static TextView btnDoneSelection;
    private TextView btnImages, btnVideos;
    private GridView gridImages;
    private FrameLayout fragmentContainer;
    private CustomImageSelectAdapter adapter;
    /**
     * Shared with the adapter by reference. It is only cleared and refilled, never reassigned, so
     * the adapter always draws the current contents.
     */
    private final ArrayList<ImageModel> imageModels = new ArrayList<>();
    private String videoPath;
    /**
     * Column order matters, because loadImages reads id, name and path by indexes 0, 1 and 2 of
     * this array.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roma_media);
        videoPath = getIntent().getStringExtra(Constant.VIDEO_PATH);
        Log.e(TAG, "template: " + videoPath);

        btnImages = findViewById(R.id.btnImages);
        btnVideos = findViewById(R.id.btnVideos);
        btnDoneSelection = findViewById(R.id.btnDoneSelection);
        gridImages = findViewById(R.id.grid_images);
        fragmentContainer = findViewById(R.id.fragment_container);

        adapter = new CustomImageSelectAdapter(this, imageModels);
        gridImages.setAdapter(adapter);
        // Each cell side is a third of the screen width; a 1080 px wide screen gives 360 px cells.
        adapter.setLayoutParams(getResources().getDisplayMetrics().widthPixels / 3);

        gridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageModel imageModel = imageModels.get(position);
                // A tap toggles the item, so tapping it twice leaves it unselected. The adapter
                // then redraws the selection overlay.
                imageModel.isSelected = !imageModel.isSelected;
                adapter.notifyDataSetChanged();
            }
        });

        btnImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagesTab();
            }
        });

        btnVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideosTab();
            }
        });

        btnDoneSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected items keep the grid's order, newest image first.
                ArrayList<ImageModel> selected = new ArrayList<>();
                for (ImageModel imageModel : imageModels) {
                    if (imageModel.isSelected)
                        selected.add(imageModel);
                }
                if (selected.isEmpty()) {
                    Toast.makeText(Roma_MediaActivity.this, "Select at least one image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The editor takes its images from the music screen's list whenever that list is
                // not empty; a fresh selection must replace what an earlier editor left there.
                Roma_AddMusicActivity.selectedImageModelsdata = new ArrayList<>();
                Intent intent = new Intent(Roma_MediaActivity.this, Roma_VideoEditorActivity.class);
                intent.putParcelableArrayListExtra(Constant.INTENT_EXTRA_IMAGES, selected);
                // The same template path goes under both keys unchanged.
                intent.putExtra(Constant.VIDEO_PATH, videoPath);
                intent.putExtra(Constant.OLD_VIDEO_PATH, videoPath);
                startActivity(intent);
            }
        });

        // The images tab is shown before the load starts, so the grid is visible but empty until
        // the worker's result arrives.
        showImagesTab();
        loadImages();
    }

    private void showImagesTab() {
        btnImages.setAlpha(1f);
        btnVideos.setAlpha(0.6f);
        fragmentContainer.setVisibility(View.GONE);
        gridImages.setVisibility(View.VISIBLE);
        btnDoneSelection.setVisibility(View.VISIBLE);
    }

    private void showVideosTab() {
        btnImages.setAlpha(0.6f);
        btnVideos.setAlpha(1f);
        gridImages.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        // The fragment hides btnDoneSelection itself when its view is created.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new Roma_VideoFragment()).commit();
    }

    /**
     * Reads the device's images, newest first, off the main thread and shows them in the grid.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageModel> list = new ArrayList<>();
                // Sorted by DATE_ADDED descending, so the newest images come first. A null cursor
                // leaves the list empty.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                        String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                        String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                        list.add(new ImageModel(id, name, path, false));
                    }
                    // The rows are gathered into a local list, not the shared field, which is only
                    // changed on the main thread.
                    cursor.close();
                }
                Log.e(TAG, "images found: " + list.size());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Using clear and addAll on the main thread keeps the adapter's list
                        // object, and notifyDataSetChanged then redraws the grid.
                        imageModels.clear();
                        imageModels.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
