/*
 * ButterKnife binding that fills the dialog's annotated view fields from the inflated layout and
 * routes the reduce and add buttons to ShopTypeTagDialog.OnClick. The constructor does every
 * lookup at once. unbind reverses the binding and may be called only once per binding.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmedor.yangyu.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShopTypeTagDialog_ViewBinding implements Unbinder {
    private ShopTypeTagDialog target;

    /**
     * Both click targets are kept so that unbind can detach their listeners.
     */
    private View view2131363310;
    private View view2131361859;
    @UiThread
    public ShopTypeTagDialog_ViewBinding(final ShopTypeTagDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source lacks the id or the view has a different type, so the
        // layout must contain every bound id.
        target.shop_type_tag_lt = Utils.findRequiredViewAsType(source, R.id.shop_type_tag_lt, "field 'shop_type_tag_lt'", TagFlowLayout.class);
        target.spec_prices_txt = Utils.findRequiredViewAsType(source, R.id.spec_prices_txt, "field 'spec_prices_txt'", TextView.class);
        target.select_type_txt = Utils.findRequiredViewAsType(source, R.id.select_type_txt, "field 'select_type_txt'", TextView.class);
        target.product_img = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'product_img'", ImageView.class);
        target.close_img = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'close_img'", ImageView.class);
        target.tv_num_title = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'tv_num_title'", TextView.class);
        target.tv_type_title = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tv_type_title'", TextView.class);
        target.shop_type_btn = Utils.findRequiredViewAsType(source, R.id.shop_type_btn, "field 'shop_type_btn'", Button.class);
        target.num_txt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'num_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reduce_btn, "method 'OnClick'");
        view2131363310 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'OnClick'");
        view2131361859 = view;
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
        ShopTypeTagDialog target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shop_type_tag_lt = null;
        target.spec_prices_txt = null;
        target.select_type_txt = null;
        target.product_img = null;
        target.close_img = null;
        target.tv_num_title = null;
        target.tv_type_title = null;
        target.shop_type_btn = null;
        target.num_txt = null;

        // Clearing the listeners stops the views from holding the anonymous listeners that
        // reference the dialog.
        view2131363310.setOnClickListener(null);
        view2131363310 = null;
        view2131361859.setOnClickListener(null);
        view2131361859 = null;
    }
}
