/*
 * Binds WalletGiftActivity's title, pager, tab strip and balance text into its fields. It routes a
 * switch_balance click to onViewClicked and a back_ll click to onViewBackClicked; neither handler
 * receives the clicked view. unbind nulls those fields and detaches both listeners, and it may run
 * only once.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class WalletGiftActivity_ViewBinding implements Unbinder {
  private WalletGiftActivity target;

  private View view2131362431;

  private View view2131361913;

  @UiThread
  public WalletGiftActivity_ViewBinding(WalletGiftActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletGiftActivity_ViewBinding(final WalletGiftActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field named indicator holds a TabLayout.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabLayout.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    // 2131362431 is pinned to R.id.switch_balance in res/values/public.xml.
    view = Utils.findRequiredView(source, R.id.switch_balance, "method 'onViewClicked'");
    view2131362431 = view;
    // Each click target here has its own no-argument handler, so the clicked view p0 is not passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // back_ll is a click target only and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewBackClicked'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletGiftActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.viewPager = null;
    target.indicator = null;
    target.balance = null;

    // The stored views let unbind remove the listeners even though the activity holds no field for
    // either one.
    view2131362431.setOnClickListener(null);
    view2131362431 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
