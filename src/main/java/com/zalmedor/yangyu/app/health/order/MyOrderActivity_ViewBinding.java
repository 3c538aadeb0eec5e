/*
 * Wires MyOrderActivity's views to its fields and handlers. It finds the back TextView, the
 * ViewPager and the two order-type radio buttons under a root view. It routes back taps to
 * onViewClicked and each button's checked changes to onViewCheckChange. It keeps its own view
 * references so that unbind can detach the listeners and null the activity's fields. Every lookup
 * is required and throws when the id is absent, so the constructor must run after the activity's
 * layout is set.
 */
package com.zalmedor.yangyu.app.health.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View backLl;

  private View goodOrder;

  private View healthOrder;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // The window's decor view is the search root, so the ids are looked up over the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", TextView.class);
    backLl = view;
    // The debouncing listener ignores further clicks until the main thread runs its next posted
    // task, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.good_order, "method 'onViewCheckChange'");
    goodOrder = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked flag is dropped, and onViewCheckChange runs for the button that becomes
        // checked and for the one that becomes unchecked, so it has to read the button's state
        // itself.
        target.onViewCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onViewCheckChange", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.health_order, "method 'onViewCheckChange'");
    healthOrder = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onViewCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onViewCheckChange", 0, RadioButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind throws, since the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.vp = null;

    // Listeners are removed through the views saved here, because the activity's fields are
    // already null by this point.
    backLl.setOnClickListener(null);
    backLl = null;
    ((CompoundButton) goodOrder).setOnCheckedChangeListener(null);
    goodOrder = null;
    ((CompoundButton) healthOrder).setOnCheckedChangeListener(null);
    healthOrder = null;
  }
}
