/*
 * Shows the user's gifts as two swipeable tabs, received and sent, over a gold balance fetched
 * from the server, with buttons to open the conversion screen and to close. initViewsAndEvents
 * binds the views first, then attaches the adapter to the pager, links the tab strip to it, and
 * only then requests the balance. The balance response is parsed into the GoldBean model declared
 * in WalletGiftSwitchBalance, where status 0 means success.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.zalmedor.yangyu.app.fragment.GiftFragment;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class WalletGiftActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    TabLayout indicator;
    @BindView(R.id.balance)
    TextView balance;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_gift;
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
        ButterKnife.bind(this);
        // The adapter creates both gift fragments in its constructor, so the page count is fixed
        // at two before the pager sees it.
        GiftAdapter adapter = new GiftAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both gift lists alive while swiping instead of
        // destroying and rebuilding the off-screen one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // The tabs take their labels from getPageTitle, so the adapter must already be set on the
        // pager at this point.
        indicator.setupWithViewPager(viewPager);
        titleTv.setText("我的礼物");

        loadData();
    }

    @OnClick(R.id.switch_balance)
    public void onViewClicked() {
        startActivity(new Intent(this, WalletGiftSwitchBalance.class));
    }

    private void loadData() {
        HttpX.get("/api/user/gold")
                .execute(new SimpleCommonCallback<WalletGiftSwitchBalance.GoldBean>(this) {
                    @Override
                    public void onSuccess(WalletGiftSwitchBalance.GoldBean goldBean, Call call, Response response) {
                        if (goldBean.getStatus() == 0) {
                            // getGold returns a String, so this uses the text overload of setText
                            // rather than the resource-id one; the raw value is shown without the
                            // formatting the conversion screen applies.
                            balance.setText(goldBean.getData().getGold());
                        } else {
                            showToast(goldBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }


    /**
     * Pairs each tab title with a fragment by index: getCount reads the size of titles, so titles
     * and lists must always grow together.
     */
    class GiftAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles = new ArrayList<>();
        private ArrayList<Fragment> lists = new ArrayList<>();

        public GiftAdapter(FragmentManager fm) {
            super(fm);
            titles.add("收到的礼物");
            titles.add("送出的礼物");
            // Position 0 is the received list and 1 the sent list, matching the order of the
            // titles added above.
            lists.add(new GiftFragment().setPosition(0));
            lists.add(new GiftFragment().setPosition(1));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor rather than creating a new one per
            // call.
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }
}
