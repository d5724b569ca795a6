/*
 * Shows the device's videos from MediaStore in a grid and, once one is tapped, opens the trimmer
 * screen for it. onStart builds a main-thread handler and queues a first load. Each load runs on a
 * worker thread that reads the videos newest first and posts the list back to the handler, which
 * fills imageModels and the adapter. A ContentObserver reruns the load when the video store
 * changes, and onStop stops the worker and drops the handler. A tap only records the position and
 * sets a shared marker string; the trimmer is started by the broadcast receiver, and only while
 * that marker still names it.
 */
package com.example.diwalivideomaker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.activity.Roma_Activity_Base_Video_TrimmerK4L;
import com.example.diwalivideomaker.activity.Roma_MediaActivity;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_Ads_Manage_Class;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.imagepicker.adapters.CustomImageSelectAdapter;
import com.example.diwalivideomaker.imagepicker.models.ImageModel;
import com.example.diwalivideomaker.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Roma_VideoFragment extends Fragment{
	@BindView(R.id.progress_bar_image_select)
	ProgressBar progressBarImageSelect;
	@BindView(R.id.text_view_error)
	TextView textViewError;
	@BindView(R.id.grid_view_image_select)
	GridView gridViewImageSelect;
	/**
	 * Read from the host intent's MASKING extra in onCreateView, false when the extra is absent.
	 */
	public boolean masking;
	Unbinder unbinder;
	/**
	 * Taken from the host intent's VIDEO_PATH extra and passed on to the trimmer unchanged.
	 */
	public String videoPath;
	
	BroadcastReceiver broadcastReceiver;
	private CustomImageSelectAdapter adapter;
	private ArrayList<ImageModel> imageModels;
	private ContentObserver observer;
	private Handler handler;
	private Thread thread;
	private boolean receiverRegistered;
	/**
	 * Index into imageModels of the last tapped cell, which the receiver reads later.
	 */
	int pos;
	/**
	 * The loader reads the id, name and path by these three positions, so the order must stay as
	 * it is.
	 */
	private final String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};

	public Roma_VideoFragment() {
		// Built in the constructor so the field is set before the first onResume registers it.
		broadcastReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// The tap handler sets this marker. Clearing it after the launch means a repeated
				// broadcast does nothing until the next tap.
				if (Screenc_AppConstant.IdentifyActivity.equals("Roma_Activity_Base_Video_TrimmerK4L")) {
					Intent trimmerIntent = new Intent(getContext(), Roma_Activity_Base_Video_TrimmerK4L.class);
					// The trimmer is given an empty image list, with only the chosen video's path
					// and the incoming video path.
					trimmerIntent.putParcelableArrayListExtra("images", new ArrayList<ImageModel>());
					trimmerIntent.putExtra(Constant.LOCAL_VIDEO_PATH, imageModels.get(pos).path);
					trimmerIntent.putExtra(Constant.VIDEO_PATH, videoPath);
					startActivity(trimmerIntent);
					Screenc_AppConstant.IdentifyActivity = "";
					// Finishes the host activity, so going back from the trimmer does not return
					// to this picker.
					getActivity().finish();
				}
			}
		};
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.roma_video_fragment, container, false);
		// A single tap picks a video, so the host's shared done button is hidden while this
		// fragment is shown.
		Roma_MediaActivity.btnDoneSelection.setVisibility(View.GONE);
		this.unbinder = ButterKnife.bind(this, view);
		this.textViewError.setVisibility(View.INVISIBLE);
		videoPath = getActivity().getIntent().getStringExtra(Constant.VIDEO_PATH);
		masking = getActivity().getIntent().getBooleanExtra(Constant.MASKING, false);
		this.gridViewImageSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				pos = position;
				Screenc_AppConstant.IdentifyActivity = "Roma_Activity_Base_Video_TrimmerK4L";
				// Only sets up the launch; the trimmer is opened by the broadcast receiver, not
				// here.
				Screenc_Ads_Manage_Class.screenShowFullscreen(getActivity());
			}
		});
		return view;
		
	}

	public void onResume() {
		super.onResume();
		// Registered once and kept while paused, so a later resume adds no second registration.
		if (!this.receiverRegistered) {
			getActivity().registerReceiver(this.broadcastReceiver, new IntentFilter(getActivity().getPackageName() + ".Roma_Activity_Base_Video_TrimmerK4L"));
			this.receiverRegistered = true;
		}
	}
	  
	  /**
	   * Registration happens on the first onResume; unregisterReceiver throws if the receiver is
	   * not registered, so the failure is caught.
	   */
	  public void onDestroy() {
		super.onDestroy();
		if (this.broadcastReceiver != null)
			try {
				getActivity().unregisterReceiver(this.broadcastReceiver);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
	  }
	
	public void onStart() {
		super.onStart();
		// PERMISSION_GRANTED starts loading, FETCH_STARTED shows the spinner, FETCH_COMPLETED
		// delivers the videos and ERROR reports a failed query.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case Constant.PERMISSION_GRANTED:
					loadVideos();
					return;
				case Constant.FETCH_STARTED:
					progressBarImageSelect.setVisibility(View.VISIBLE);
					gridViewImageSelect.setVisibility(View.INVISIBLE);
					return;
				case Constant.ERROR:
					// Breaking out of the switch runs the two lines after it, which hide the
					// spinner and show the error text.
					break;
				case Constant.FETCH_COMPLETED:
					// The loader's list (obj) is put into imageModels here, on the main thread,
					// where the adapter reads it. The first load builds the adapter around it;
					// later loads refill that same list in place, so a notify is enough.
					if (imageModels == null)
						imageModels = new ArrayList<>();
					imageModels.clear();
					imageModels.addAll((ArrayList<ImageModel>) message.obj);
					if (adapter == null) {
						adapter = new CustomImageSelectAdapter(getActivity(), imageModels);
						gridViewImageSelect.setAdapter(adapter);
						progressBarImageSelect.setVisibility(View.INVISIBLE);
						gridViewImageSelect.setVisibility(View.VISIBLE);
						// Column sizing is applied here only on the first load, when the adapter
						// is created; after that, onConfigurationChanged keeps it current.
						orientationBasedUI(getResources().getConfiguration().orientation);
						return;
					}
					adapter.notifyDataSetChanged();
					return;
				default:
					super.handleMessage(message);
					return;
				}
				progressBarImageSelect.setVisibility(View.INVISIBLE);
				textViewError.setVisibility(View.VISIBLE);
			}
		};
		
		// Passing the handler makes onChange run on the main thread, where loadVideos stops any
		// running worker and starts a new one.
		observer = new ContentObserver(handler) {
			public void onChange(boolean selfChange) {
				loadVideos();
			}
		};
		// The first load is queued through the handler, so it runs after onStart returns, not
		// during it.
		sendMessage(Constant.PERMISSION_GRANTED);
		// With notifyForDescendants false, only changes reported for this exact URI trigger a
		// reload.
		getActivity().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, observer);
	}
	
	public void onStop() {
		super.onStop();
		// Stops the loader before the handler is dropped. Once the handler is null, results from
		// any late worker are discarded.
		stopThread();
		getActivity().getContentResolver().unregisterContentObserver(observer);
		observer = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		} 
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientationBasedUI(newConfig.orientation);
	}
	
	private void orientationBasedUI(int orientation) {
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		if (adapter != null) {
			// Cell size is a third of the screen width in portrait and a fifth otherwise; for
			// example, a 1080-pixel-wide portrait screen gives 360-pixel cells in 3 columns.
			int size = (orientation == Configuration.ORIENTATION_PORTRAIT) ? (displayMetrics.widthPixels / 3) : (displayMetrics.widthPixels / 5);
			adapter.setLayoutParams(size);
		} 
		gridViewImageSelect.setNumColumns((orientation == Configuration.ORIENTATION_PORTRAIT) ? 3 : 5);
	}
	
	private void loadVideos() {
		startThread(new VideoLoaderRunnable());
	}
	
	private void startThread(Runnable runnable) {
		// Joining the previous loader and dropping a result it has not delivered yet means the main
		// thread never refills imageModels while a loader reads it.
		stopThread();
		// Needs a live handler, which holds because loads are only started from handler and
		// observer callbacks between onStart and onStop.
		handler.removeMessages(Constant.FETCH_COMPLETED);
		thread = new Thread(runnable);
		thread.start();
	}

	private void stopThread() {
		// Interrupts and then joins, so the main thread blocks until the worker reaches its next
		// per-row interrupt check or finishes.
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} 
		} 
	}
	
	  private void sendMessage(int what) {
		sendMessage(what, 0, null);
	}
	
	private void sendMessage(int what, int arg1, Object obj) {
		// After onStop the handler is null, so late messages are silently dropped.
		if (handler == null)
		  return;
		Message message = handler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		message.obj = obj;
		message.sendToTarget();
	}
	
	public void onDestroyView() {
		super.onDestroyView();
		this.unbinder.unbind();
		// Nulled so the next load after a new view starts with a fresh list.
		this.imageModels = null;
		if (adapter != null)
			adapter.releaseResources(); 
		// The next view gets a new adapter on its first load.
		this.adapter = null;
	}
	
	private class VideoLoaderRunnable implements Runnable {
		private VideoLoaderRunnable() {}

		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// Shows the spinner only for the first load; reloads keep the current grid visible.
			if (adapter == null)
				sendMessage(Constant.FETCH_STARTED);
			Set<Long> selectedIds = new HashSet<>();
			int selectedCount = 0;
			if (imageModels != null) {
				for (int j = 0; j < imageModels.size(); j++) {
					ImageModel imageModel = imageModels.get(j);
					// Keeps the selection only for videos whose file still exists, so each
					// selected flag can be carried over to the new list by id.
					if ((new File(imageModel.path)).exists() && imageModel.isSelected)
						selectedIds.add(imageModel.id);
				} 
			} 
			// Sorted by DATE_ADDED ascending; reading from the last row backwards puts the newest
			// videos first.
			Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED);
			if (cursor == null) {
				sendMessage(Constant.ERROR);
				return;
			} 
			ArrayList<ImageModel> videos = new ArrayList<>(cursor.getCount());
			if (cursor.moveToLast()) {
				do {
					// Thread.interrupted also clears the flag. An interrupted load closes the
					// cursor and posts nothing.
					if (Thread.interrupted()) {
						cursor.close();
						return; 
					}
					long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
					String name = cursor.getString(cursor.getColumnIndex(projection[1]));
					String path = cursor.getString(cursor.getColumnIndex(projection[2]));
					boolean isSelected = selectedIds.contains(id);
					// Counted before the file-exists check below, so a selected row whose file is
					// gone is still counted but not listed.
					if (isSelected)
						selectedCount++; 
					if ((new File(path)).exists())
						videos.add(new ImageModel(id, name, path, isSelected)); 
				} while (cursor.moveToPrevious());
			} 
			cursor.close();
			// arg1 carries how many previously selected videos were found, obj the new list.
			sendMessage(Constant.FETCH_COMPLETED, selectedCount, videos);
		}
	}
}
