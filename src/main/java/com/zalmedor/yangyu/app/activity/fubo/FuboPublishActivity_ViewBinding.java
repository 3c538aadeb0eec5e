/*
 * ButterKnife-style binding that sends clicks on the back view and the publish button of
 * FuboPublishActivity to its click method. It keeps both views so unbind can remove their
 * listeners.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

/**
 * Sends clicks on back and btn_publish to FuboPublishActivity.click.
 */
public class FuboPublishActivity_ViewBinding implements Unbinder {
  private FuboPublishActivity target;

  private View backView;

  private View publishView;

  @UiThread
  public FuboPublishActivity_ViewBinding(FuboPublishActivity target) {
    // Binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuboPublishActivity_ViewBinding(final FuboPublishActivity target, View source) {
    this.target = target;

    View view;
    // Both views share one handler, so click must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'click'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
