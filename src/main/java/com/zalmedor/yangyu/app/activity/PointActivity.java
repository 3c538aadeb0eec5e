/*
 * Shows points history in three swipeable tabs: all, income and spending. The adapter builds one
 * PointFragment per tab, each given its tab index. The ViewPager keeps every page alive. The tab
 * strip is attached after the adapter so it can read the page titles.
 */
package com.zalmedor.yangyu.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.fragment.PointFragment;
import com.zalmedor.yangyu.app.view.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class PointActivity extends BaseActivity {

    @ViewInject(R.id.circle)
    private CircleImageView circle;
    @ViewInject(R.id.point)
    private TextView point;

    @ViewInject(R.id.indicator)
    private PagerSlidingTabStrip indicator;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    /**
     * Created in initViewsAndEvents with the support fragment manager.
     */
    private PointAdapter mPointAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_point;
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
        mPointAdapter = new PointAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPointAdapter);
        // The limit equals the page count of 3, so no tab's fragment is torn down when the user
        // swipes away from it.
        viewPager.setOffscreenPageLimit(mPointAdapter.getCount());

        // Must follow setAdapter, because the strip reads page titles and count from the pager's
        // adapter.
        indicator.setViewPager(viewPager);

    }


    class PointAdapter extends FragmentPagerAdapter {

        /**
         * titles and lists are parallel by index; getCount uses titles, so the two lists must stay
         * the same length.
         */
        private ArrayList<String> titles;
        private ArrayList<Fragment> lists;

        public PointAdapter(FragmentManager fm) {
            super(fm);
            titles = new ArrayList<>();
            lists = new ArrayList<>();
            titles.add("全部");
            titles.add("积分收入");
            titles.add("积分使用");

            // Positions 0, 1 and 2 match the title order. setPosition returns the fragment, which
            // lets it be added in the same expression.
            lists.add(new PointFragment().setPosition(0));
            lists.add(new PointFragment().setPosition(1));
            lists.add(new PointFragment().setPosition(2));

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, so adding a title without a fragment makes getItem
            // throw for that index.
            return titles.size();
        }
    }
}
