package com.zalmedor.yangyu.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

/**
 * Binds the sign-in result texts; the close image calls OnClick.
 */
public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View cancelImg;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    target.sign_title_txt = Utils.findRequiredViewAsType(source, R.id.sign_title_txt, "field 'sign_title_txt'", TextView.class);
    target.sign_detail_txt = Utils.findRequiredViewAsType(source, R.id.sign_detail_txt, "field 'sign_detail_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_img, "method 'OnClick'");
    cancelImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sign_title_txt = null;
    target.sign_detail_txt = null;

    cancelImg.setOnClickListener(null);
    cancelImg = null;
  }
}
