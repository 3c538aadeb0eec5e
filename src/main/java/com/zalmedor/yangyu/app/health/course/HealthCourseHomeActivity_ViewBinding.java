/*
 * Connects HealthCourseHomeActivity to its layout: the title text, tab layout and pager are looked
 * up as required views, and taps on the back view call the activity's onViewClicked(). unbind()
 * undoes both the field assignments and the click listener and can run only once.
 */
package com.zalmedor.yangyu.app.health.course;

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

public class HealthCourseHomeActivity_ViewBinding implements Unbinder {
  private HealthCourseHomeActivity target;

  /**
   * Kept so unbind() can remove the click listener from the back view.
   */
  private View back;

  @UiThread
  public HealthCourseHomeActivity_ViewBinding(HealthCourseHomeActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCourseHomeActivity_ViewBinding(final HealthCourseHomeActivity target, View source) {
    this.target = target;

    View view;
    // A missing required view fails here, while the binding is created, not later when the field
    // is used.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    back = view;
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
    HealthCourseHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw at the check above.
    this.target = null;

    target.titleTv = null;
    target.tabLayout = null;
    target.vp = null;

    // Removing the listener stops the back view from holding a reference to the activity after
    // unbind.
    back.setOnClickListener(null);
    back = null;
  }
}
