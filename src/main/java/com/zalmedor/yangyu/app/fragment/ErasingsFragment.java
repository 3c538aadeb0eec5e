/*
 * Shows the user's bill records in a paged list. initViewsAndEvents wires one
 * RefreshLoadMoreListener to both the refresh layout and the adapter's load-more, then loads the
 * first page. Every load goes through loadList, which requests the page held in that listener's
 * page field. On page 1 the result replaces the list; on later pages it is appended. A short or
 * empty page turns load-more off, and a failed later page lowers page by one.
 */
package com.zalmedor.yangyu.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.MoneyAdapter;
import com.zalmedor.yangyu.app.bean.WalletIndexBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Earnings list: the user's bill records, 10 per page, with pull-to-refresh and load-more.
 */
public class ErasingsFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.lrv)
    RecyclerView lrv;

    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;

    private MoneyAdapter adapter;
    private RefreshLoadMoreListener refreshLoadMoreListener;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.list_layout;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, so lrv and lrl are ready before
        // initViewsAndEvents uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViewsAndEvents() {
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MoneyAdapter(R.layout.item_money);
        lrv.setAdapter(adapter);
        // The refresh layout's own load-more is switched off; paging is driven only by the
        // adapter's load-more listener set below.
        lrl.setLoadMoreModel(LoadModel.NONE);
        // The listener's page field is the only paging state; loadList reads it for the request
        // and the callbacks below lower it on failure.
        refreshLoadMoreListener = new RefreshLoadMoreListener() {
            @Override
            public void loadListData() {
                loadList();
            }
        };
        lrl.addEasyEvent(refreshLoadMoreListener);
        adapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
        // The first load runs at once, with whatever page the new listener starts on.
        loadList();
    }

    private void loadList() {
        SimpleCommonCallback<WalletIndexBean> callback = new SimpleCommonCallback<WalletIndexBean>(this) {
            @Override
            public void onSuccess(WalletIndexBean bean, Call call, Response response) {
                // The spinner is stopped on every success, including a server error, so the layout
                // never stays stuck refreshing.
                lrl.refreshComplete();
                // A non-zero error code means the request failed on the server side; the message
                // is shown and the list is left unchanged.
                if (bean.getError() != 0) {
                    showToast(bean.getMessage());
                    // Only a later page is rolled back: page is lowered by one and the adapter
                    // shows its load-more failure. A failed first page keeps page at 1.
                    if (refreshLoadMoreListener.page > 1) {
                        refreshLoadMoreListener.page--;
                        adapter.loadMoreFail();
                    }
                    return;
                }
                adapter.loadMoreComplete();
                // Page 1 replaces the whole list and turns load-more back on, which a previous end
                // of data may have turned off.
                if (refreshLoadMoreListener.page == 1) {
                    adapter.setEnableLoadMore(true);
                    // A count below 1 replaces the list with an empty one instead of using
                    // getList(), so an empty result clears old rows.
                    adapter.setNewData(bean.getData().getCount() < 1
                            ? new ArrayList<WalletIndexBean.DataEntity.ListEntity>() : bean.getData().getList());
                } else {
                    adapter.addData(bean.getData().getList());
                }
                // Loading stops when the server has no records or returns fewer items than
                // PageSize. For example, a page of 3 items when PageSize is larger marks the end,
                // and the adapter shows its end footer.
                if (bean.getData().getCount() < 1
                        || bean.getData().getList().size() < RefreshLoadMoreListener.PageSize) {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                lrl.refreshComplete();
                // Same rollback as a server error: only a later page lowers the counter and marks
                // load-more as failed.
                if (refreshLoadMoreListener.page > 1) {
                    refreshLoadMoreListener.page--;
                    adapter.loadMoreFail();
                }
            }
        };
        // The page and page_size sent here come from the shared listener and its PageSize
        // constant.
        HttpX.get("bill")
                .params("page", refreshLoadMoreListener.page)
                .params("page_size", RefreshLoadMoreListener.PageSize)
                .execute(callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings after the base class has torn down the view.
        unbinder.unbind();
    }
}
