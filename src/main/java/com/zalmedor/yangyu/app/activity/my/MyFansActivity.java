/*
 * Lists the entries the user follows from the my-collection endpoint, ten per page, and lets each
 * one be unfollowed. Pull-to-refresh resets page to 1 and reloads, and scrolling to the end
 * advances page and loads the next one. Both go through getFocusData, which replaces the rows for
 * page 1 and appends them for later pages. The follow button on a row sends the row's id to
 * live/discollect and removes the matching row when the server accepts. The shared page field ties
 * these together, since getFocusData reads it when sending and again when the reply arrives.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.MyFansAdapter;
import com.zalmedor.yangyu.app.bean.FocusBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.http.callback.RefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyFansActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_fans;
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


    @ViewInject(R.id.lrl)
    EasyRefreshLayout easyRefreshLayout;

    @ViewInject(R.id.lrv)
    RecyclerView fans_rcv;


    private MyFansAdapter mMyFansAdapter;
    /**
     * Current page number, starting at 1. It is written by refresh, load-more and failure
     * rollback, and compared against each reply's own page.
     */
    private int page = 1;
    View emptyView;

    @Override
    protected void initViewsAndEvents() {

        setTitle("我的关注");

        // Built once and reused whenever page 1 comes back empty.
        emptyView = getEmptyView(R.mipmap.no_content,"您还没有关注，快去关注吧！");


        mMyFansAdapter = new MyFansAdapter(R.layout.item_focus);


        fans_rcv.setLayoutManager(new LinearLayoutManager(this));
        fans_rcv.addItemDecoration(new DefaultItemDecoration(this.getResources().getColor(R.color.page_bg_color)));
        fans_rcv.setAdapter(mMyFansAdapter);


        // The first page is requested before the load-more listener is attached, while page is
        // still 1.
        getFocusData();
        mMyFansAdapter.setOnLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void loadListData() {

                // The page number is advanced before the request and is restored if the
                // request fails.
                page++;
                getFocusData();


            }
        }, fans_rcv);


        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Resetting page also makes any reply still in flight for a later page stale, so
                // getFocusData drops it.
                page = 1;
                getFocusData();
            }
        });


        mMyFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.focus_btn){
                    // The item's t_id is sent as anchor_uid. The row with that t_id is removed
                    // on success.
                    cancelCollect(mMyFansAdapter.getData().get(position).getT_id(),position);
                }



            }
        });

    }

    private void cancelCollect(int id,int position){

        SimpleCommonCallback<String> simpleCallBack = new SimpleCommonCallback<String>(this) {

            @Override
            public void onSuccess(String verCodeBean, Call call, Response response) {
                try {
                    // The reply arrives as a raw string and is parsed here. If it is not valid
                    // JSON or lacks error or message, the exception is only printed and the list
                    // stays as it is.
                    JSONObject jsonObject= new JSONObject(verCodeBean);
                    if (jsonObject.getInt("error") == 0) {
                        // Finds the row again by t_id, since a refresh may have replaced the
                        // rows between the tap and the response.
                        for (int i = 0; i < mMyFansAdapter.getData().size(); i++) {
                            if (mMyFansAdapter.getData().get(i).getT_id() == id) {
                                mMyFansAdapter.getData().remove(i);
                                break;
                            }
                        }
                        mMyFansAdapter.notifyDataSetChanged();

                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.setShowProgress(true);

        HttpX.delete("live/discollect")
                .params("anchor_uid", id)
                .execute(simpleCallBack);
    }
    private void getFocusData() {

        // Captures the page this request is for. Example: page 3 is loading when the user
        // refreshes, so page becomes 1. The page-3 reply then arrives with requestPage 3, which no
        // longer equals page, so it is discarded instead of being appended after the fresh first
        // page.
        final int requestPage = page;
        SimpleCommonCallback<FocusBean> simpleCallBack = new SimpleCommonCallback<FocusBean>(this) {

            @Override
            public void onSuccess(FocusBean verCodeBean, Call call, Response response) {
                if (requestPage != page) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                if (verCodeBean.getError() == 0) {
                    mMyFansAdapter.loadMoreComplete();
                    if (page == 1) {                        //设置空页面
                        // An empty first page clears the rows, shows emptyView and turns off
                        // load-more, so no page 2 is requested.
                        if (verCodeBean.getData().getCount()<1) {
                            mMyFansAdapter.setNewData(new ArrayList<>());
                            mMyFansAdapter.setEmptyView(emptyView);
                            mMyFansAdapter.setEnableLoadMore(false);
                            mMyFansAdapter.loadMoreEnd();
                        } else {
                            mMyFansAdapter.setNewData(verCodeBean.getData().getList());
                        }
                    } else if (verCodeBean.getData().getList() != null && verCodeBean.getData().getList().size() > 0) {
                        mMyFansAdapter.addData(verCodeBean.getData().getList());
                    }
                    // A count below the page size of 10 is taken as the last page. Example: count
                    // 7 ends loading and disables load-more, while count 10 leaves it on so the
                    // next scroll asks for another page.
                    if (verCodeBean.getData().getCount()<10) {
                        mMyFansAdapter.loadMoreEnd();
                        mMyFansAdapter.setEnableLoadMore(false);
                    }

                } else {
                    showToast(verCodeBean.getMessage());
                    // Page 1 is never rolled back. For later pages, page is lowered again so the
                    // next load-more retries the same page.
                    if (page > 1) {
                        page--;
                        mMyFansAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                // The same rollback applies to transport failures, but only when this reply still
                // belongs to the current page, so a stale failure cannot undo a refresh.
                if (requestPage == page && page > 1) {
                    page--;
                    mMyFansAdapter.loadMoreFail();
                }
            }
        }.setShowProgress(true);

        HttpX.get("my-collection")
                .params("page", page)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }


    @Event({R.id.back_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case  R.id.back_ll:
                finish();
                break;
            default:
                break;
        }

    }


}
