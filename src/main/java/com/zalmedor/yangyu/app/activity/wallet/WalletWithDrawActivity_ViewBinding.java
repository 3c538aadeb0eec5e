/*
 * Connects WalletWithDrawActivity's view fields and click handlers to views found by id under a
 * root view, and undoes this in unbind. The one-argument constructor passes the activity's window
 * decor view as that root to the two-argument one. Each view that gets a click listener is kept in
 * its own field, so unbind can remove the listener later. Both card_no and go_select_bank call
 * onClickGoPickBankCarded.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class WalletWithDrawActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which also marks the bindings as
   * cleared.
   */
  private WalletWithDrawActivity target;

  private View view2131362026;

  private View view2131362429;

  private View view2131361913;

  private View view2131363783;

  private View view2131363493;

  @UiThread
  public WalletWithDrawActivity_ViewBinding(WalletWithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletWithDrawActivity_ViewBinding(final WalletWithDrawActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and the method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.card_no, "field 'cardNo' and method 'onClickGoPickBankCarded'");
    target.cardNo = Utils.castView(view, R.id.card_no, "field 'cardNo'", TextView.class);
    view2131362026 = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until the main
    // thread has handled that one, so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoPickBankCarded();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_select_bank, "field 'goSelectBank' and method 'onClickGoPickBankCarded'");
    target.goSelectBank = Utils.castView(view, R.id.go_select_bank, "field 'goSelectBank'", TextView.class);
    view2131362429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoPickBankCarded();
      }
    });
    // Views with no handler are found and cast in one step, with no field kept for them.
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.money_et = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'money_et'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.withdraw_type_rg = Utils.findRequiredViewAsType(source, R.id.withdraw_type_rg, "field 'withdraw_type_rg'", RadioGroup.class);
    target.blance_intro_txt = Utils.findRequiredViewAsType(source, R.id.blance_intro_txt, "field 'blance_intro_txt'", TextView.class);
    target.info_txt = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'info_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewBackClicked'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.with_draw_all, "method 'onWithDrawAllClicked'");
    view2131363783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithDrawAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131363493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletWithDrawActivity target = this.target;
    // A second call throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer points at its views.
    target.cardNo = null;
    target.goSelectBank = null;
    target.cardNum = null;
    target.allMoney = null;
    target.money_et = null;
    target.titleTv = null;
    target.rv = null;
    target.withdraw_type_rg = null;
    target.blance_intro_txt = null;
    target.info_txt = null;

    // Removes each listener so the views no longer point back at the activity.
    view2131362026.setOnClickListener(null);
    view2131362026 = null;
    view2131362429.setOnClickListener(null);
    view2131362429 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131363783.setOnClickListener(null);
    view2131363783 = null;
    view2131363493.setOnClickListener(null);
    view2131363493 = null;
  }
}
