/*
 * Fills and clears the four view fields of the creation row holder. The constructor looks up each
 * id in the row view and casts it to the field's type, and ButterKnife's required lookup fails if
 * a view is missing. unbind sets the fields back to null so the holder no longer refers to the
 * views.
 */
package com.example.diwalivideomaker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.example.diwalivideomaker.R;

public class Roma_MyCreationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Roma_MyCreationAdapter.ViewHolder target;

  public Roma_MyCreationAdapter$ViewHolder_ViewBinding(Roma_MyCreationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    Roma_MyCreationAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind call hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.txtVideoName = null;
    target.btnShare = null;
    target.btnDelete = null;
  }
}
