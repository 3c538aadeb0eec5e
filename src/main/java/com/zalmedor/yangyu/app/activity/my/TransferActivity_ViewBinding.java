/*
 * Wires TransferActivity to its layout in ButterKnife style. The constructor finds each bound id
 * under the given root view, casts it to the field's type and stores it in the activity's fields.
 * It also attaches debouncing click listeners that forward to onViewClicked or
 * onViewSubmitClicked. The clickable views are kept so that unbind can detach those listeners and
 * null every field, after which the binding cannot be reused.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.zalmedor.yangyu.app.R;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  /**
   * These references are held only so that unbind can remove the click listeners.
   */
  private View rightTvView;

  private View setMarkBtnView;

  private View submitView;

  private View backLlView;

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // quoted description names the field in that error.
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", RadioButton.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", RadioButton.class);
    target.bonus_rb = Utils.findRequiredViewAsType(source, R.id.bonus_rb, "field 'bonus_rb'", RadioButton.class);
    target.commission_rb = Utils.findRequiredViewAsType(source, R.id.commission_rb, "field 'commission_rb'", RadioButton.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Lookup and cast are split here because the same view also gets a listener. The description
    // names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap fires onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_mark_btn, "field 'set_mark_btn' and method 'onViewClicked'");
    target.set_mark_btn = Utils.castView(view, R.id.set_mark_btn, "field 'set_mark_btn'", TextView.class);
    setMarkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RoundTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubmitClicked(p0);
      }
    });
    target.discount_money_llt = Utils.findRequiredViewAsType(source, R.id.discount_money_llt, "field 'discount_money_llt'", LinearLayout.class);
    target.discount_money_txt = Utils.findRequiredViewAsType(source, R.id.discount_money_txt, "field 'discount_money_txt'", TextView.class);
    // back_ll has no field in the activity, only a method binding, so backLlView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    backLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.alipay = null;
    target.weixin = null;
    target.balance = null;
    target.bonus_rb = null;
    target.commission_rb = null;
    target.bank = null;
    target.titleTv = null;
    target.rightTv = null;
    target.moneyEt = null;
    target.head_iv = null;
    target.name_tv = null;
    target.set_mark_btn = null;
    target.submit = null;
    target.discount_money_llt = null;
    target.discount_money_txt = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the final
    // target they captured.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    setMarkBtnView.setOnClickListener(null);
    setMarkBtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
