/*
 * Shows the user's top-up records in a pull-to-refresh list. Each refresh fetches the whole record
 * list again and replaces the adapter data. Load-more is switched off in both the refresh layout
 * and the adapter, so there is no paging. Each row shows order number, update time, charged amount
 * and paid amount, with both amounts formatted by StringUtils.formatPrice.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zalmedor.yangyu.app.bean.ChargeListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

public class WalletChargeListActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent {

    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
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
        ChargeListAdapter adapter = new ChargeListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lrv.setLayoutManager(layoutManager);
        // bindToRecyclerView attaches the adapter to the list, which is how loadData gets it back
        // through lrv.getAdapter() without a field.
        adapter.bindToRecyclerView(lrv);
        lrl.addEasyEvent(this);
        // With load-more off here and on the adapter, only the refresh gesture triggers loading.
        lrl.setLoadMoreModel(LoadModel.NONE);
        adapter.setEnableLoadMore(false);
        titleTv.setText("充值记录");
        loadData();
    }

    private void loadData() {
        HttpX.get("/api/user/recharge/record").execute(new SimpleCommonCallback<ChargeListBean>(this) {
            @Override
            public void onSuccess(ChargeListBean result, Call call, Response response) {
                // refreshComplete is called on both success and error, so the refresh indicator
                // stops either way.
                lrl.refreshComplete();
                BaseQuickAdapter adapter = (BaseQuickAdapter) lrv.getAdapter();
                // A count below 1 clears the old rows and shows the empty view.
                if (result.getData().getCount() < 1) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.defult_empty_view);
                } else {
                    // The new list replaces the earlier rows instead of being appended.
                    adapter.setNewData(result.getData().getList());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // super runs first so the base callback's error handling still happens before the
                // refresh indicator stops.
                lrl.refreshComplete();
            }
        }.setShowProgress(true));
    }

    @Override
    public void onRefreshing() {
        // A pull fetches the full record list again.
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }

    /**
     * Binds one record to each row; the row layout id passed to the base adapter is used for every
     * item.
     */
    private class ChargeListAdapter extends BaseQuickAdapter<ChargeListBean.DataBean.ListBean, BaseViewHolder> {

        public ChargeListAdapter() {
            super(R.layout.activity_wallet_charge_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeListBean.DataBean.ListBean item) {
            helper.setText(R.id.order_no, item.getOrder_sn())
                    .setText(R.id.order_date, item.getUpdated_at())
                    .setText(R.id.chare_money, StringUtils.formatPrice(item.getAmount()))
                    .setText(R.id.pay_money, StringUtils.formatPrice(item.getReal_amount()));
        }
    }
}
