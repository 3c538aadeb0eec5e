/*
 * Feeds a ViewPager from a list of fragments owned by the caller: position n returns the nth
 * fragment, and the page count is the list's size.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages the home screen's tab fragments in list order.
 */
public class HomeFragmentsAdapter extends FragmentPagerAdapter {
    /**
     * Stored by reference, not copied. Caller changes show up in getCount, but the pager only
     * picks them up after notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragments;

    public HomeFragmentsAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
