/*
 * Wires the trial-lesson activity to its layout. The constructor looks up each annotated view,
 * stores it in the activity's fields, and attaches debounced click listeners for the collection,
 * submit and back views that call the matching activity methods. The view2131362100,
 * view2131363493 and view2131361913 fields keep those clickable views so unbind can detach them.
 * unbind clears every field and may run only once.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.flyco.roundview.RoundTextView;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

public class HealthCourseListenerTestActivity_ViewBinding implements Unbinder {
  private HealthCourseListenerTestActivity target;

  private View view2131362100;

  private View view2131363493;

  private View view2131361913;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public HealthCourseListenerTestActivity_ViewBinding(HealthCourseListenerTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCourseListenerTestActivity_ViewBinding(final HealthCourseListenerTestActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is absent or has the wrong type, and the message names
    // the field.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.collection, "field 'collectionTv' and method 'onCollectionClicked'");
    target.collectionTv = Utils.castView(view, R.id.collection, "field 'collectionTv'", SelectorCheckTextView.class);
    view2131362100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionClicked();
      }
    });
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RoundTextView.class);
    view2131363493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    // back_ll has no field in the activity; it is looked up only to carry the close handler.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClickedClose'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedClose();
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of touching
   * fields that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthCourseListenerTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.collectionTv = null;
    target.lrl = null;
    target.titleTv = null;
    target.submit = null;
    target.layoutButton = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbinding.
    view2131362100.setOnClickListener(null);
    view2131362100 = null;
    view2131363493.setOnClickListener(null);
    view2131363493 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
