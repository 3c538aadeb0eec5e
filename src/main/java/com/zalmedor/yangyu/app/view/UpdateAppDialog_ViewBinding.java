/*
 * Connects an UpdateAppDialog to its views: it fills update_explain_txt and routes clicks on
 * cancel_img and submit to the dialog's OnClick. unbind() reverses that. It keeps the two
 * clickable views so their listeners can be removed, and it throws if it is called a second time.
 */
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
 * Binds the update text; the close image and the submit button call OnClick.
 */
public class UpdateAppDialog_ViewBinding implements Unbinder {
  private UpdateAppDialog target;

  private View cancelImg;

  private View submit;

  @UiThread
  public UpdateAppDialog_ViewBinding(UpdateAppDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set. Otherwise findRequiredView throws for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAppDialog_ViewBinding(final UpdateAppDialog target, View source) {
    this.target = target;

    View view;
    target.update_explain_txt = Utils.findRequiredViewAsType(source, R.id.update_explain_txt, "field 'update_explain_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_img, "method 'OnClick'");
    cancelImg = view;
    // ButterKnife's debouncing listener drops further clicks until a runnable posted on the main
    // thread enables clicks again, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'OnClick'");
    submit = view;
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
    UpdateAppDialog target = this.target;
    // A null target marks bindings that were already cleared; the second call fails here instead
    // of setting the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update_explain_txt = null;

    cancelImg.setOnClickListener(null);
    cancelImg = null;
    submit.setOnClickListener(null);
    submit = null;
  }
}
