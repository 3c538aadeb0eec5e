/*
 * Binds FuQiActivity's two text views and its cancel-image click handler to the activity, and
 * undoes those bindings in unbind.
 */
package com.zalmedor.yangyu.app.health.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class FuQiActivity_ViewBinding implements Unbinder {
  private FuQiActivity target;

  private View cancelImgView;

  @UiThread
  public FuQiActivity_ViewBinding(FuQiActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuQiActivity_ViewBinding(final FuQiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has a different type, so the
    // layout must contain both text views.
    target.fuqiValue = Utils.findRequiredViewAsType(source, R.id.fuqi_value, "field 'fuqiValue'", TextView.class);
    target.fuquResult = Utils.findRequiredViewAsType(source, R.id.fuqu_result, "field 'fuquResult'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_img, "method 'OnClick'");
    cancelImgView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FuQiActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fuqiValue = null;
    target.fuquResult = null;

    // Removing the listener drops its reference to the activity held by the view.
    cancelImgView.setOnClickListener(null);
    cancelImgView = null;
  }
}
