/*
 * Connects MyHealthCourseActivity to its layout: the back view is stored as a TextView field and
 * also routes taps to onViewClicked(), while the title, tab layout and pager are looked up as
 * required views. unbind() clears all four fields and the back listener and can run only once.
 */
package com.zalmedor.yangyu.app.health.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.view.TabLayout;

public class MyHealthCourseActivity_ViewBinding implements Unbinder {
  private MyHealthCourseActivity target;

  /**
   * Kept so unbind() can remove the click listener from the back view.
   */
  private View backLl;

  @UiThread
  public MyHealthCourseActivity_ViewBinding(MyHealthCourseActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHealthCourseActivity_ViewBinding(final MyHealthCourseActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backLl field and the click handler.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    // The cast fails during binding if back_ll is not a TextView.
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", TextView.class);
    backLl = view;
    // The debouncing listener drops repeated taps that arrive together, so onViewClicked() runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.vpTab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'vpTab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw at the check above.
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.vpTab = null;
    target.vp = null;

    // Removing the listener stops the back view from holding a reference to the activity after
    // unbind.
    backLl.setOnClickListener(null);
    backLl = null;
  }
}
