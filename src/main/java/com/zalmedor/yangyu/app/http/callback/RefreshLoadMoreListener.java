/*
 * Keeps the page number shared with HttpListCallBack: a pull-to-refresh resets it to 1 and an
 * adapter load-more request bumps it, each then calling loadListData to fetch that page.
 */
package com.zalmedor.yangyu.app.http.callback;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class RefreshLoadMoreListener implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener {
    public int page = 1;

    public abstract void loadListData();

    public static final int PageSize = 10;

    @Override
    public void onRefreshing() {
        page = 1;
        loadListData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadListData();
    }
}
