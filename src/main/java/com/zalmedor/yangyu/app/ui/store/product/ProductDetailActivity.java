/*
 * Hosts the product purchase flow as a stack of fragments placed in the window's content view
 * rather than in a layout of its own. The product detail screen is added once at startup. Each go
 * method adds the next screen on top and records it on the back stack under its tag, so Back pops
 * one screen at a time. The refresh methods find a screen by that same tag and push new data into
 * it, so the tag used when adding and the tag used when finding must match.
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

public class ProductDetailActivity
		extends
			BaseActivity implements ShopCartProcedure {
	public static String EXTRA_ID = "extra_id";
	public static String EXTRA_SOURCE = "source";

	/**
	 * Packs the two values that getBundleExtras reads back; source is passed on to the detail
	 * fragment, which hides its add-to-cart button for any value other than 0.
	 */
	public static Bundle getBundle(String id, int source) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ID, id);
		bundle.putInt(EXTRA_SOURCE, source);
		return bundle;
	}

	/**
	 * Builds the same bundle with source fixed at 0, the value that keeps add-to-cart visible on
	 * the detail screen.
	 */
	public static Bundle getBundle(String id) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ID, id);
		bundle.putInt(EXTRA_SOURCE, 0);
		return bundle;
	}

	/**
	 * Returns 0 because no layout is inflated; every screen is a fragment added to
	 * android.R.id.content.
	 */
	@Override
	protected int getContentViewLayoutID() {
		return 0;
	}

	private String id;
	private int source;

	@Override
	protected boolean isBindEventBus() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		id = extras.getString(EXTRA_ID);
		source = extras.getInt(EXTRA_SOURCE);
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
	protected void initViewsAndEvents() {
		// Adding only when no fragment carries this tag keeps a detail screen restored by the
		// fragment manager after recreation from being stacked a second time.
		if (getSupportFragmentManager().findFragmentByTag("ProductDetailFragment") == null) {
			// This first screen is not put on the back stack, so Back from it leaves the activity
			// instead of showing an empty window.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, ProductDetailFragment.getInstance(id, source), "ProductDetailFragment")
					.commit();
		}
	}

	public void goComment() {
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, CommentFragment.getInstance(id), "CommentFragment")
				.addToBackStack("CommentFragment").commit();
	}

	/**
	 * Both overloads add the screen under the tag ConfirmOrderFragment, which is the tag that both
	 * refreshConfirmOrder methods look up.
	 */
	@Override
	public void goConfirmOrder(ProductBean productBean, SpecBean specBean, int source) {
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, ConfirmOrderFragment.getInstance(productBean, specBean, source),
						"ConfirmOrderFragment")
				.addToBackStack("ConfirmOrderFragment").commit();
	}

	@Override
	public void goConfirmOrder(ArrayList<ProductSpecBean> productSpecBeans) {
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, ConfirmOrderFragment.getInstance(productSpecBeans), "ConfirmOrderFragment")
				.addToBackStack("ConfirmOrderFragment").commit();
	}

	@Override
	public void goCouponSelect(String order_id) {
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, CouponSelectFragment.getInstance(order_id), "CouponSelectFragment")
				.addToBackStack("CouponSelectFragment").commit();
	}

	@Override
	public void goPayCenter(int order_id, String orderMoney) {

		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, PayCenterFragment.getInstance(order_id, orderMoney), "PayCenterFragment")
				.addToBackStack("PayCenterFragment").commit();
	}

	@Override
	public void goPayResult(boolean result, String ordernumber) {
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, PayResultFragment.getInstance(result, ordernumber), "PayResultFragment")
				.addToBackStack("PayResultFragment").commit();
	}

	@Override
	public void goAddressManager() {
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AddressManagerFragment(), "AddressManagerFragment")
				.addToBackStack("AddressManagerFragment").commit();
	}

	@Override
	public void goAddressEdit(AddressBean2 addressBean2) {

		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, AddressEditFragment.getInstance(addressBean2), "AddressEditFragment")
				.addToBackStack("AddressEditFragment").commit();
	}

	@Override
	public void goShopCart() {
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new ShopCartFragment(), "ShopCartFragment").addToBackStack("ShopCartFragment")
				.commit();
	}

	/**
	 * instanceof is false for null, so the call does nothing when no address manager screen is in
	 * the stack.
	 */
	@Override
	public void refreshAddressManager() {
		if (getSupportFragmentManager().findFragmentByTag("AddressManagerFragment") instanceof AddressManagerFragment) {
			((AddressManagerFragment) getSupportFragmentManager().findFragmentByTag("AddressManagerFragment"))
					.refreshAddress();
		}
	}

	/**
	 * The order confirmation screen can still receive data while later screens sit above it,
	 * because screens are added rather than replaced; nothing happens when it is absent.
	 */
	@Override
	public void refreshConfirmOrderFragmentAddress(AddressBean2 addressBean2) {
		if (getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment") instanceof ConfirmOrderFragment) {
			((ConfirmOrderFragment) getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment"))
					.refreshAddress(addressBean2);
		}
	}

	/**
	 * Uses the same tag lookup as the address refresh, but passes the chosen coupon instead.
	 */
	@Override
	public void refreshConfirmOrderFragmentCoupon(StoreCouponBean storeCouponBean) {

		if (getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment") instanceof ConfirmOrderFragment) {
			((ConfirmOrderFragment) getSupportFragmentManager().findFragmentByTag("ConfirmOrderFragment"))
					.refreshCoupon(storeCouponBean);
		}

	}
}
