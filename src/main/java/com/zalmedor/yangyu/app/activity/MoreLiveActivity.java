/*
 * Lists one seller's live sessions and opens a player for the one tapped. The seller uid arrives
 * in the extras and is sent with a POST request from initViewsAndEvents. A successful response
 * replaces the adapter's data. Each row registers a child click on its container, and the
 * activity's child-click listener turns that row into a PlayActivity launch with the video URL and
 * title.
 */
package com.zalmedor.yangyu.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.bean.AnchorBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class MoreLiveActivity extends BaseActivity {

    @ViewInject(R.id.rv_live)
    private RecyclerView rv_live;
    private MoreLiveAdapter mLiveAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Read from the "uid" extra and sent as "seller_uid"; Bundle.getString gives null when the key
     * is absent.
     */
    private String uid;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_more_live;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        uid = extras.getString("uid");
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @Override
    protected void initViewsAndEvents() {
        // ButterKnife.bind only attaches onBackClick through MoreLiveActivity_ViewBinding; rv_live
        // and title_tv carry xUtils @ViewInject annotations, which ButterKnife does not handle.
        ButterKnife.bind(this);
        title_tv.setText("直播列表");
        mLinearLayoutManager = new LinearLayoutManager(this);
        rv_live.setLayoutManager(mLinearLayoutManager);
        mLiveAdapter = new MoreLiveAdapter();
        rv_live.setAdapter(mLiveAdapter);
        // Fires only for child views that convert registers with addOnClickListener, which here is
        // only ll_anchor_live_item.
        mLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_anchor_live_item:
                        // The cast holds because the adapter is typed to ListBean and filled only
                        // from the response's live list.
                        AnchorBean.DataBean.LiveBean.ListBean item = (AnchorBean.DataBean.LiveBean.ListBean) adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item.getVideo_url());
                        bundle.putString("title", item.getTitle());
                        // PlayActivity receives the "url" and "title" keys.
                        go(PlayActivity.class, bundle);
                        break;
                        default:
                            break;
                }
            }
        });
        // Called after the adapter is attached, so onSuccess can hand the list straight to it.
        getMoreLive();
    }

    @OnClick(R.id.back_ll)
    public void onBackClick(View view) {
        finish();
    }

    private void getMoreLive() {
        HttpX.post("/api/seller/live")
                .params("seller_uid", uid)
                .params("type", "live")
                .execute(new SimpleCommonCallback<AnchorBean>(this) {
                    @Override
                    public void onSuccess(AnchorBean anchorBean, Call call, Response response) {
                        // Status 0 means success and replaces the whole list. Any other status
                        // shows the server's message as a toast and keeps the current rows.
                        if (anchorBean.getStatus() == 0) {
                            //成功
                            mLiveAdapter.setNewData(anchorBean.getData().getLive().getList());
                        } else {
                            showToast(anchorBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * Binds each live entry to the anchor_live_item row layout.
     */
    class MoreLiveAdapter extends BaseQuickAdapter<AnchorBean.DataBean.LiveBean.ListBean, BaseViewHolder> {
        public MoreLiveAdapter() {
            super(R.layout.anchor_live_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnchorBean.DataBean.LiveBean.ListBean item) {
            // The cover path goes through StringUtils.verifyURL before Glide loads it into
            // iv_header. Glide is tied to the activity, not to the row view.
            Glide.with(MoreLiveActivity.this).load(StringUtils.verifyURL(item.getCover_image())).into((ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.views, item.getPlay_times());
            // Without this registration the activity's child-click listener never sees taps on the
            // row.
            helper.addOnClickListener(R.id.ll_anchor_live_item);

        }
    }
}
