/*
 * Static explanation screen reached from the coupon list. It sets its title over the
 * activity_coupon_explain layout, and its back control, bound through xUtils, finishes it.
 */
package com.zalmedor.yangyu.app.activity.my.coupon;

import android.os.Bundle;
import android.view.View;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import org.xutils.view.annotation.Event;

public class CouponExplainActivity extends BaseActivity{

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_coupon_explain;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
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
        setTitle("使用说明");
    }

    /**
     * Only back_ll is bound, so the switch handles that single id.
     */
    @Event(R.id.back_ll)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
