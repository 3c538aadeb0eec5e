/*
 * Binds ActorRecordListActivity's views and its back click. The constructor looks up lrv, lrl and
 * title_tv under the given root and fails if any of them is missing or of the wrong type. It then
 * wires back_ll to onViewBackClicked through a DebouncingOnClickListener. unbind clears the
 * activity's view fields and detaches the back listener.
 */
package com.zalmedor.yangyu.app.activity.my;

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

public class ActorRecordListActivity_ViewBinding implements Unbinder {
  private ActorRecordListActivity target;

  /**
   * Holds the back_ll view so that unbind can remove its click listener.
   */
  private View view2131361913;

  @UiThread
  public ActorRecordListActivity_ViewBinding(ActorRecordListActivity target) {
    // Uses the window's decor view as the root for all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActorRecordListActivity_ViewBinding(final ActorRecordListActivity target, View source) {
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
    ActorRecordListActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
    target.titleTv = null;

    view2131361913.setOnClickListener(null);
    view2131361913 = null;
  }
}
