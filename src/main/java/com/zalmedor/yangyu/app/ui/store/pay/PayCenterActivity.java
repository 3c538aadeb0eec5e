/*
 * Hosts the pay flow as fragments. It reads an order id and a price from its extras and shows
 * PayCenterFragment. When a payment outcome is reported through PayProcedure, it stacks
 * PayResultFragment on top. Both fragments are added into android.R.id.content under fixed tags,
 * and the activity supplies no layout id of its own.
 */
package com.zalmedor.yangyu.app.ui.store.pay;

import android.os.Bundle;

import com.nate.customlibrary.baseui.BaseActivity;

/**
 * 封装订单支付流程
 */

public class PayCenterActivity extends BaseActivity implements PayProcedure {
    public static String EXTRA_ID = "extra_id";
    public static String EXTRA_PRICE = "extra_price";
    private int id;
    private String price;

    /**
     * Builds the extras that getBundleExtras expects; the keys must match EXTRA_ID and
     * EXTRA_PRICE.
     */
    public static Bundle getBundle(int id, String price) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ID, id);
        bundle.putString(EXTRA_PRICE, price);
        return bundle;
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        id = extras.getInt(EXTRA_ID);
        price = extras.getString(EXTRA_PRICE);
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
        // The tag lookup avoids adding a second pay center fragment when the activity is recreated
        // and the fragment manager has already restored one.
        if (getSupportFragmentManager().findFragmentByTag("PayCenterFragment") == null) {
            goPayCenter(id, price);
        }
    }

    @Override
    public void goPayCenter(int id, String price) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PayCenterFragment.getInstance(id, price), "PayCenterFragment")
                .commit();
    }

    @Override
    public void goPayResult(boolean isSuccess, String price) {
        // The result page goes on the back stack, so pressing back removes only that page and
        // shows the pay center again for another try.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PayResultFragment.getInstance(isSuccess, price), "PayResultFragment")
                .addToBackStack("PayResultFragment")
                .commit();
    }
}
