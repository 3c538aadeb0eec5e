/*
 * Feeds a paged list response into a BaseQuickAdapter and drives its refresh and load-more
 * indicators. RefreshLoadMoreListener keeps the current page number, and onSuccess reads it to
 * choose between replacing the adapter data on page 1 and appending to it on later pages. The list
 * is pulled out of the response bean by reflection, and subclasses can reshape each page through
 * the protected onSuccess hook. Load-more is turned off once a page comes back shorter than
 * PageSize.
 */
package com.zalmedor.yangyu.app.http.callback;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public abstract class HttpListCallBack<T> extends SimpleCommonCallback<T> {
    protected BaseQuickAdapter baseQuickAdapter;
    protected RefreshLoadMoreListener refreshLoadMoreListener;
    protected EasyRefreshLayout easyRefreshLayout;
    /**
     * Layout resource id handed to setEmptyView when page 1 is empty; stays 0 unless set.
     */
    int defaultEmptyView;
    boolean noDataShowEmptyView = true;


    public HttpListCallBack(BaseActivity activity, BaseQuickAdapter baseQuickAdapter,
                            RefreshLoadMoreListener refreshLoadMoreListener,
                            EasyRefreshLayout easyRefreshLayout) {
        super(activity);
        this.baseQuickAdapter = baseQuickAdapter;
        this.refreshLoadMoreListener = refreshLoadMoreListener;
        this.easyRefreshLayout = easyRefreshLayout;
    }

    public HttpListCallBack(BaseFragment baseFragment, BaseQuickAdapter baseQuickAdapter,
                            RefreshLoadMoreListener refreshLoadMoreListener,
                            EasyRefreshLayout easyRefreshLayout) {
        super(baseFragment);
        this.baseQuickAdapter = baseQuickAdapter;
        this.refreshLoadMoreListener = refreshLoadMoreListener;
        this.easyRefreshLayout = easyRefreshLayout;
    }

    public HttpListCallBack<T> setDefaultEmptyView(int defaultEmptyView) {
        this.defaultEmptyView = defaultEmptyView;
        return this;
    }

    public HttpListCallBack<T> setNoDataShowEmptyView(boolean noDataShowEmptyView) {
        this.noDataShowEmptyView = noDataShowEmptyView;
        return this;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Ends the spinners on failure too, otherwise the list would stay in its loading state;
        // the adapter must be non-null, while the refresh layout may be null.
        baseQuickAdapter.loadMoreComplete();
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onSuccess(T baseBean) {
        baseQuickAdapter.loadMoreComplete();
        if (easyRefreshLayout != null) {
            easyRefreshLayout.refreshComplete();
        }
        if (baseBean != null) {
            // A null list, from a missing getList or a failed call, leaves the adapter data
            // untouched after the indicators were stopped above.
            List list = getList(baseBean);
            if (list != null) {
                if (refreshLoadMoreListener.page == 1) {
                    //首次加载
                    baseQuickAdapter.setEnableLoadMore(true);
                    if (list != null && list.size() >= 1) {
                        List newData = onSuccess(list, true);
                        baseQuickAdapter.setNewData(newData);
                    } else if (noDataShowEmptyView) {
                        baseQuickAdapter.setNewData(Collections.emptyList());
                        baseQuickAdapter.setEmptyView(defaultEmptyView);
                    }
                    // Example: page 1 returns 7 items, 7 < 10, so load-more is switched off and
                    // the end footer shown; an empty page 1 ends it too, whatever
                    // noDataShowEmptyView says.
                    if (list == null || list.size() < RefreshLoadMoreListener.PageSize) {
                        baseQuickAdapter.setEnableLoadMore(false);
                        baseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    //加载更多
                    if (list != null && list.size() > 0) {
                        List newData = onSuccess(list, false);
                        baseQuickAdapter.addData(newData);
                    }
                    // Example: page 3 returns a full 10 items, so load-more stays on and the next
                    // scroll asks for page 4; fewer than 10 marks the end.
                    if (list == null || list.size() < RefreshLoadMoreListener.PageSize) {
                        baseQuickAdapter.setEnableLoadMore(false);
                        baseQuickAdapter.loadMoreEnd();
                    }

                }
            }
        }
    }


    // Reads the bean's list through its getList() method by reflection
    private List getList(T baseBean) {
        List list = null;
        try {
            // getDeclaredMethod sees only methods declared on the bean's own class, not inherited
            // ones; any failure is printed and yields null.
            Method getListMethod = baseBean.getClass().getDeclaredMethod("getList");
            Object data = getListMethod.invoke(baseBean);
            list = (List) data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Hook for subclasses to filter or convert each non-empty page before it reaches the adapter;
     * isFirstPage separates replace from append.
     */
    protected List onSuccess(List data, boolean isFirstPage) {
        return data;
    }
}
