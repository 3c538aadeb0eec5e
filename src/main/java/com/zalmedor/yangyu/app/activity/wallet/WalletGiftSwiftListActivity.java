/*
 * Fetches /api/user/gold/record and lists each record's date, gold amount and money gained. The
 * adapter is created locally in initViewsAndEvents and retrieved again in loadData through
 * lrv.getAdapter(), so the RecyclerView is the only link between them. ButterKnife binds the views
 * first; the list is then configured and loaded once, and each pull-to-refresh repeats loadData.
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
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Gold-to-balance conversion records. Pull-to-refresh reloads the whole list; there is no paging.
 */
public class WalletGiftSwiftListActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent {

    /**
     * Package-private so ButterKnife can assign the fields when bind runs.
     */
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

    /**
     * This screen reads no extras.
     */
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
        // Must run first, because every line below uses lrv, lrl or titleTv.
        ButterKnife.bind(this);
        // Not stored in a field; loadData recovers it from lrv.
        SwiftListAdapter adapter = new SwiftListAdapter();
        lrv.setLayoutManager(new LinearLayoutManager(this));
        // Sets the adapter on lrv, which both the getAdapter() lookup and setEmptyView(int) in
        // loadData rely on.
        adapter.bindToRecyclerView(lrv);
        lrl.addEasyEvent(this);
        // Paging is disabled on the refresh layout and on the adapter alike, since one request
        // returns the full record list.
        lrl.setLoadMoreModel(LoadModel.NONE);
        adapter.setEnableLoadMore(false);
        titleTv.setText("转换记录");
        loadData();
    }

    private void loadData() {
        HttpX.get("/api/user/gold/record").execute(new SimpleCommonCallback<GoldRecordBean>(this) {
            @Override
            public void onSuccess(GoldRecordBean result, Call call, Response response) {
                // Called before the status check, so the indicator stops on error responses too.
                lrl.refreshComplete();
                // The adapter found here is the SwiftListAdapter set in initViewsAndEvents.
                BaseQuickAdapter adapter = (BaseQuickAdapter) lrv.getAdapter();
                if (result.getStatus() != 0) {
                    showToast(result.getMessage());
                } else if (result.getData().getCount() < 1) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.defult_empty_view);
                } else {
                    // Replaces every row at once, so a refresh never leaves stale records behind.
                    adapter.setNewData(result.getData().getList());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure only the indicator stops; the rows already shown remain.
                lrl.refreshComplete();
            }
        }.setShowProgress(true));
    }

    @Override
    public void onRefreshing() {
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
     * An inner class, so each row binding can use the activity's context; rows use
     * activity_my_gift_swift_item.
     */
    private class SwiftListAdapter extends BaseQuickAdapter<GoldRecordBean.DataBean.ListBean, BaseViewHolder> {

        public SwiftListAdapter() {
            super(R.layout.activity_my_gift_swift_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoldRecordBean.DataBean.ListBean item) {
            // The amount string is shown as received with 金币 appended, so "50" becomes "50金币". The
            // money cell is always prefixed with "+" ahead of the formatPrice result.
            helper.setText(R.id.swift_date, item.getCreated_at())
                    .setText(R.id.swift_gold, item.getAmount() + "金币")
                    .setText(R.id.swift_money, "+" + StringUtils.formatPrice(item.getMoney()));
        }
    }

    /**
     * Response of /api/user/gold/record: status, message, data{count, list[]{amount (gold), money (yuan), created_at}}.
     */
    public static class GoldRecordBean {

        private DataBean data;
        /**
         * 0 is success; loadData toasts message for any other value.
         */
        private int status;
        private String message;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class DataBean {

            /**
             * loadData compares this with 1 to choose between the empty layout and list.
             */
            private int count;
            private List<ListBean> list;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                /**
                 * Both values arrive as strings: amount is printed raw, while money passes through
                 * StringUtils.formatPrice.
                 */
                private String amount;
                private String money;
                /**
                 * Displayed exactly as received, with no date parsing.
                 */
                private String created_at;

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }
            }
        }
    }
}
