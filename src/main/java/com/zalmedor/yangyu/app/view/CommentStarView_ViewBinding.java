/*
 * Fills CommentStarView.starImgs with the five star ImageViews in id order, looked up under a
 * source view, and unbind clears that list again. The one-argument constructor searches the target
 * itself.
 */
package com.zalmedor.yangyu.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class CommentStarView_ViewBinding implements Unbinder {
  private CommentStarView target;

  @UiThread
  public CommentStarView_ViewBinding(CommentStarView target) {
    this(target, target);
  }

  @UiThread
  public CommentStarView_ViewBinding(CommentStarView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView; the quoted text
    // names the field in that error.
    target.starImgs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.star_1_img, "field 'starImgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_2_img, "field 'starImgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_3_img, "field 'starImgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_4_img, "field 'starImgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_5_img, "field 'starImgs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentStarView target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starImgs = null;
  }
}
