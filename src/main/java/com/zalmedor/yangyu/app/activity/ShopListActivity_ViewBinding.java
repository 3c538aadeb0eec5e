/*
 * Connects a ShopListActivity to its layout. The constructor looks up five views by id under
 * source, assigns them to the activity's fields with a type check, and sends clicks on back_ll to
 * onViewClicked. unbind clears all of this and may be called only once.
 */
package com.zalmedor.yangyu.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.zalmedor.yangyu.app.R;
import com.yyydjk.library.DropDownMenu;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  private View backLlView;

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'rv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", EasyRefreshLayout.class);
    target.ddm = Utils.findRequiredViewAsType(source, R.id.ddm, "field 'ddm'", DropDownMenu.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    // back_ll is kept in a field only so that unbind can detach its listener.
    backLlView = view;
    // A debouncing listener, so a quick double tap does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListActivity target = this.target;
    // Because target is nulled on the first call, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.lrl = null;
    target.ddm = null;
    target.titleTv = null;
    target.keywordEt = null;

    // Detaching the listener removes the view's reference back to the activity.
    backLlView.setOnClickListener(null);
    backLlView = null;
  }
}
