/*
 * Declares the callbacks a host provides for order confirmation, on top of the payment ones. They
 * open confirmation for one product with a spec and count or for several product-spec pairs, open
 * the address and coupon screens, and push the chosen address or coupon back.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import com.zalmedor.yangyu.app.bean.AddressBean2;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ProductSpecBean;
import com.zalmedor.yangyu.app.bean.SpecBean;
import com.zalmedor.yangyu.app.bean.StoreCouponBean;
import com.zalmedor.yangyu.app.ui.store.pay.PayProcedure;

import java.util.ArrayList;

public interface ConfirmOderProcedure extends PayProcedure {
    void goConfirmOrder(ProductBean productBean, SpecBean specBean, int count);
    void goConfirmOrder(ArrayList<ProductSpecBean> productSpecBeans);

    void goAddressManager();

    void goAddressEdit(AddressBean2 addressBean);

    void goCouponSelect(String storeid);

    void refreshConfirmOrderFragmentAddress(AddressBean2 addressBean2);

    void refreshConfirmOrderFragmentCoupon(StoreCouponBean couponBean);

    void refreshAddressManager();
}
