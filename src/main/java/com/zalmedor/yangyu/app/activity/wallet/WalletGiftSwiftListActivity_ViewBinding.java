/*
 * Connects WalletGiftSwiftListActivity's list, refresh layout and title fields to views in its
 * layout, and routes clicks on the back area to onViewBackClicked. unbind reverses this by
 * clearing the fields and the listener, and may be called only once.
 */
package com.zalmedor.yangyu.app.activity.wallet;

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

public class WalletGiftSwiftListActivity_ViewBinding implements Unbinder {
  private WalletGiftSwiftListActivity target;

  private View view2131361913;

  @UiThread
  public WalletGiftSwiftListActivity_ViewBinding(WalletGiftSwiftListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletGiftSwiftListActivity_ViewBinding(final WalletGiftSwiftListActivity target,
      View source) {
    this.target = target;

    View view;
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The back view has only a click handler, so it is kept in a field purely so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewBackClicked'");
    view2131361913 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onViewBackClicked once.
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
    WalletGiftSwiftListActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
    target.titleTv = null;

    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
