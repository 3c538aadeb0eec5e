/*
 * Binds WalletGiftSwitchBalance's five view fields and its four click handlers to views in its
 * layout, then undoes all of it in unbind. right_tv is both a field and a click target, so it is
 * looked up once and used for both. Every clickable view is also kept in a private field, so
 * unbind can detach its listener. unbind may run only once.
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

public class WalletGiftSwitchBalance_ViewBinding implements Unbinder {
  private WalletGiftSwitchBalance target;

  private View view2131363326;

  private View view2131361913;

  private View view2131363493;

  private View view2131363783;

  @UiThread
  public WalletGiftSwitchBalance_ViewBinding(WalletGiftSwitchBalance target) {
    // Searches from the window's decor view, so this requires the activity's content view to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletGiftSwitchBalance_ViewBinding(final WalletGiftSwitchBalance target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // right_tv is looked up once and then cast to TextView, so the same view serves as the rightTv
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewRightClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    view2131363326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRightClicked();
      }
    });
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.inputMoney = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'inputMoney'", EditText.class);
    // back_ll, submit and with_draw_all have click handlers but no fields on the activity, so each
    // is stored only in the private view fields below.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewBackClicked'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewSubmitClicked'");
    view2131363493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.with_draw_all, "method 'onSwiftAllClicked'");
    view2131363783 = view;
    // Each listener is debounced, so a double tap on "all" or submit calls the activity method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwiftAllClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletGiftSwitchBalance target = this.target;
    // Clearing target on the first call makes a repeated unbind fail with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.allMoney = null;
    target.tag = null;
    target.inputMoney = null;

    // Detaching the listeners ensures the views stop referencing the activity after the bindings
    // are cleared.
    view2131363326.setOnClickListener(null);
    view2131363326 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    view2131363493.setOnClickListener(null);
    view2131363493 = null;
    view2131363783.setOnClickListener(null);
    view2131363783 = null;
  }
}
