/*
 * Binds WalletChargeActivity's amount input, tag text, two payment radio buttons and title into
 * its fields, and routes clicks: back_ll and right_tv go to onViewClicked, submit goes to
 * onViewSubmitClicked. None of the three click targets has an activity field. This binding
 * therefore keeps its own references to them, and unbind uses those to detach the listeners after
 * it nulls the activity's fields.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class WalletChargeActivity_ViewBinding implements Unbinder {
  private WalletChargeActivity target;

  private View view2131361913;

  private View view2131363326;

  private View view2131363493;

  @UiThread
  public WalletChargeActivity_ViewBinding(WalletChargeActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletChargeActivity_ViewBinding(final WalletChargeActivity target, View source) {
    this.target = target;

    View view;
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    // The field tagTv is filled from the id tag_charge; the field name and the id differ.
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_charge, "field 'tagTv'", TextView.class);
    // Both radio buttons are required: a layout missing either one makes this constructor throw
    // IllegalStateException.
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", RadioButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares onViewClicked with back_ll, so that method has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    view2131363326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit has its own handler, so onViewClicked never sees submit clicks.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewSubmitClicked'");
    view2131363493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubmitClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletChargeActivity target = this.target;
    // A cleared target means unbind already ran, and a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.tagTv = null;
    target.alipay = null;
    target.weixin = null;
    target.titleTv = null;

    // Listeners are detached through the stored views, since none of these three click targets is
    // held by the activity.
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131363326.setOnClickListener(null);
    view2131363326 = null;
    view2131363493.setOnClickListener(null);
    view2131363493 = null;
  }
}
