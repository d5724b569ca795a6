/*
 * Connects the fragment's three annotated view fields to views in its inflated layout. The
 * constructor looks up each view by id and assigns it; findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind clears those fields and the target, and calling it a
 * second time throws.
 */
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
  
  public Roma_VideoFragment_ViewBinding(Roma_VideoFragment target, View source) {
    this.target = target;
    target.progressBarImageSelect = Utils.findRequiredViewAsType(source, R.id.progress_bar_image_select, "field 'progressBarImageSelect'", ProgressBar.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.text_view_error, "field 'textViewError'", TextView.class);
    target.gridViewImageSelect = Utils.findRequiredViewAsType(source, R.id.grid_view_image_select, "field 'gridViewImageSelect'", GridView.class);
  }
  
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are nulled.
    Roma_VideoFragment target = this.target;
    if (target != null) {
      this.target = null;
      target.progressBarImageSelect = null;
      target.textViewError = null;
      target.gridViewImageSelect = null;
      return;
    } 
    // Reached only when unbind has already run once, because the target is then null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
