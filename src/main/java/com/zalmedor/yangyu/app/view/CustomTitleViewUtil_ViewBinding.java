/*
 * Binds the four title bar views of CustomTitleViewUtil from a source view and nulls them again on
 * unbind.
 */
package com.zalmedor.yangyu.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class CustomTitleViewUtil_ViewBinding implements Unbinder {
  private CustomTitleViewUtil target;

  @UiThread
  public CustomTitleViewUtil_ViewBinding(CustomTitleViewUtil target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; back_ll is expected to
    // be a TextView.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.back_ll = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'back_ll'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTitleViewUtil target = this.target;
    // Unbinding twice throws, because the first call cleared target; the fields are nulled only
    // after that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.back_ll = null;
    target.right_tv = null;
    target.right_img = null;
  }
}
