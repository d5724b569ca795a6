/*
 * Wires Roma_MyCreationActivity's views for ButterKnife: the constructor looks up the back button
 * and the grid by id, stores them in the activity's fields and routes back-button clicks to
 * onViewClicked, and unbind reverses all of this.
 */
package com.example.diwalivideomaker.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.diwalivideomaker.R;

public class Roma_MyCreationActivity_ViewBinding implements Unbinder {
  private Roma_MyCreationActivity target;

  private View btnBackView;

  @UiThread
  public Roma_MyCreationActivity_ViewBinding(Roma_MyCreationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Roma_MyCreationActivity_ViewBinding(final Roma_MyCreationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listRecyclerview = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'listRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Roma_MyCreationActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.listRecyclerview = null;

    // btnBackView is kept so its listener can still be removed here after the target's own field
    // is cleared.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
