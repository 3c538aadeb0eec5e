/*
 * Binds the fragment's sub-title list, course grid and refresh layout by id, failing at bind time
 * when a view is missing or of the wrong type. unbind nulls those fields and throws
 * IllegalStateException on a second call.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.zalmedor.yangyu.app.R;

public class HealthCourseFragment_ViewBinding implements Unbinder {
  private HealthCourseFragment target;

  @UiThread
  public HealthCourseFragment_ViewBinding(HealthCourseFragment target, View source) {
    this.target = target;

    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", RecyclerView.class);
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the already-cleared check above.
    this.target = null;

    target.subTitle = null;
    target.lrv = null;
    target.lrl = null;
  }
}
