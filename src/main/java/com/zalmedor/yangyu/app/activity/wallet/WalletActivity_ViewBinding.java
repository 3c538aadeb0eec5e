/*
 * Links WalletActivity's back_ll view to its onViewBackClicked method and removes that link on
 * unbind. The one-argument constructor searches the window's decor view, and findRequiredView
 * fails if back_ll is absent. unbind clears the listener and both references, so a second call
 * hits the null check and throws.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View backLl;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewBackClicked'");
    backLl = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too close together, so a double
    // tap finishes the activity only once.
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
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backLl.setOnClickListener(null);
    backLl = null;
  }
}
