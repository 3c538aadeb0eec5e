/*
 * Hosts the shop-cart flow in an activity with no layout of its own: every screen is a fragment
 * added on top of android.R.id.content, and fragments call the ShopCartProcedure methods
 * implemented here to open the next screen or push data into one already open. The cart fragment
 * is the root and is not put on the back stack, while every later screen is, so Back removes them
 * one at a time. Refresh calls find their target by the same tag string used when it was added, so
 * tags and lookups must stay in step.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.os.Bundle;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.bean.AddressBean2;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ProductSpecBean;
import com.zalmedor.yangyu.app.bean.SpecBean;
import com.zalmedor.yangyu.app.bean.StoreCouponBean;
import com.zalmedor.yangyu.app.ui.store.address.AddressEditFragment;
import com.zalmedor.yangyu.app.ui.store.address.AddressManagerFragment;
import com.zalmedor.yangyu.app.ui.store.pay.PayCenterFragment;
import com.zalmedor.yangyu.app.ui.store.pay.PayResultFragment;

import java.util.ArrayList;

public class ShopCartActivity extends BaseActivity implements ShopCartProcedure{

    @Override
    protected int getContentViewLayoutID() {
        // No layout id; every screen here is a fragment added to android.R.id.content.
        return 0;
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // After recreation the fragment manager restores the cart fragment under its tag, so it is
        // added only when absent; otherwise a second copy would stack on top of the restored one.
        if (getSupportFragmentManager().findFragmentByTag("ShopCartFragment") == null) {
            goShopCart();
        }
    }

    @Override
    public void goShopCart() {
        // Added without addToBackStack, so it stays as the bottom screen; commitAllowingStateLoss
        // lets the commit run even after state is saved, at the cost of the transaction possibly
        // not being restored.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,new ShopCartFragment(),"ShopCartFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void refreshAddressManager() {
        // instanceof is false when no fragment has that tag, so this does nothing when the address
        // list is not open.
        if(getSupportFragmentManager().findFragmentByTag("AddressManagerFragment") instanceof AddressManagerFragment){
            ((AddressManagerFragment)getSupportFragmentManager().findFragmentByTag("AddressManagerFragment")).refreshAddress();
        }
    }

    @Override
    public void goAddressEdit(AddressBean2 addressBean) {
        // add rather than replace keeps the earlier screens alive underneath, and the back-stack
        // entry lets Back pop just this one.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AddressEditFragment.getInstance(addressBean),"AddressEditFragment")
                .addToBackStack("AddressEditFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void goAddressManager() {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,new AddressManagerFragment(),"AddressManagerFragment")
                .addToBackStack("AddressManagerFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void goCouponSelect(String price) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,CouponSelectFragment.getInstance(price),"CouponSelectFragment")
                .addToBackStack("CouponSelectFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void goConfirmOrder(ProductBean productBean,SpecBean specBean,int source) {
        // Both overloads use the same tag, so the two refreshConfirmOrderFragment methods reach
        // whichever variant is open.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,ConfirmOrderFragment.getInstance(productBean,specBean,source),"ConfirmOrderFragment")
                .addToBackStack("ConfirmOrderFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void goConfirmOrder(ArrayList<ProductSpecBean> specBeans) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,ConfirmOrderFragment.getInstance(specBeans),"ConfirmOrderFragment")
                .addToBackStack("ConfirmOrderFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void refreshConfirmOrderFragmentAddress(AddressBean2 add) {
        // Hands the chosen address to the open confirm-order screen; nothing happens if none is
        // open.
        if(getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment") instanceof ConfirmOrderFragment){
            ((ConfirmOrderFragment)getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment")).refreshAddress(add);
        }
    }

    @Override
    public void refreshConfirmOrderFragmentCoupon(StoreCouponBean coupon) {
        // Same lookup as the address refresh, passing the chosen coupon instead.
        if(getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment") instanceof ConfirmOrderFragment){
            ((ConfirmOrderFragment)getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment")).refreshCoupon(coupon);
        }
    }

    @Override
    public void goPayCenter(int id,String price) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PayCenterFragment.getInstance(id,price), "PayCenterFragment")
                .addToBackStack("PayCenterFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void goPayResult(boolean success,String price) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content,PayResultFragment.getInstance(success,price),"PayResultFragment")
                .addToBackStack("PayResultFragment")
                .commitAllowingStateLoss();
    }
}
