/*
 * Base activity for a paged list with pull-to-refresh and load-more. A subclass supplies the
 * adapter and an Observable for the page held in page. Pull-to-refresh resets page to 1, while
 * load-more keeps it, and each gesture is disabled while the other's request runs. Requests run on
 * the io scheduler, and consumer() handles the results on the main thread: it replaces or appends
 * rows, advances page and sets load-more by comparing the loaded size with the server count. The
 * subscriptions live in compositeDisposable until onDestroy.
 */
package com.zalmedor.yangyu.app.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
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
 * 加载列表的Activity基类，支持下拉刷新和分页加载
 */
public abstract class RecyViewActivity<T> extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain swip_rl, rec_view and empty_layout_root for the injections
        // below.
        return R.layout.layout_title_refresh_rec;
    }

    @ViewInject(R.id.swip_rl)
    protected SwipeRefreshLayout srl_view;
    @ViewInject(R.id.rec_view)
    protected RecyclerView rec_view;
    @ViewInject(R.id.empty_layout_root)
    protected View emptyView;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    protected CompositeDisposable compositeDisposable;
    /**
     * The page number createDataOb should request next. It returns to 1 on refresh and is advanced
     * in consumer() after every successful response except an empty first page.
     */
    protected int page = 1;
    protected int pageSize = 10;

    @Override
    protected void initViewsAndEvents() {
        // Every request below is added to this container, so it must exist before the listeners or
        // refreshData fire.
        compositeDisposable = new CompositeDisposable();
        srl_view.setColorSchemeResources(R.color.color_theme, R.color.media_item_icon_playing, R.color.colorSendName6);
        rec_view.setLayoutManager(getManager());
        adapter = getAdapter();
        adapter.bindToRecyclerView(rec_view);
        srl_view.setOnRefreshListener(() -> {
            // Load-more is turned off so a scroll to the bottom can't start a second request while
            // page 1 reloads; consumer() turns it back on.
            adapter.setEnableLoadMore(false);
            page = 1;
            compositeDisposable.add(createDataDb());
        });
        adapter.setOnLoadMoreListener(() -> {
            // Pull-to-refresh is disabled so page can't be reset while the next page is loading.
            // Both the success and the error handler enable it again.
            srl_view.setEnabled(false);
            compositeDisposable.add(createDataDb());
        }, rec_view);
    }

    protected RecyclerView.LayoutManager getManager(){
        return new LinearLayoutManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // By default the first page reloads every time the activity resumes, including the first
        // time it is shown. Return false from isResumeRefresh to keep the list.
        if (isResumeRefresh()){
            refreshData();
        }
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
                    // On failure the spinner stops and refresh is enabled again, but load-more is
                    // turned off. page is left alone, so the next refresh or load asks for the
                    // same page.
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
            // data and data.list are dereferenced directly, so the observable must emit a non-null
            // list. An empty first page clears the adapter and shows the empty view. An empty
            // later page goes to the else branch instead.
            if (tResponsListData.data.list.isEmpty() && page == 1) {
                adapter.setEnableLoadMore(false);
                adapter.setNewData(null);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (page == 1) {
                    adapter.setNewData(tResponsListData.data.list);
                } else {
                    adapter.addData(tResponsListData.data.list);
                }
                // Advanced only after the rows are applied, so the next load-more asks for the
                // following page.
                page += 1;
                dataChange();
                // 已加载全部数据时关闭加载更多
                if (adapter.getData().size() == tResponsListData.data.count){
                    adapter.setEnableLoadMore(false);
                }else adapter.setEnableLoadMore(true);
            }
        };
    }

    /**
     * Hook run after rows are applied and page is advanced; it is skipped for an empty first page.
     */
    protected void dataChange(){

    }

    /**
     * Hook that receives each successful response before the adapter changes, empty first page
     * included.
     */
    protected void dataChangeBefore( ListData<T> listData){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels requests still in flight so no handler touches views after the
        // activity is destroyed.
        compositeDisposable.dispose();
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    protected abstract Observable<ResponsData<ListData<T>>>createDataOb();
}
