/*
 * Binds ErasingsFragment's lrv and lrl fields to views found by id under a given root, and clears
 * them again on unbind. The constructor does the lookups, and unbind may run only once.
 */
package com.zalmedor.yangyu.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.zalmedor.yangyu.app.R;

public class ErasingsFragment_ViewBinding implements Unbinder {
  private ErasingsFragment target;

  @UiThread
  public ErasingsFragment_ViewBinding(ErasingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a broken
    // layout fails here rather than later.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErasingsFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
