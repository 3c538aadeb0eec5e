/*
 * ButterKnife-style binding for HomeActivity. It stores the view pager and the icon and text of
 * each of the four bottom tabs into the activity's fields. It also sends clicks on the four tab
 * containers to one onClick handler, which receives the tapped view. unbind nulls the fields and
 * removes the listeners, and throws if called twice.
 */
package com.zalmedor.yangyu.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nate.customlibrary.view.NoScrollViewPager;
import com.zalmedor.yangyu.app.R;

/**
 * Binds the pager and the four bottom tabs; a tap on a tab calls onClick with the tab's view.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The four tab containers are not stored on the activity. They are kept here only so unbind can
   * clear their listeners.
   */
  private View homeLl;

  private View orderLl;

  private View forumLl;

  private View schoolLl;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, naming the field in the message.
    target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", NoScrollViewPager.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.orderIv = Utils.findRequiredViewAsType(source, R.id.order_iv, "field 'orderIv'", ImageView.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'orderTv'", TextView.class);
    target.forumIv = Utils.findRequiredViewAsType(source, R.id.forum_iv, "field 'forumIv'", ImageView.class);
    target.forumTv = Utils.findRequiredViewAsType(source, R.id.forum_tv, "field 'forumTv'", TextView.class);
    target.schoolIv = Utils.findRequiredViewAsType(source, R.id.school_iv, "field 'schoolIv'", ImageView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    // The description names only the method, because this view gets a click listener but no field.
    view = Utils.findRequiredView(source, R.id.home_ll, "method 'onClick'");
    homeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onClick must tell the four tabs apart by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ll, "method 'onClick'");
    orderLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_ll, "method 'onClick'");
    forumLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_ll, "method 'onClick'");
    schoolLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Throws on a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeVp = null;
    target.homeIv = null;
    target.homeTv = null;
    target.orderIv = null;
    target.orderTv = null;
    target.forumIv = null;
    target.forumTv = null;
    target.schoolIv = null;
    target.schoolTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    homeLl.setOnClickListener(null);
    homeLl = null;
    orderLl.setOnClickListener(null);
    orderLl = null;
    forumLl.setOnClickListener(null);
    forumLl = null;
    schoolLl.setOnClickListener(null);
    schoolLl = null;
  }
}
