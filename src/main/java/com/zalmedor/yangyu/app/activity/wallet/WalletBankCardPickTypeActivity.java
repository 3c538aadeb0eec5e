/*
 * Shows the bank list fetched from /api/common/bank and returns the tapped entry to the caller.
 * initViewsAndEvents builds the adapter, binds it to the RecyclerView, registers this activity as
 * the refresh listener and starts the first load. loadData runs again on each pull-to-refresh and
 * fills or empties the adapter from the response. The picked CardType.DataBean travels as a
 * Parcelable extra, so its writeToParcel and Parcel constructor must keep the same field order.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Lists the banks a card can belong to. A tap returns the picked bank as the "data" extra with RESULT_OK.
 */
public class WalletBankCardPickTypeActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent {

    @ViewInject(R.id.lrl)
    EasyRefreshLayout lrl;
    @ViewInject(R.id.lrv)
    RecyclerView lrv;

    /**
     * Kept as a field because the item click listener and loadData both read or replace its rows.
     */
    private BaseQuickAdapter<CardType.DataBean, BaseViewHolder> adapter;

    @Override
    protected int getContentViewLayoutID() {
        // The layout must hold the lrl, lrv and back_ll views this class refers to.
        return R.layout.list_layout_head;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("选择银行");
        // Rows show only the bank name; the id is not displayed and reaches the caller only inside
        // the result.
        adapter = new BaseQuickAdapter<CardType.DataBean, BaseViewHolder>(R.layout.activity_wallet_bank_type_item) {
            @Override
            protected void convert(BaseViewHolder helper, CardType.DataBean item) {
                helper.setText(R.id.bank_type_name, item.getName());
            }
        };
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // setEmptyView with a layout id, which loadData uses, inflates against the bound
        // RecyclerView, so this binding must come before any load completes.
        adapter.bindToRecyclerView(lrv);
        // Paging is off here and on the refresh layout below, because the endpoint returns every
        // bank in one response.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent();
                // The caller gets a copy rebuilt through CREATOR, not this object, so later
                // changes to the adapter's item do not reach it.
                intent.putExtra("data", adapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lrl.addEasyEvent(this);
        lrl.setLoadMoreModel(LoadModel.NONE);
        loadData();
    }

    private void loadData() {
        HttpX.get("/api/common/bank").execute(new SimpleCommonCallback<CardType>(this) {
            @Override
            public void onSuccess(CardType cardType, Call call, Response response) {
                // The refresh indicator is stopped before any branch runs, so it stops even when
                // the status reports a failure.
                lrl.refreshComplete();
                // Any nonzero status counts as a failure: the server's message is toasted and the
                // rows already shown stay as they are.
                if (cardType.getStatus() != 0) {
                    showToast(cardType.getMessage());
                } else if (cardType.getData() == null || cardType.getData().isEmpty()) {
                    // A null list and an empty list are treated the same. For example, a refresh
                    // that returns [] removes the earlier banks and shows the empty layout.
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.defult_empty_view);
                } else {
                    adapter.setNewData(cardType.getData());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the base callback's own error handling, only the indicator is stopped; the
                // rows from the last good load remain.
                super.onError(call, response, e);
                lrl.refreshComplete();
            }
        }.setShowProgress(true));
    }

    @Event(R.id.back_ll)
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onRefreshing() {
        // A pull-to-refresh refetches and replaces the whole list.
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Response of /api/common/bank: status, message, data[]{id, name}.
     */
    public static class CardType {

        /**
         * 0 means success; loadData treats any other value as an error and shows message.
         */
        private int status;
        private String message;
        /**
         * May be null or empty; loadData handles both as "no banks".
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Parcelable so a picked bank can ride in the result Intent.
         */
        public static class DataBean implements Parcelable {
            private int id;
            private String name;

            public DataBean() {
            }

            /**
             * Reads id, then name, in the order writeToParcel writes them. Reordering one side
             * without the other swaps values or misreads the parcel.
             */
            protected DataBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
            }

            /**
             * Android finds this by its exact name and public static final form when it rebuilds
             * the extra on the receiving side.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
