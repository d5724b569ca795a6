/*
 * Wires Roma_VideoEditorActivity's views for ButterKnife. The constructor finds each required view
 * by id in the source tree, casts it to the field's type and assigns it. Only the back button gets
 * a click handler, which passes the clicked view to onViewClicked. unbind clears every field and
 * that listener, and may run only once per binding.
 */
package com.example.diwalivideomaker.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.view.MaskImageView;

public class Roma_VideoEditorActivity_ViewBinding implements Unbinder {
  private Roma_VideoEditorActivity target;

  private View btnBackView;

  @UiThread
  public Roma_VideoEditorActivity_ViewBinding(Roma_VideoEditorActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Roma_VideoEditorActivity_ViewBinding(final Roma_VideoEditorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if the id is missing from the layout or the view is of another type,
    // naming the field in the message.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    target.videoView1 = Utils.findRequiredViewAsType(source, R.id.videoView1, "field 'videoView1'", VideoView.class);
    target.demoLayout = Utils.findRequiredViewAsType(source, R.id.demoLayout, "field 'demoLayout'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'maskView'", MaskImageView.class);
    target.btnGallery = Utils.findRequiredViewAsType(source, R.id.btnGallery, "field 'btnGallery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Roma_VideoEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.videoLayout = null;
    target.videoView1 = null;
    target.demoLayout = null;
    target.progressbar = null;
    target.maskView = null;
    target.btnGallery = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
