/*
 * Finds the activity's title bar, list and action views by id and wires four click targets to its
 * handler methods, each through a DebouncingOnClickListener that drops repeated clicks arriving in
 * quick succession. The one-argument constructor binds against the window's decor view. unbind
 * clears the view fields and listeners, and throws if it is called a second time.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

public class HealthCourseItemDetailActivity_ViewBinding implements Unbinder {
  private HealthCourseItemDetailActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View collectionView;
  private View shareView;
  private View backLlView;
  private View leaveWordView;

  @UiThread
  public HealthCourseItemDetailActivity_ViewBinding(HealthCourseItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCourseItemDetailActivity_ViewBinding(final HealthCourseItemDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method.
    // castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onCollectionClicked'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", SelectorCheckTextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'leftTv' and method 'onBackLlClicked'");
    target.leftTv = Utils.castView(view, R.id.back_ll, "field 'leftTv'", TextView.class);
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackLlClicked();
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // The leaveword view has no field in the activity, only a click handler, so unbind does not
    // clear any view field for it.
    view = Utils.findRequiredView(source, R.id.leaveword, "method 'onLeaveWordClicked'");
    leaveWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveWordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCourseItemDetailActivity target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collection = null;
    target.share = null;
    target.titleTv = null;
    target.lrv = null;
    target.leftTv = null;
    target.titleLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
    leaveWordView.setOnClickListener(null);
    leaveWordView = null;
  }
}
