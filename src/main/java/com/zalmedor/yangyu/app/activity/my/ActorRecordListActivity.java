/*
 * Shows a paged list of the user's recorded live sessions from /api/user/live/record, ten per
 * page, with pull-to-refresh, load-more and a delete action on each item. The page field is shared
 * state: onRefreshing resets it to 1 and onLoadMoreRequested increments it. Each loadData call
 * captures the page it asked for, so a reply that arrives after the page has changed is dropped.
 * Tapping an item opens PlayActivity with its video url and title. Tapping its delete icon posts
 * the id and reloads from page 1 on success.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.request.base.Request;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.bean.ActorRecordListBean;
import com.zalmedor.yangyu.app.bean.ApplyShopBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ActorRecordListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, EasyRefreshLayout.EasyEvent {
    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * A 1-based index of the most recently requested page, read by loadData when it builds the
     * request.
     */
    private int page = 1;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.list_layout_head;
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
        // Binding must happen first, because every step below uses lrv, lrl or titleTv.
        ButterKnife.bind(this);
        ActorRecordAdapter actorRecordAdapter = new ActorRecordAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lrv.setLayoutManager(linearLayoutManager);
        lrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Attaching the adapter to lrv lets the callbacks in loadData fetch it back later through
        // lrv.getAdapter().
        actorRecordAdapter.bindToRecyclerView(lrv);
        lrl.addEasyEvent(this);
        // Load-more is turned off in the refresh layout. Paging goes through the adapter listener,
        // which calls onLoadMoreRequested.
        lrl.setLoadMoreModel(LoadModel.NONE);
        actorRecordAdapter.setEnableLoadMore(false);
        actorRecordAdapter.setUpFetchEnable(false);
        actorRecordAdapter.setOnLoadMoreListener(this, lrv);
        titleTv.setText("直播回放");
        actorRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActorRecordListBean.DataBean.ListBean item = (ActorRecordListBean.DataBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("url", item.getVideo_url());
                bundle.putString("title", item.getTitle());
                go(PlayActivity.class, bundle);
            }
        });
        actorRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActorRecordListBean.DataBean.ListBean item = (ActorRecordListBean.DataBean.ListBean) adapter.getItem(position);
                // delete_img is the only child view that convert registers, so it is the only id
                // handled here.
                switch (view.getId()){
                    case R.id.delete_img:
                        deleteRecord(item.getId());
                        break;
                }
            }
        });
        loadData();
    }

    private void deleteRecord(String id) {
        Request request = HttpX.post("/api/user/live/del")
                .params("id", id);
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<ApplyShopBean>(this) {
            @Override
            public void onSuccess(ApplyShopBean applyShopBean, Call call, Response response) {
                // Status 0 triggers a reload from page 1 so the removed record disappears. Any
                // other status shows the server message.
                if (applyShopBean.getStatus() == 0) {
                    onRefreshing();
                } else {
                    showToast(applyShopBean.getMessage());
                }
            }
        }.setShowProgress(true);
        request.execute(simpleCallBack);
    }


    private void loadData() {
        Request request = HttpX.get("/api/user/live/record")
                .params("per_page", 10)
                .params("cur_page", page);
        // Captured to detect stale replies. For example, if page 2 is requested and the user
        // refreshes before it returns, page is 1, so the page-2 reply sees 2 != 1 and is ignored.
        final int requestPage = page;
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<ActorRecordListBean>(this) {
            @Override
            public void onSuccess(ActorRecordListBean actorRecordListBean, Call call, Response response) {
                if (requestPage != page) {
                    return;
                }
                // Both the refresh and load-more indicators are stopped before the data changes.
                lrl.refreshComplete();
                BaseQuickAdapter qa = (BaseQuickAdapter) lrv.getAdapter();
                qa.loadMoreComplete();
                if (page == 1) {
                    // A count below 1 empties the list and shows the empty view.
                    if (actorRecordListBean.getData().getCount() < 1) {
                        qa.setNewData(new ArrayList<>());
                        qa.setEmptyView(R.layout.defult_empty_view);
                    } else {
                        qa.setNewData(actorRecordListBean.getData().getList());
                    }
                } else {
                    // A null or empty list on a later page means there is no more data, so
                    // load-more is ended and disabled.
                    if (actorRecordListBean.getData().getList() == null || actorRecordListBean.getData().getList().size() < 1) {
                        qa.setEnableLoadMore(false);
                        qa.loadMoreEnd();
                    } else {
                        qa.addData(actorRecordListBean.getData().getList());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                lrl.refreshComplete();
                // Only a failed later page for the current request rolls page back. For example,
                // page 3 failing sets page to 2, so the next load-more asks for 3 again. A failed
                // first page keeps page at 1.
                if (requestPage == page && page > 1) {
                    page--;
                    ((BaseQuickAdapter) lrv.getAdapter()).loadMoreFail();
                }
            }
        }.setShowProgress(true);
        request.execute(simpleCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        // The field is incremented before loadData, which reads it when building the request.
        page++;
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshing() {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        page = 1;
        loadData();
    }

    public class ActorRecordAdapter extends BaseQuickAdapter<ActorRecordListBean.DataBean.ListBean, BaseViewHolder> {
        public ActorRecordAdapter() {
            super(R.layout.layout_actor_record_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActorRecordListBean.DataBean.ListBean item) {
            // Registering delete_img here is what routes its taps to the child click listener set
            // in initViewsAndEvents.
            helper.addOnClickListener(R.id.delete_img)
                    .setText(R.id.actor_record_title_txt, item.getTitle())
                    .setText(R.id.views_txt, item.getPlay_times())
                    .setText(R.id.actor_record_detail_txt, item.getUpdated_at());
            ImageView order_detail_driver_head = helper.getView(R.id.actor_record_img);
            // The cover URL goes through StringUtils.verifyURL before Glide loads it, and Glide is
            // tied to this activity.
            Glide.with(ActorRecordListActivity.this).load(StringUtils.verifyURL(item.getCover_image())).into(order_detail_driver_head);
        }
    }
    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }
}
