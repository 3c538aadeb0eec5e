package com.zalmedor.yangyu.app.health.order;

import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;

/**
 * The course-order page of MyOrderActivity. It hosts the course order list
 * (MyHealthOrderChildFragment) and passes its own visibility on to it, so the list reloads each
 * time this page is shown again.
 */
public class MyHealthOrderFragment extends BaseFragment {

    private MyHealthOrderChildFragment childFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_health_order;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        childFragment = (MyHealthOrderChildFragment) getChildFragmentManager().findFragmentById(R.id.health_order_container);
        if (childFragment == null) {
            childFragment = MyHealthOrderChildFragment.getInstance(0);
            getChildFragmentManager().beginTransaction().add(R.id.health_order_container, childFragment).commit();
        }
    }

    @Override
    protected void ontUserFirsVisible() {
        childFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onUserVisible() {
        childFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onUserInvisible() {
        childFragment.setUserVisibleHint(false);
    }
}
