/*
 * Binds the dialog's tab strip, list and root layout to its fields by view id, routes clicks on
 * the close image to clickClose, and undoes all of it in unbind. The target and the close view are
 * kept so unbind can null the fields and detach the listener.
 */
package com.zalmedor.yangyu.app.ui.store.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;

public class AddressSelectDialog_ViewBinding implements Unbinder {
  private AddressSelectDialog target;

  private View closeImgView;

  @UiThread
  public AddressSelectDialog_ViewBinding(AddressSelectDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout changes must keep these ids and types.
    target.select_tab = Utils.findRequiredViewAsType(source, R.id.select_tab, "field 'select_tab'", TabLayout.class);
    target.rec_view = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'rec_view'", RecyclerView.class);
    target.address_select_dialog_clt = Utils.findRequiredViewAsType(source, R.id.address_select_dialog_clt, "field 'address_select_dialog_clt'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_img, "method 'clickClose'");
    closeImgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so clickClose runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_tab = null;
    target.rec_view = null;
    target.address_select_dialog_clt = null;

    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
