package com.zalmedor.yangyu.app.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip over a ViewPager: one tab per page title, a tap selects the page and the strip follows swipes.
 */
public class PagerSlidingTabStrip extends TabLayout {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        setupWithViewPager(pager);
    }
}
