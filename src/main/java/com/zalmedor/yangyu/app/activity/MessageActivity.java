/*
 * Shows the user's messages as a list fetched page by page from message-lst, ten items at a time.
 * The shared page field is reset by pull-to-refresh and advanced by the adapter's load-more. Each
 * response is checked against the page it was requested for, and failed load-more pages are rolled
 * back. A separate status request shows or hides a switch panel that invites the user to turn
 * message receipt on, and tapping a row opens the detail screen with that message's id.
 */
package com.zalmedor.yangyu.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.MessageBean;
import com.zalmedor.yangyu.app.bean.MessageStatus;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MessageActivity extends BaseActivity {
    @ViewInject(R.id.message_recycler)
    private RecyclerView     mRecyclerView;
    @ViewInject(R.id.lrl)
    EasyRefreshLayout        easyRefreshLayout;
    private MessageAdapter   mMessageAdapter;
    View                     emptyView;
    /**
     * Page being requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    int page=1;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message;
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
        setTitle("消息");
         emptyView = getEmptyView(R.drawable.message_img_,"暂无消息");
        mMessageAdapter = new MessageAdapter(R.layout.message_item);
        /**
         * 刷新参数
         */

        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        // The refresh layout handles only pull-to-refresh, and paging is left to the adapter.
        // Refreshing resets page to 1, so the response replaces the list instead of adding to it.
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                page=1;
                getList();
            }
        });

        mMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. getList rolls it back on failure, so a
                // retry asks for the same page again.
                page ++;
                getList();
            }
        },mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMessageAdapter);
        getList();
        getStatus();
        mMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessageActivity.this,MessageDetailActivity.class);
                // Passes the id of the tapped row, taken from the adapter's current data, as the
                // "id" extra.
                intent.putExtra("id",mMessageAdapter.getData().get(position).getId());
                startActivity(intent);

            }
        });

    }


    class MessageAdapter extends BaseQuickAdapter<MessageBean.DataEntity.ListEntity,BaseViewHolder> {

        public MessageAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean.DataEntity.ListEntity item) {
            helper.setText(R.id.title,item.getTitle());
            // created_at is joined to an empty string so that setText receives a String.
            helper.setText(R.id.item_message_time_tv,""+item.getCreated_at());
            helper.setText(R.id.content,item.getText());
        }
    }

    @Event({R.id.back_ll,R.id.message_switch})
    private void clickEvent(View view){
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.message_switch:
                //点击开启接收推送消息
                messageSet(true);
                break;
        }
    }


    private void getList() {
        // Keeps the page this request was made for, so late responses can be recognised.
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<MessageBean>( this) {

            @Override
            public void onSuccess(MessageBean verCodeBean, Call call, Response response) {
                // Drops stale responses. For example, if a page-2 request is in flight when the
                // user refreshes, page becomes 1, and the late page-2 reply, with requestPage 2,
                // is ignored instead of being added to the fresh list.
                if (requestPage != page) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                if (verCodeBean.getError() == 0) {
                    mMessageAdapter.loadMoreComplete();
                    // Page 1 replaces the data. A count below 1 clears the list, shows the empty
                    // view and turns load-more off.
                    if(page==1) {
                        if (verCodeBean.getData().getCount() < 1) {
                            mMessageAdapter.setNewData(new ArrayList<MessageBean.DataEntity.ListEntity>());
                            mMessageAdapter.setEmptyView(emptyView);
                            mMessageAdapter.setEnableLoadMore(false);
                            mMessageAdapter.loadMoreEnd();
                        } else {
                            mMessageAdapter.setNewData(verCodeBean.getData().getList());
                        }
                    }else{
                        if(verCodeBean.getData().getList() != null && verCodeBean.getData().getList().size()>0) {
                            mMessageAdapter.addData(verCodeBean.getData().getList());
                        }
                    }


                    // A count below the page size of 10 means there is no further page, so
                    // load-more is ended. For example, a count of 7 stops paging.
                    if(verCodeBean.getData().getCount()<10){
                        mMessageAdapter.setEnableLoadMore(false);
                        mMessageAdapter.loadMoreEnd();
                    }


                }else {
                    showToast(verCodeBean.getMessage());
                    // On a server error for a load-more page, the increment is undone and the
                    // adapter is told the load failed, which lets it retry.
                    if (page > 1) {
                        page--;
                        mMessageAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
                // On a network error, the page is rolled back only if this response is still for
                // the current page and it was a load-more request.
                if (requestPage == page && page > 1) {
                    page--;
                    mMessageAdapter.loadMoreFail();
                }
            }
        }.setShowProgress(true);
        // page_size is fixed at 10, matching the check on count in onSuccess.
        HttpX.get("message-lst")
                .params("page",page)
                .params("page_size",10)
                .execute(simpleCallBack);
    }

    /**
     * Sends is_receive as 1 when isOpen is true and 0 otherwise. On success the switch panel is
     * hidden if receipt was turned on and shown if it was turned off.
     */
    private void messageSet(final boolean isOpen) {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<MessageBean>( this) {

            @Override
            public void onSuccess(MessageBean verCodeBean, Call call, Response response) {
                if (verCodeBean.getError() == 0) {
                    findViewById(R.id.message_switch_layout).setVisibility(isOpen ? View.GONE : View.VISIBLE);
                }
            }
        }.setShowProgress(true);
        HttpX.get("message-set")
                .params("is_receive",!isOpen ? 0 : 1)
                .execute(simpleCallBack);
    }

    private void getStatus() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<MessageStatus>( this) {

            @Override
            public void onSuccess(MessageStatus verCodeBean, Call call, Response response) {
                if (verCodeBean.getError() == 0) {
                    // is_receive 0 means messages are not being received, so the panel offering to
                    // turn them on is shown; any other value hides it.
                    if(verCodeBean.getData().getIs_receive() == 0){
                        findViewById(R.id.message_switch_layout).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.message_switch_layout).setVisibility(View.GONE);
                    }
                }
            }
        }.setShowProgress(true);
        HttpX.get("message-status")
                .execute(simpleCallBack);
    }
}
