/*
 * Shows the user's health courses on two pages in a ViewPager with a tab strip. initViewsAndEvents
 * runs the superclass setup, binds views, sets the title, installs MyHealthFragmentAdapter and
 * then links vpTab to vp. The adapter builds its two MyHealthCourseFragment instances once, in its
 * constructor, type 1 and then type 2. Page titles are chosen by position to match that order.
 */
package com.zalmedor.yangyu.app.health.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyHealthCourseActivity extends BaseMusicActivity {

    @BindView(R.id.back_ll)
    TextView backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.vp_tab)
    TabLayout vpTab;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_healty_course;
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
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }


    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // titleTv and vp are null until this bind, so it must come before the lines below.
        ButterKnife.bind(this);

        titleTv.setText("我的健康课");

        vp.setAdapter(new MyHealthFragmentAdapter(getSupportFragmentManager()));
        // Comes after setAdapter so vp already has its adapter when vpTab is linked to it.
        vpTab.setupWithViewPager(vp);
    }

    public class MyHealthFragmentAdapter extends FragmentPagerAdapter {
        /**
         * A fixed list of two pages that getItem and getCount both read, so only positions 0 and 1
         * are valid.
         */
        List<MyHealthCourseFragment> list;

        public MyHealthFragmentAdapter(FragmentManager fm) {
            super(fm);
            initData();
        }

        private void initData() {
            list = new ArrayList<>();
            list.add(MyHealthCourseFragment.getInstance(1));
            list.add(MyHealthCourseFragment.getInstance(2));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is the type 1 (order) fragment and any other position is type 2, matching
            // the order in initData.
            return position == 0 ? "已购买" : "已关注";
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
