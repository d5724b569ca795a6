package com.example.diwalivideomaker.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.diwalivideomaker.R;

public class Roma_VideoFragment_ViewBinding implements Unbinder {
  private Roma_VideoFragment target;
  
  public Roma_VideoFragment_ViewBinding(Roma_VideoFragment paramRoma_VideoFragment, View paramView) {
    this.target = paramRoma_VideoFragment;
    // findRequiredViewAsType throws if a view is missing from the layout or has another type.
    paramRoma_VideoFragment.progressBarImageSelect = Utils.<ProgressBar>findRequiredViewAsType(paramView, R.id.progress_bar_image_select, "field 'progressBarImageSelect'", ProgressBar.class);
    paramRoma_VideoFragment.textViewError = Utils.<TextView>findRequiredViewAsType(paramView, R.id.text_view_error, "field 'textViewError'", TextView.class);
    paramRoma_VideoFragment.gridViewImageSelect = Utils.<GridView>findRequiredViewAsType(paramView, R.id.grid_view_image_select, "field 'gridViewImageSelect'", GridView.class);
  }
  
  /**
   * Clears the view fields so the fragment holds no views after its view is destroyed. A second
   * call throws because target is already null.
   */
  public void unbind() {
    Roma_VideoFragment roma_VideoFragment = this.target;
    if (roma_VideoFragment != null) {
      this.target = null;
      roma_VideoFragment.progressBarImageSelect = null;
      roma_VideoFragment.textViewError = null;
      roma_VideoFragment.gridViewImageSelect = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
