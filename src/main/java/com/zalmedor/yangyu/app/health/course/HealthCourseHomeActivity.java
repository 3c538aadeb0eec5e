/*
 * Shows the course home screen as a titled pager whose tabs are course categories fetched from
 * "course/class". The pager and tab strip are wired up empty first. When the response's error is
 * 0, one HealthCourseFragment is built per category, each carrying its category Parcelable.
 * Fragments and categories reach the adapter together, so page i and tab title i describe the same
 * category. A nonzero error shows the server message as a toast, and the back button finishes the
 * activity.
 */
package com.zalmedor.yangyu.app.health.course;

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
import com.zalmedor.yangyu.app.bean.CourseCateList;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HealthCourseHomeActivity extends BaseMusicActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.vp_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private HealthCourseFragmentAdapter healthCourseFragmentAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_healty_course_home;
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

    @Override
    protected void initViewsAndEvents() {

        ButterKnife.bind(this);

        titleTv.setText("健康课");

        healthCourseFragmentAdapter = new HealthCourseFragmentAdapter(getSupportFragmentManager());
        vp.setAdapter(healthCourseFragmentAdapter);
        // Tabs follow the pager and take their labels from getPageTitle.
        tabLayout.setupWithViewPager(vp);

        loadCourseCate();
    }

    /**
     * 获取课堂分类
     */
    private void loadCourseCate() {
        // A progress indicator is requested for the duration of the call.
        HttpX.get("course/class").execute(new SimpleCommonCallback<CourseCateList>(this) {
            @Override
            public void onSuccess(CourseCateList s) {
                super.onSuccess(s);
                if (s.getError() == 0) {
                    onLoadCourseCateSuccess(s);
                } else {
                    HealthCourseHomeActivity.this.showToast(s.getMessage());
                }
            }
        }.setShowProgress(true));
    }

    private void onLoadCourseCateSuccess(CourseCateList s) {
        List<HealthCourseFragment> list = new ArrayList<>();
        // Each fragment gets its category under HealthCourseFragment.CateInfo, the key the
        // fragment reads its channel and sub-channels from.
        for (CourseCateList.DataBean.ClassBean item : s.getData().getClassX()) {
            HealthCourseFragment healthCourseFragment = new HealthCourseFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable(HealthCourseFragment.CateInfo, item);

            healthCourseFragment.setArguments(bundle);

            list.add(healthCourseFragment);
        }

        // Both lists come from the same getClassX() iteration, so they match in size and order.
        healthCourseFragmentAdapter.setData(list, s.getData().getClassX());
    }


    public class HealthCourseFragmentAdapter extends FragmentPagerAdapter {

        List<HealthCourseFragment> fragmentList = new ArrayList<>();
        /**
         * Null until setData; read by index alongside fragmentList.
         */
        List<CourseCateList.DataBean.ClassBean> cateList;

        public HealthCourseFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return cateList.get(position).getCourse_channel_name();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Replacing both lists and notifying makes the pager and tab strip rebuild with the new
         * page count and titles.
         */
        public void setData(List<HealthCourseFragment> list, List<CourseCateList.DataBean.ClassBean> classX) {
            this.cateList = classX;
            fragmentList = list;
            notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
