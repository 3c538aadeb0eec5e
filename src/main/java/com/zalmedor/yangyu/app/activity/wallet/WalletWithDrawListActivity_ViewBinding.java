/*
 * Connects WalletWithDrawListActivity's list, refresh layout and title fields to views found by id
 * under a root view, and links back_ll to onViewBackClicked through a listener that drops repeated
 * clicks. unbind clears these fields and the back listener, and throws if it is called a second
 * time.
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

public class WalletWithDrawListActivity_ViewBinding implements Unbinder {
  private WalletWithDrawListActivity target;

  /**
   * The back_ll view, kept only so that unbind can remove its click listener.
   */
  private View view2131361913;

  @UiThread
  public WalletWithDrawListActivity_ViewBinding(WalletWithDrawListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletWithDrawListActivity_ViewBinding(final WalletWithDrawListActivity target,
      View source) {
    this.target = target;

    View view;
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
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
    WalletWithDrawListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
    target.titleTv = null;

    // Removes the back listener so the view no longer points back at the activity.
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
