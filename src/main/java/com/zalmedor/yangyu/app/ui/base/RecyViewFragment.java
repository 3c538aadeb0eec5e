/*
 * Base fragment for a paged list with pull-to-refresh and load-more. It mirrors the activity
 * version except that it has no empty view and the first load starts when the base fragment calls
 * ontUserFirsVisible. A subclass supplies the adapter and an Observable for the current page.
 * Refresh resets page to 1, load-more keeps it, and results run on the main thread through
 * consumer(), which replaces or appends rows, advances page and sets load-more from the server
 * count. Requests are held in compositeDisposable and disposed in onDestroy.
 */
package com.zalmedor.yangyu.app.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ListData;
import com.zalmedor.yangyu.app.bean.ResponsData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.xutils.view.annotation.ViewInject;

/**
 * 加载列表的Fragment基类，支持下拉刷新和分页加载
 */
public abstract class RecyViewFragment<T> extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain swip_rl and rec_view for the injections below.
        return R.layout.include_refresh_rec;
    }

    @ViewInject(R.id.swip_rl)
    protected SwipeRefreshLayout srl_view;
    @ViewInject(R.id.rec_view)
    protected RecyclerView rec_view;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    protected CompositeDisposable compositeDisposable;
    /**
     * The page createDataOb should request next. It resets to 1 on refresh and advances after each
     * successful response except an empty first page.
     */
    protected int page = 1;
    protected int pageSize = 10;

    @Override
    protected void initViewsAndEvents() {
        compositeDisposable = new CompositeDisposable();
        srl_view.setColorSchemeResources(R.color.color_theme, R.color.media_item_icon_playing, R.color.colorSendName6);
        rec_view.setLayoutManager(getManager());
        adapter = getAdapter();
        rec_view.setAdapter(adapter);
        srl_view.setOnRefreshListener(() -> {
            // Load-more is off during a refresh so no request for a stale page can overlap the
            // reload of page 1.
            adapter.setEnableLoadMore(false);
            page = 1;
            compositeDisposable.add(createDataDb());
        });
        adapter.setOnLoadMoreListener(() -> {
            // Refresh is disabled while the next page loads so page isn't reset mid-request. The
            // success and error handlers enable it again.
            srl_view.setEnabled(false);
            compositeDisposable.add(createDataDb());
        }, rec_view);
    }

    protected RecyclerView.LayoutManager getManager(){
        return new LinearLayoutManager(getActivity());
    }

    protected void refreshData(){
        page = 1;
        srl_view.setRefreshing(true);
        compositeDisposable.add(createDataDb());
    }

    protected boolean isResumeRefresh(){
        return true;
    }

    protected Disposable createDataDb() {
           return createDataOb()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer(), throwable -> {
                    // On error the spinner stops and load-more is disabled. page is unchanged, so
                    // a retry asks for the same page.
                    srl_view.setEnabled(true);
                    srl_view.setRefreshing(false);
                    adapter.setEnableLoadMore(false);
                    throwable.printStackTrace();
                });
    }

    protected Consumer<ResponsData<ListData<T>>> consumer() {
        return tResponsListData -> {
            srl_view.setEnabled(true);
            srl_view.setRefreshing(false);
            adapter.loadMoreComplete();
            dataChangeBefore(tResponsListData.data);
            // An empty first page just clears the adapter; this class has no empty view to show.
            if (tResponsListData.data.list.isEmpty() && page == 1) {
                adapter.setEnableLoadMore(false);
                adapter.setNewData(null);
            } else {
                if (page == 1) {
                    adapter.setNewData(tResponsListData.data.list);
                } else {
                    adapter.addData(tResponsListData.data.list);
                }
                page += 1;
                dataChange();
                // 已加载全部数据时关闭加载更多
                if (adapter.getData().size() == tResponsListData.data.count){
                    adapter.setEnableLoadMore(false);
                }else adapter.setEnableLoadMore(true);
            }
        };
    }

    protected void dataChange(){

    }

    protected void dataChangeBefore( ListData<T> listData){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their handlers never run against views of a destroyed
        // fragment.
        compositeDisposable.dispose();
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    protected abstract Observable<ResponsData<ListData<T>>>createDataOb();

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {
        // The first load happens here rather than in initViewsAndEvents; refreshData shows the
        // spinner and requests page 1.
        refreshData();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
