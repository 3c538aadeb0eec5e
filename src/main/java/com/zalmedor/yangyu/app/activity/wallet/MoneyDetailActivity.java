/*
 * Shows a paged list of ten rows at a time, either wallet bills from "bill" when type is 1 or
 * points records from "my-score" otherwise, filtered by an optional month. The page field is
 * shared state. Load-more increments it before requesting, while pull-to-refresh and picking a
 * month reset it to 1. Each request captures the page it asked for and drops its response if page
 * has moved on since. A failed page above 1 rolls page back so the next load-more retries it. The
 * adapter is replaced on page 1 and appended to on later pages.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.MoneyAdapter;
import com.zalmedor.yangyu.app.adapter.ScoreAdapter;
import com.zalmedor.yangyu.app.bean.ScoreBean;
import com.zalmedor.yangyu.app.bean.WalletIndexBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//明细
public class MoneyDetailActivity extends BaseActivity {
    @ViewInject(R.id.lrl)
    EasyRefreshLayout easyRefreshLayout;
    @ViewInject(R.id.lrv)
    RecyclerView recyclerView;
    BaseQuickAdapter quickAdapter;
    View emptyView;
    /**
     * 1-based page sent to the server. It is incremented by load-more, reset to 1 by refresh or
     * month selection, and decremented when a later page fails.
     */
    int page = 1;
    int type = 1;
    /**
     * Empty until a month is picked. After that it holds a four-digit year, a dash and a two-digit
     * month, and it is sent as "date" with every request.
     */
    String dateStr = "";

    @Override
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_money_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("明细");

        emptyView = getEmptyView(R.drawable.without_content_, "暂无记录");

        // Defaults to 1, so a launch without the extra lists bills.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitle("明细");
            quickAdapter = new MoneyAdapter(R.layout.item_money);
            loadWallet();

        } else {
            setTitle("福气明细");
            quickAdapter = new ScoreAdapter(R.layout.item_money);
            loadScoreList();
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_f7f7f7)));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(quickAdapter);

        // page is incremented before the request, so from page 1 the next load-more asks for
        // page=2.
        quickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;

                if (type == 1) {
                    loadWallet();
                } else {
                    loadScoreList();
                }
            }
        }, recyclerView);

        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Resetting to 1 makes the callback replace the rows instead of appending. It also
                // makes any pending later-page response stale.
                page = 1;
                if (type == 1) {
                    loadWallet();
                } else {
                    loadScoreList();
                }

            }
        });


    }

    /**
     * Clicks wired through xUtils. back_ll closes the screen and the title-right view opens the
     * month picker.
     */
    @Event(value = {R.id.back_ll, R.id.money_detail_title_right})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.money_detail_title_right:
                showTimePicker();
                break;

        }
    }

    private void loadScoreList() {
        // Captures the page number for this request. If page 2 is in flight and the user
        // refreshes, page becomes 1. When the page-2 response arrives, 2 != 1, so it is discarded
        // without touching the list or the refresh indicator.
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<ScoreBean>(this) {
            @Override
            public void onSuccess(ScoreBean profileBean, Call call, Response response) {
                if (requestPage != page) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                if (profileBean.getError() == 0) {
                    quickAdapter.loadMoreComplete();
                    // Page 1 replaces the rows. A count below 1 clears them, shows the empty view
                    // and stops load-more.
                    if (page == 1) {
                        if (profileBean.getData().getCount() < 1) {
                            quickAdapter.setNewData(new ArrayList<>());
                            quickAdapter.setEmptyView(emptyView);
                            quickAdapter.setEnableLoadMore(false);
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.setNewData(profileBean.getData().getList());
                        }

                    } else {
                        if (profileBean.getData().getList().size() > 0) {
                            quickAdapter.addData(profileBean.getData().getList());
                        }

                    }

                    // A count below the page size of 10 is taken as the last page. For example, a
                    // count of 7 disables further load-more.
                    if (profileBean.getData().getCount() < 10) {
                        quickAdapter.setEnableLoadMore(false);
                        quickAdapter.loadMoreEnd();
                    }


                } else {
                    // Rolling back means the next load-more requests the same page again. A page-1
                    // failure only shows the message.
                    if (page > 1) {
                        page--;
                        quickAdapter.loadMoreFail();
                    }
                    showToast(profileBean.getMessage());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                // Rolls back only if this request is still the current one, so a stale failure
                // cannot decrement a page that a newer refresh has set.
                if (requestPage == page && page > 1) {
                    page--;
                    quickAdapter.loadMoreFail();
                }
            }


        }.setShowProgress(true);
        // "date" carries the picked month, as it does for bills.
        HttpX
                .get("my-score")
                .params("date", dateStr)
                .params("page", page)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }

    /**
     * Same paging, staleness and rollback rules as loadScoreList, but against the "bill" endpoint
     * with a MoneyAdapter.
     */
    private void loadWallet() {
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<WalletIndexBean>(this) {
            @Override
            public void onSuccess(WalletIndexBean profileBean, Call call, Response response) {
                if (requestPage != page) {
                    return;
                }

                easyRefreshLayout.refreshComplete();
                if (profileBean.getError() == 0) {
                    quickAdapter.loadMoreComplete();
                    if (page == 1) {
                        if (profileBean.getData().getCount() < 1) {
                            quickAdapter.setNewData(new ArrayList<>());
                            quickAdapter.setEmptyView(emptyView);
                            quickAdapter.setEnableLoadMore(false);
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.setNewData(profileBean.getData().getList());
                        }

                    } else {
                        if (profileBean.getData().getList().size() > 0) {
                            quickAdapter.addData(profileBean.getData().getList());
                        }

                    }

                    if (profileBean.getData().getCount() < 10) {
                        quickAdapter.setEnableLoadMore(false);
                        quickAdapter.loadMoreEnd();
                    }


                } else {
                    if (page > 1) {
                        page--;
                        quickAdapter.loadMoreFail();
                    }
                    showToast(profileBean.getMessage());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                if (requestPage == page && page > 1) {
                    page--;
                    quickAdapter.loadMoreFail();
                }
            }


        }.setShowProgress(true);

        // Sends the current month filter, the page and a fixed size of 10. That size is also the
        // count threshold used to stop load-more.
        HttpX
                .get("bill")
                .params("date", dateStr)
                .params("page", page)
                .params("page_size", 10)

                .execute(simpleCallBack);


    }

    private void showTimePicker() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调


                // Keeps only year and month, so the day picked or preset in the picker is dropped
                // from the filter.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                dateStr = format.format(date);
                // a new month starts again from the first page
                page = 1;


                // Reloads the list for the current mode with the new month, starting from page 1.
                if (type == 1) {
                    loadWallet();
                } else {
                    loadScoreList();
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})

                .setLabel("", "月", "", "", "", "")
                .build();

        // Opens the picker on the current time, not on the last picked month.
        pvTime.setDate(Calendar.getInstance());

        pvTime.show();
    }
}
