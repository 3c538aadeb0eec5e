/*
 * Binds WalletBankCardActivity's views and click handlers with ButterKnife. The constructor looks
 * up the title text, the right-side text, the list and the refresh layout, stores them in the
 * activity's fields, and routes clicks on right_tv and back_ll to onViewClicked. unbind reverses
 * all of this: it nulls the fields and detaches both listeners, and it may run only once per
 * binding.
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

public class WalletBankCardActivity_ViewBinding implements Unbinder {
  private WalletBankCardActivity target;

  private View view2131363326;

  private View view2131361913;

  @UiThread
  public WalletBankCardActivity_ViewBinding(WalletBankCardActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view before
    // this constructor runs. Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletBankCardActivity_ViewBinding(final WalletBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // right_tv is both a field and a click target. It is looked up once as a plain View, cast for
    // the field, and kept here so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view2131363326 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both right_tv and back_ll call this same handler, which can only tell them apart by the
        // id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'rv'", RecyclerView.class);
    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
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
    WalletBankCardActivity target = this.target;
    // The target reference is the only record of a live binding, so a second unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.rv = null;
    target.easyRefreshLayout = null;

    // Listeners are removed through this binding's own references because the activity's fields
    // are already null, and back_ll never had a field.
    view2131363326.setOnClickListener(null);
    view2131363326 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
