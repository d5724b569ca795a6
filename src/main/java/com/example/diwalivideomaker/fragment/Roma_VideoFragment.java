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
	public boolean masking;
	Unbinder unbinder;
	public String videoPath;
	
	BroadcastReceiver broadcastReceiver;
	private CustomImageSelectAdapter adapter;
	private ArrayList<ImageModel> imageModels;
	private ContentObserver observer;
	private Handler handler;
	private Thread thread;
	private boolean receiverRegistered;
	int pos;
	private final String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};

	public Roma_VideoFragment() {
		// Acts only when the grid-click marker is set in the shared flag, so a broadcast with no
		// prior click is ignored; clearing the flag afterwards allows one launch per click.
		broadcastReceiver = new BroadcastReceiver() {
			public void onReceive(Context param1Context, Intent param1Intent) {
				if (Screenc_AppConstant.IdentifyActivity.equals("Roma_Activity_Base_Video_TrimmerK4L")) {
					Intent intent = new Intent(Roma_VideoFragment.this.getContext(), Roma_Activity_Base_Video_TrimmerK4L.class);
					// Passes an empty image list alongside the chosen video path.
					intent.putParcelableArrayListExtra("images", new ArrayList());
					// Uses the position saved by the last grid click.
					intent.putExtra(Constant.LOCAL_VIDEO_PATH, ((ImageModel)Roma_VideoFragment.this.imageModels.get(pos)).path);
					intent.putExtra(Constant.VIDEO_PATH, videoPath);
					Roma_VideoFragment.this.startActivity(intent);
					Screenc_AppConstant.IdentifyActivity = "";
					Roma_VideoFragment.this.getActivity().finish();
				}
			}
		};
	}
	
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = paramLayoutInflater.inflate(R.layout.roma_video_fragment, paramViewGroup, false);
		Roma_MediaActivity.btnDoneSelection.setVisibility(View.GONE);
		this.unbinder = ButterKnife.bind(this, view);
		this.textViewError.setVisibility(View.INVISIBLE);
		videoPath = getActivity().getIntent().getStringExtra(Constant.VIDEO_PATH);
		masking = getActivity().getIntent().getBooleanExtra(Constant.MASKING, false);
		this.gridViewImageSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> param2AdapterView, View param2View, int param2Int, long param2Long) {
				// Saves the position for the broadcast receiver, which opens the trimmer later,
				// not this click.
				Roma_VideoFragment.this.pos = param2Int;
				Screenc_AppConstant.IdentifyActivity = "Roma_Activity_Base_Video_TrimmerK4L";
				Screenc_Ads_Manage_Class.screenShowFullscreen(Roma_VideoFragment.this.getActivity());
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
		// 1001: start loading, 2001: loading shown, 2002: videos loaded, 2005: query failed
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message param1Message) {
				switch (param1Message.what) {
				case 1001:
					Roma_VideoFragment.this.loadImages();
					return;
				case 2001:
					Roma_VideoFragment.this.progressBarImageSelect.setVisibility(0);
					Roma_VideoFragment.this.gridViewImageSelect.setVisibility(View.INVISIBLE);
					return;
				// Falls out of the switch to the lines below: hide the spinner and show the error
				// text.
				case 2005:
					break;
				case 2002:
					// The loader's list (obj) is put into imageModels here, on the main thread,
					// where the adapter reads it. The first load builds the adapter around it;
					// later loads refill that same list in place, so a notify is enough.
					if (Roma_VideoFragment.this.imageModels == null)
						Roma_VideoFragment.this.imageModels = new ArrayList<>();
					Roma_VideoFragment.this.imageModels.clear();
					Roma_VideoFragment.this.imageModels.addAll((ArrayList<ImageModel>) param1Message.obj);
					if (Roma_VideoFragment.this.adapter == null) {
						Roma_VideoFragment roma_VideoFragment = Roma_VideoFragment.this;
						roma_VideoFragment.adapter = new CustomImageSelectAdapter(roma_VideoFragment.getActivity(), Roma_VideoFragment.this.imageModels);
						Roma_VideoFragment.this.gridViewImageSelect.setAdapter(Roma_VideoFragment.this.adapter);
						Roma_VideoFragment.this.progressBarImageSelect.setVisibility(4);
						Roma_VideoFragment.this.gridViewImageSelect.setVisibility(0);
						Roma_VideoFragment roma_VideoFragment2 = Roma_VideoFragment.this;
						roma_VideoFragment2.orientationBasedUI(roma_VideoFragment2.getResources().getConfiguration().orientation);
						return;
					}
					Roma_VideoFragment.this.adapter.notifyDataSetChanged();
					return;
				default:
					super.handleMessage(param1Message);
					return;
				}
				Roma_VideoFragment.this.progressBarImageSelect.setVisibility(View.INVISIBLE);
				Roma_VideoFragment.this.textViewError.setVisibility(View.VISIBLE);
			}
		};
		
		// Built on the handler so onChange runs on the main thread; each change restarts the
		// loader.
		observer = new ContentObserver(handler) {
			public void onChange(boolean selfChange) {
				Roma_VideoFragment.this.loadImages();
			}
		};
		// Goes through the handler so loading starts after onStart returns.
		sendMessage(1001);
		getActivity().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, observer);
	}
	
	public void onStop() {
		super.onStop();
		// Stops the loader before the handler is dropped. Once the handler is null, results from
		// any late worker are discarded.
		stopThread();
		getActivity().getContentResolver().unregisterContentObserver(observer);
		observer = null;
		Handler handler = this.handler;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			this.handler = null;
		} 
	}
	
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		orientationBasedUI(paramConfiguration.orientation);
	}
	
	private void orientationBasedUI(int paramInt) {
		WindowManager windowManager = (WindowManager) getActivity().getSystemService("window");
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		CustomImageSelectAdapter customImageSelectAdapter = this.adapter;
		if (customImageSelectAdapter != null) {
			// Orientation 1 is portrait: 3 columns, otherwise 5. A 1080 px wide portrait screen
			// gives 360 px cells; a 1920 px landscape screen gives 384.
			int size = (paramInt == 1) ? (displayMetrics.widthPixels / 3) : (displayMetrics.widthPixels / 5);
			customImageSelectAdapter.setLayoutParams(size);
		} 
		GridView gridView = this.gridViewImageSelect;
		paramInt = (paramInt == 1) ? 3 : 5;
		gridView.setNumColumns(paramInt);
	}
	
	private void loadImages() {
		startThread(new ImageLoaderRunnable());
	}
	
	private void startThread(Runnable paramRunnable) {
		// Joining the previous loader and dropping a result it has not delivered yet means the main
		// thread never refills imageModels while a loader reads it.
		stopThread();
		this.handler.removeMessages(2002);
		thread = new Thread(paramRunnable);
		thread.start();
	}

	private void stopThread() {
		Thread thread = this.thread;
		if (thread != null && thread.isAlive()) {
			// The loader checks the interrupt on each row and returns without touching
			// imageModels. join blocks the caller until it has returned.
			thread.interrupt();
			try {
				this.thread.join();
			} catch (InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			} 
		} 
	}
	
	  private void sendMessage(int paramInt) {
		sendMessage(paramInt, 0, null);
	}
	
	/**
	 * Does nothing when the handler is null, i.e. between onStop and the next onStart.
	 */
	private void sendMessage(int paramInt1, int paramInt2, Object paramObject) {
		Handler handler = this.handler;
		if (handler == null)
		  return;
		Message message = handler.obtainMessage();
		message.what = paramInt1;
		message.arg1 = paramInt2;
		message.obj = paramObject;
		message.sendToTarget();
	}
	
	public void onDestroyView() {
		super.onDestroyView();
		this.unbinder.unbind();
		this.imageModels = null;
		CustomImageSelectAdapter customImageSelectAdapter = this.adapter;
		if (customImageSelectAdapter != null)
			customImageSelectAdapter.releaseResources(); 
		// The next view gets a new adapter on its first load.
		this.adapter = null;
	}
	
	private class ImageLoaderRunnable implements Runnable {
		private ImageLoaderRunnable() {}

		public void run() {
			// Priority 10 is the background thread priority.
			android.os.Process.setThreadPriority(10);
			// The spinner appears only on the first load, so reloads keep the grid visible.
			if (Roma_VideoFragment.this.adapter == null)
				Roma_VideoFragment.this.sendMessage(2001);
			// IDs that were selected before and whose files still exist, so the selection survives
			// a reload.
			Set<Long> hashSet = new HashSet<>();
			int i = 0;
			if (Roma_VideoFragment.this.imageModels != null) {
				int m = Roma_VideoFragment.this.imageModels.size();
				for (int j = 0; j < m; j++) {
					ImageModel imageModel = (ImageModel)Roma_VideoFragment.this.imageModels.get(j);
					if ((new File(imageModel.path)).exists() && imageModel.isSelected)
						hashSet.add(imageModel.id);
				} 
			} 
			// Sorted oldest first by date added; reading from the last row back lists the newest
			// first.
			Cursor cursor = Roma_VideoFragment.this.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Roma_VideoFragment.this.projection, null, null, "date_added");
			if (cursor == null) {
				Roma_VideoFragment.this.sendMessage(2005);
				return;
			} 
			ArrayList<ImageModel> arrayList = new ArrayList<>(cursor.getCount());
			if (cursor.moveToLast()) {
				int m = 0;
				do {
					if (Thread.interrupted()) {
						cursor.close();
						return; 
					}
					long l = cursor.getLong(cursor.getColumnIndex(Roma_VideoFragment.this.projection[0]));
					String str1 = cursor.getString(cursor.getColumnIndex(Roma_VideoFragment.this.projection[1]));
					String str2 = cursor.getString(cursor.getColumnIndex(Roma_VideoFragment.this.projection[2]));
					// Counted before the file check, so a selected row with a missing file still
					// adds to the count.
					boolean bool = hashSet.contains(l);
					if (bool)
						m++; 
					// Rows whose file no longer exists are left out of the list.
					if ((new File(str2)).exists())
						arrayList.add(new ImageModel(l, str1, str2, bool)); 
				} while (cursor.moveToPrevious());
				i = m;
			} 
			cursor.close();
			// arg1 carries how many previously selected videos were found, obj the new list.
			Roma_VideoFragment.this.sendMessage(2002, i, arrayList);
		}
	}
}
