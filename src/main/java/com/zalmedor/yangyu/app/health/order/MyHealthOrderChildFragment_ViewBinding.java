/*
 * Binds MyHealthOrderChildFragment's list and refresh layout to views found under the given root,
 * and unbind clears both fields again.
 */
package com.zalmedor.yangyu.app.health.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.zalmedor.yangyu.app.R;

public class MyHealthOrderChildFragment_ViewBinding implements Unbinder {
  private MyHealthOrderChildFragment target;

  @UiThread
  public MyHealthOrderChildFragment_ViewBinding(MyHealthOrderChildFragment target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthOrderChildFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
