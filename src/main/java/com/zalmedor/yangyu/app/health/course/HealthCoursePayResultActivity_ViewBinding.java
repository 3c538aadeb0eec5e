/*
 * Connects HealthCoursePayResultActivity's view fields and click handlers to views found in a
 * source view, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as the source. Each required lookup names its field and method in the
 * description string. The three clickable views, back_ll, left_txt and right_txt, get
 * DebouncingOnClickListener instances that forward to onViewClicked, onLeftTxtClicked and
 * onRightTxtClicked. Those three views are kept in fields so unbind can detach their listeners.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class HealthCoursePayResultActivity_ViewBinding implements Unbinder {
  private HealthCoursePayResultActivity target;

  /**
   * Holds the back_ll view so unbind can remove its listener; view2131362686 and view2131363327 do
   * the same for left_txt and right_txt.
   */
  private View view2131361913;

  private View view2131362686;

  private View view2131363327;

  @UiThread
  public HealthCoursePayResultActivity_ViewBinding(HealthCoursePayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCoursePayResultActivity_ViewBinding(final HealthCoursePayResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Uses the untyped lookup here because the same View object is needed twice: cast for the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onViewClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", TextView.class);
    view2131361913 = view;
    // The anonymous listener captures the final target and calls its handler on each debounced
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.payStatusImg = Utils.findRequiredViewAsType(source, R.id.pay_status_img, "field 'payStatusImg'", ImageView.class);
    target.payFailedTxt = Utils.findRequiredViewAsType(source, R.id.pay_failed_txt, "field 'payFailedTxt'", TextView.class);
    target.paySuccessTxt = Utils.findRequiredViewAsType(source, R.id.pay_success_txt, "field 'paySuccessTxt'", TextView.class);
    target.payMoneyTxt = Utils.findRequiredViewAsType(source, R.id.pay_money_txt, "field 'payMoneyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_txt, "field 'leftTxt' and method 'onLeftTxtClicked'");
    target.leftTxt = Utils.castView(view, R.id.left_txt, "field 'leftTxt'", TextView.class);
    view2131362686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftTxtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onRightTxtClicked'");
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", TextView.class);
    view2131363327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTxtClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCoursePayResultActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity so it no longer refers to the views after unbind.
    target.backLl = null;
    target.titleTv = null;
    target.payStatusImg = null;
    target.payFailedTxt = null;
    target.paySuccessTxt = null;
    target.payMoneyTxt = null;
    target.leftTxt = null;
    target.rightTxt = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // still holds the activity.
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131362686.setOnClickListener(null);
    view2131362686 = null;
    view2131363327.setOnClickListener(null);
    view2131363327 = null;
  }
}
