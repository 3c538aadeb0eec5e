/*
 * Binds MyHealthCourseFragment's lrv RecyclerView and lrl EasyRefreshLayout from a given source
 * view and clears them in unbind. Each lookup is required and typed, so a missing view or one of
 * the wrong type fails at bind time with a message that names the field.
 */
package com.zalmedor.yangyu.app.health.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.zalmedor.yangyu.app.R;

public class MyHealthCourseFragment_ViewBinding implements Unbinder {
  private MyHealthCourseFragment target;

  @UiThread
  public MyHealthCourseFragment_ViewBinding(MyHealthCourseFragment target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthCourseFragment target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
