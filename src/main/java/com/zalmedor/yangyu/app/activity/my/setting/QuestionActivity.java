/*
 * Lists help articles of type 2 in a RecyclerView and opens a tapped one in CustomWebViewActivity.
 * getData fetches up to 100 articles, and its callback either replaces or appends the adapter data
 * depending on the page field, then stops load-more when the count is under 10. The first load
 * after setup and the pull-to-refresh gesture both call getData. The callback ends the refresh
 * spinner on success and on error alike.
 */
package com.zalmedor.yangyu.app.activity.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.bean.QuestionBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class QuestionActivity extends BaseActivity {

    @ViewInject(R.id.lrl)
    EasyRefreshLayout easyRefreshLayout;

    @ViewInject(R.id.lrv)
    RecyclerView recyclerView;

    /**
     * Created in initViewsAndEvents before anything reads it; the network callback and the click
     * listener both depend on it.
     */
    QuestionAdapter questionAdapter;

    /**
     * Decides between replacing (value 1) and appending (any other value) in the success callback;
     * the request itself always sends page 1.
     */
    int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_question;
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
        setTitle("常见问题");

        questionAdapter = new QuestionAdapter(R.layout.item_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_f7f7f7)));
        recyclerView.setAdapter(questionAdapter);
        // Load-more is off from the start, since the request asks for a single page of up to 100
        // items.
        questionAdapter.setEnableLoadMore(false);

        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                getData();
            }
        });

        // Loads the list once on open; the only later loads in this class come from
        // pull-to-refresh.
        getData();
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The article id of the tapped row is placed in the web route together with
                // type=2, the same type the list was fetched with. The cast holds because the
                // adapter is typed to ListEntity.
                String url = "https://app.example/wap#/ArticleDetail?id=" + ((QuestionBean.DataEntity.ListEntity) adapter.getData().get(position)).getId() + "&type=2";
                Intent questionIntent = new Intent(QuestionActivity.this, CustomWebViewActivity.class);
                questionIntent.putExtra("url", url);
                startActivity(questionIntent);
            }
        });
    }

    private void getData() {
        SimpleCommonCallback<QuestionBean> simpleCallBack = new SimpleCommonCallback<QuestionBean>(this) {
            @Override
            public void onSuccess(QuestionBean baseBean, Call call, Response response) {
                // The refresh indicator is stopped first, so it also ends when the server reports
                // an error code.
                easyRefreshLayout.refreshComplete();
                if (baseBean.getError() == 0) {
                    questionAdapter.loadMoreComplete();

                    if (page == 1) {
                        // On the first page, a count below 1 replaces the rows with an empty list
                        // instead of keeping stale ones, and marks the end.
                        if (baseBean.getData().getCount() < 1) {
                            questionAdapter.setNewData(new ArrayList<QuestionBean.DataEntity.ListEntity>());
                            questionAdapter.setEnableLoadMore(false);
                            questionAdapter.loadMoreEnd();
                        } else {
                            questionAdapter.setNewData(baseBean.getData().getList());
                        }
                    } else {
                        // Later pages are appended only when they are non-empty, so an empty page
                        // leaves the existing rows unchanged.
                        if (baseBean.getData().getList().size() > 0) {
                            questionAdapter.addData(baseBean.getData().getList());
                        }
                    }

                    // A count under 10 disables load-more and shows the end state; for example, a
                    // count of 7 ends it. A count of 10 or more leaves the setting as it was.
                    if (baseBean.getData().getCount() < 10) {
                        questionAdapter.setEnableLoadMore(false);
                        questionAdapter.loadMoreEnd();
                    }
                } else {
                    // A nonzero error code shows the server's message and leaves the list as it
                    // was.
                    showToast(baseBean.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's error handling runs first, then the spinner is stopped so
                // pull-to-refresh works again.
                super.onError(call, response, e);
                easyRefreshLayout.refreshComplete();
            }
        }.setShowProgress(true);

        HttpX.get("articles")
                .params("page", 1)
                .params("page_size", 100)
                .params("type", 2)
                .execute(simpleCallBack);
    }

    @Event({R.id.back_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    /**
     * Fills each item_question row with only the article title, placed in that layout's
     * coupon_amount_txt view.
     */
    private class QuestionAdapter extends BaseQuickAdapter<QuestionBean.DataEntity.ListEntity, BaseViewHolder> {

        public QuestionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionBean.DataEntity.ListEntity item) {
            helper.setText(R.id.coupon_amount_txt,item.getTitle());
        }
    }
}
