/*
 * Shows the user's collected items in four tabs, each a CollectFragment whose type argument runs
 * from 1 to 4 in the same order as the tab titles. The tabs sit in a ViewPager bound to a
 * TabLayout. Because the activity extends BaseMusicActivity, each playback metadata change is
 * passed on to every tab's fragment.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.ViewPagerAdapter;
import com.zalmedor.yangyu.app.bean.MyCollectBean;
import com.zalmedor.yangyu.app.fragment.CollectFragment;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyCollectActivity extends BaseMusicActivity {

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;


    private List<MyCollectBean.DataBean.ListBean> datas = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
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

    @Override
    protected void initViewsAndEvents() {
        setTitle("我的收藏");
        // The views are looked up directly here, and initToolBar below needs both to be set.
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        // The back row gets a plain click listener that routes into the same onClick used by the
        // @Event binding.
        findViewById(R.id.back_ll).setOnClickListener(v -> {
            onClick(v);
        });

        initToolBar();
    }

    @Override
    public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
        log("onPlayMetadataChanged() called with: metadata = [" + metadata + "]");
        super.onPlayMetadataChanged(metadata);
        // This depends on the adapter set in initToolBar, so it must not run before
        // initViewsAndEvents. Casting each page to CollectFragment holds because initToolBar adds
        // only CollectFragment instances.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ViewPagerAdapter viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
            CollectFragment _framgement = (CollectFragment)viewPagerAdapter.getItem(i) ;
            _framgement.onMetadataChanged(metadata);
        }
    }

    private void initToolBar() {

        List<String> titleList = new ArrayList<>();
        titleList.add("资讯");
        titleList.add("健康课");
        titleList.add("旅游");
        titleList.add("商品");


        List<Fragment> list_fragment = new ArrayList<>();
        // Type is i+1, so the first title gets type 1 and the fourth gets type 4. The loop bound
        // must match the four titles above.
        for (int i = 0; i < 4; i++) {
            CollectFragment collectFragment = new CollectFragment();
            Bundle b = new Bundle();
            b.putInt("type", i+1);
            collectFragment.setArguments(b);
            list_fragment.add(collectFragment);

        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list_fragment, titleList);
        // A limit of 5 exceeds the three neighbours any of the four pages can have, so every
        // fragment stays attached while switching tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


    }

    @Event({R.id.back_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;


            default:
                break;
        }

    }
}
