/*
 * Binds WalletSetRateActivity's list, refresh layout and title into its fields, and routes a
 * back_ll click to onViewClicked. unbind nulls the three fields and detaches that single listener,
 * and it may run only once per binding.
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

public class WalletSetRateActivity_ViewBinding implements Unbinder {
  private WalletSetRateActivity target;

  private View view2131361913;

  @UiThread
  public WalletSetRateActivity_ViewBinding(WalletSetRateActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletSetRateActivity_ViewBinding(final WalletSetRateActivity target, View source) {
    this.target = target;

    View view;
    // The list and refresh layout use the lrv and lrl ids, so the layout must contain both; a
    // missing one throws here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'rv'", RecyclerView.class);
    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // back_ll is a click target only; its view is kept in this binding so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletSetRateActivity target = this.target;
    // A second unbind throws instead of touching the already cleared view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.easyRefreshLayout = null;
    target.titleTv = null;

    // Detached through the stored reference, since the activity has no field for back_ll.
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
