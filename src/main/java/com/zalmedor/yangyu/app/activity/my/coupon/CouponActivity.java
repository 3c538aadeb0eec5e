/*
 * Shows coupons in three tabs, each a CouponFragment built in initViewsAndEvents with its own
 * status argument and paged by a ViewPager that the TabLayout follows. A title list and a status
 * list are matched by index, so tab i labels the fragment that asks for status i. Through xUtils
 * click binding, the right-hand image leads to the explanation screen and the back control
 * finishes the activity.
 */
package com.zalmedor.yangyu.app.activity.my.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.ViewPagerAdapter;
import com.zalmedor.yangyu.app.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CouponActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        // Reuses the activity_collect layout, which must contain the right_img, tab_layout and
        // view_pager ids injected below.
        return R.layout.activity_collect;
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

    @ViewInject(R.id.right_img)
    ImageView rightBtn;

    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void initViewsAndEvents() {
        setTitle("优惠券");

        // The right image of the title bar is made visible with the explanation icon, and its
        // clicks reach onClick through the @Event binding.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.coupon_explain);

        // Titles and statuses are paired by position, so both lists and the loop bound of 3 must
        // change together, or get(i) throws on a shorter list.
        List<String> titleList = new ArrayList<>();
        titleList.add("未使用");
        titleList.add("已使用");
        titleList.add("已失效");

        List<String> statusList = new ArrayList<>();
        statusList.add("got");
        statusList.add("used");
        statusList.add("staled");

        List<Fragment> list_fragment = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CouponFragment fragment = new CouponFragment();
            Bundle bundle = new Bundle();
            // Each fragment reads its coupon state from the "status" key; for example, index 1
            // gives "used".
            bundle.putString("status", statusList.get(i));
            fragment.setArguments(bundle);
            list_fragment.add(fragment);
        }

        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list_fragment, titleList);

        // A limit above the page count keeps all three fragments attached while the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Event({R.id.back_ll, R.id.right_img})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.right_img:
                go(CouponExplainActivity.class);
                break;
        }
    }
}
