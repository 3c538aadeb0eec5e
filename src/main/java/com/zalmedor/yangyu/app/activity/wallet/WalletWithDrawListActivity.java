/*
 * Shows the user's withdraw records in a pull-to-refresh list. initViewsAndEvents binds the
 * adapter to lrv, turns load-more off, and makes the first loadData call; each pull to refresh
 * calls loadData again. loadData replaces all rows with the response's list, or shows an empty
 * view when the count is below 1, and ends the refresh on both success and error.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.WithDrawListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements EasyEvent so the refresh layout can call onRefreshing when the user pulls down.
 */
public class WalletWithDrawListActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent{

    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.list_layout_head;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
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

        final WithDrawListAdapter quickAdapter = new WithDrawListAdapter();
        LinearLayoutManager layout = new LinearLayoutManager(this);
        lrv.setLayoutManager(layout);
        lrl.addEasyEvent(this);
        // Load-more is turned off on both the layout and the adapter, so onLoadMore is left empty.
        lrl.setLoadMoreModel(LoadModel.NONE);
        quickAdapter.setEnableLoadMore(false);
        quickAdapter.bindToRecyclerView(lrv);
        titleTv.setText("提现记录");
        loadData();
    }

    private void loadData() {
        HttpX.get("/api/user/withdraw/record").execute(new SimpleCommonCallback<WithDrawListBean>(this) {

            @Override
            public void onSuccess(WithDrawListBean chargeListBean, Call call, Response response) {
                // The refresh is ended before the rows change, on every successful response.
                lrl.refreshComplete();
                BaseQuickAdapter adapter = (BaseQuickAdapter) lrv.getAdapter();
                // When count is below 1, the old rows are cleared and the empty view is set.
                if(chargeListBean.getData().getCount()<1){
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.defult_empty_view);
                }else{
                    // The list replaces all rows, so a refresh never appends to old data.
                    adapter.setNewData(chargeListBean.getData().getList());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Without this call, a failed request would leave the refresh indicator running.
                lrl.refreshComplete();
            }
        }.setShowProgress(true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshing() {
        loadData();
    }

    private class WithDrawListAdapter extends BaseQuickAdapter<WithDrawListBean.DataBean.ListBean,BaseViewHolder>{

        public WithDrawListAdapter() {
            super(R.layout.activity_wallet_with_draw_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithDrawListBean.DataBean.ListBean item) {
            // Only the first card line is filled in, so the other four card lines are hidden on
            // every bind.
            helper.getView(R.id.cart2).setVisibility(View.GONE);
            helper.getView(R.id.cart3).setVisibility(View.GONE);
            helper.getView(R.id.cart4).setVisibility(View.GONE);
            helper.getView(R.id.cart5).setVisibility(View.GONE);
            // The date comes from created_at, and the amount, formatted by
            // StringUtils.formatPrice, is shown both as the total and on the first card line.
            helper.setText(R.id.date,item.getCreated_at())
                .setText(R.id.money,StringUtils.formatPrice(item.getAmount()))
                .setText(R.id.card1_tv1, WalletBankCardActivity.getBankText(item))
                .setText(R.id.card1_tv2,StringUtils.formatPrice(item.getAmount()));
        }
    }
}
