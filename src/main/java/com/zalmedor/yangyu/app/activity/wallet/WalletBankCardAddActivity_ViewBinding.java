/*
 * Looks up WalletBankCardAddActivity's views by id, assigns them to its fields, and wires three
 * click handlers; unbind undoes all of it. Each lookup throws an error naming the field or method
 * when the id is missing or the view has the wrong type.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class WalletBankCardAddActivity_ViewBinding implements Unbinder {
  private WalletBankCardAddActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view7f0900ee;

  private View view7f090101;

  private View view7f0904e3;

  @UiThread
  public WalletBankCardAddActivity_ViewBinding(WalletBankCardAddActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletBankCardAddActivity_ViewBinding(final WalletBankCardAddActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.cardUserName = Utils.findRequiredViewAsType(source, R.id.card_user_name, "field 'cardUserName'", EditText.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", EditText.class);
    // One lookup serves both the cardType field and its click handler.
    view = Utils.findRequiredView(source, R.id.card_type, "field 'cardType' and method 'onViewPickBankTypeClicked'");
    target.cardType = Utils.castView(view, R.id.card_type, "field 'cardType'", TextView.class);
    view7f0900ee = view;
    // A debouncing listener drops a click that arrives too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPickBankTypeClicked(p0);
      }
    });
    target.cardPhone = Utils.findRequiredViewAsType(source, R.id.card_phone, "field 'cardPhone'", EditText.class);
    // back_ll and submit share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f0904e3 = view;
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
    WalletBankCardAddActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.cardUserName = null;
    target.cardNum = null;
    target.cardType = null;
    target.cardPhone = null;

    // Removing the listeners stops these views from calling back into the activity.
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
    view7f0904e3.setOnClickListener(null);
    view7f0904e3 = null;
  }
}
