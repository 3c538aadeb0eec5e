/*
 * Looks up the title view in MyHealthOrderDetailActivity's layout and routes taps on the back view
 * to onViewClicked(); unbind() clears both and can run only once.
 */
package com.zalmedor.yangyu.app.health.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class MyHealthOrderDetailActivity_ViewBinding implements Unbinder {
  private MyHealthOrderDetailActivity target;

  /**
   * Kept so unbind() can remove the click listener from the back view.
   */
  private View backLl;

  @UiThread
  public MyHealthOrderDetailActivity_ViewBinding(MyHealthOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHealthOrderDetailActivity_ViewBinding(final MyHealthOrderDetailActivity target, View source) {
    this.target = target;

    View view;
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
    MyHealthOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw at the check above.
    this.target = null;

    target.titleTv = null;

    // Removing the listener stops the back view from holding a reference to the activity after
    // unbind.
    backLl.setOnClickListener(null);
    backLl = null;
  }
}
