/*
 * Wires the payment activity to its layout. The constructor stores the header, course and
 * payment-choice views in the activity's fields, and attaches debounced click listeners that call
 * onBackLlClicked for back_ll and onSubmitClicked for submit. The view2131361913 and
 * view2131363493 fields keep the two clickable views so unbind can detach their listeners. unbind
 * nulls every field and may run only once.
 */
package com.zalmedor.yangyu.app.health.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class HealthCoursePayActivity_ViewBinding implements Unbinder {
  private HealthCoursePayActivity target;

  private View view2131361913;

  private View view2131363493;

  /**
   * Binds against the decor view, so setContentView must have run before this constructor.
   */
  @UiThread
  public HealthCoursePayActivity_ViewBinding(HealthCoursePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCoursePayActivity_ViewBinding(final HealthCoursePayActivity target, View source) {
    this.target = target;

    View view;
    // back_ll is both stored as a TextView field and given the close handler. The cast throws if
    // the layout uses another view type there.
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl' and method 'onBackLlClicked'");
    target.backLl = Utils.castView(view, R.id.back_ll, "field 'backLl'", TextView.class);
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackLlClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.coursePayIv = Utils.findRequiredViewAsType(source, R.id.course_pay_iv, "field 'coursePayIv'", ImageView.class);
    target.coursePayTitle = Utils.findRequiredViewAsType(source, R.id.course_pay_title, "field 'coursePayTitle'", TextView.class);
    target.coursePayContent = Utils.findRequiredViewAsType(source, R.id.course_pay_content, "field 'coursePayContent'", TextView.class);
    target.coursePayNum = Utils.findRequiredViewAsType(source, R.id.course_pay_num, "field 'coursePayNum'", TextView.class);
    target.coursePayPrice = Utils.findRequiredViewAsType(source, R.id.course_pay_price, "field 'coursePayPrice'", TextView.class);
    target.payAlipay = Utils.findRequiredViewAsType(source, R.id.pay_alipay, "field 'payAlipay'", RadioButton.class);
    target.payWeixin = Utils.findRequiredViewAsType(source, R.id.pay_weixin, "field 'payWeixin'", RadioButton.class);
    // submit is looked up only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131363493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  /**
   * target is nulled before the fields are cleared, so a repeated call throws instead of clearing
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthCoursePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.coursePayIv = null;
    target.coursePayTitle = null;
    target.coursePayContent = null;
    target.coursePayNum = null;
    target.coursePayPrice = null;
    target.payAlipay = null;
    target.payWeixin = null;

    // Detaching the listeners keeps the back and submit views from calling into the activity after
    // unbinding.
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131363493.setOnClickListener(null);
    view2131363493 = null;
  }
}
