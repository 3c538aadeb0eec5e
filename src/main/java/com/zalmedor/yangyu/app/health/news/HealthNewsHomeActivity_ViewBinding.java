/*
 * Looks up the refresh layout, list and title as required views in HealthNewsHomeActivity's layout
 * and routes taps on the back view to onViewClicked(); unbind() clears them and can run only once.
 */
package com.zalmedor.yangyu.app.health.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.zalmedor.yangyu.app.R;

/**
 * Binds the news list, its refresh layout and the title; back finishes the screen.
 */
public class HealthNewsHomeActivity_ViewBinding implements Unbinder {
  private HealthNewsHomeActivity target;

  /**
   * Kept so unbind() can remove the click listener from the back view.
   */
  private View backLl;

  @UiThread
  public HealthNewsHomeActivity_ViewBinding(HealthNewsHomeActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthNewsHomeActivity_ViewBinding(final HealthNewsHomeActivity target, View source) {
    this.target = target;

    View view;
    // A missing required view fails here, while the binding is created.
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    backLl = view;
    // The debouncing listener drops repeated taps that arrive together, so onViewClicked() runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthNewsHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw at the check above.
    this.target = null;

    target.lrl = null;
    target.lrv = null;
    target.titleTv = null;

    // Removing the listener stops the back view from holding a reference to the activity after
    // unbind.
    backLl.setOnClickListener(null);
    backLl = null;
  }
}
