/*
 * Wires HealthNewsDetailActivity's view fields to views found under a root view, and routes clicks
 * on two of them to the activity's share and back handlers. Construction finds each required view
 * by id, casts it to the field's type and stores it on the target. unbind later nulls those fields
 * and detaches the two click listeners, so it must run at most once per binding.
 */
package com.zalmedor.yangyu.app.health.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;

public class HealthNewsDetailActivity_ViewBinding implements Unbinder {
  private HealthNewsDetailActivity target;

  /**
   * view2131363326 keeps the right_tv view so unbind can remove its click listener; view2131361913
   * does the same for back_ll.
   */
  private View view2131363326;

  private View view2131361913;

  @UiThread
  public HealthNewsDetailActivity_ViewBinding(HealthNewsDetailActivity target) {
    // With only the activity given, its window's decor view serves as the root, so every id below
    // must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthNewsDetailActivity_ViewBinding(final HealthNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string if the id is missing, so a layout
    // without right_tv stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewShareClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view2131363326 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so rapid taps reach onViewShareClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'leftTv' and method 'onViewBackClicked'");
    // back_ll is stored in leftTv, so in the layout it must be a TextView or castView throws.
    target.leftTv = Utils.castView(view, R.id.back_ll, "field 'leftTv'", TextView.class);
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBackClicked();
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.newsIv = Utils.findRequiredViewAsType(source, R.id.news_iv, "field 'newsIv'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.playPlay = Utils.findRequiredViewAsType(source, R.id.play_play, "field 'playPlay'", SelectorCheckTextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.view_num, "field 'viewNum'", TextView.class);
    target.viewSize = Utils.findRequiredViewAsType(source, R.id.view_size, "field 'viewSize'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // titleTv2 binds the view with id title, which is distinct from title_tv bound to titleTv.
    target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv2'", TextView.class);
    target.newsContentTv = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'newsContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthNewsDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.leftTv = null;
    target.titleLayout = null;
    target.newsIv = null;
    target.scrollView = null;
    target.playPlay = null;
    target.duration = null;
    target.viewNum = null;
    target.viewSize = null;
    target.titleTv = null;
    target.titleTv2 = null;
    target.newsContentTv = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so it can be
    // collected after unbind.
    view2131363326.setOnClickListener(null);
    view2131363326 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
