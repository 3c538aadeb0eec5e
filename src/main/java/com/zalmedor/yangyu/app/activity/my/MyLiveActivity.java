/*
 * Shows the user's recorded live sessions from the live/record endpoint in a list with a delete
 * action on each row. The records are loaded once in initViewsAndEvents into lists, the list
 * object passed to MyLiveAdapter. Clearing and refilling that list and then notifying the adapter
 * changes the rows shown. Tapping a row opens PlayActivity with the record's title and first audio
 * URL. The delete action asks the server to remove the record and drops the row at once, and the
 * live button opens PublishLiveActivity.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.activity.play.PublishLiveActivity;
import com.zalmedor.yangyu.app.adapter.MyLiveAdapter;
import com.zalmedor.yangyu.app.bean.FuboLiveListBean;
import com.zalmedor.yangyu.app.bean.FuboShopLiveBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.view.SlidingItemMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyLiveActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_live;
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

    @ViewInject(R.id.title_tv)
    TextView title_tv;

    private MyLiveAdapter mMyLiveAdapter;

    /**
     * Backing data shared with mMyLiveAdapter. Click handlers index into it by adapter position,
     * so its order must match the rows shown.
     */
    private List<FuboShopLiveBean.DataBean.ListBean> lists = new ArrayList<>();


    @ViewInject(R.id.recyclerview)
    SlidingItemMenuRecyclerView mRecyclerView;

    @Override
    protected void initViewsAndEvents() {
        title_tv.setText("我的直播");

        mMyLiveAdapter = new MyLiveAdapter(R.layout.my_live_item, lists);

        mMyLiveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.live_item:

                    Bundle bundle = new Bundle();
                    bundle.putString("title", lists.get(position).getTitle());
                    // Takes the first entry of the record's audio list, so each record is expected
                    // to have at least one audio URL.
                    bundle.putString("url", lists.get(position).getAudios().get(0));
                    go(PlayActivity.class, bundle);
                    break;
                case R.id.tv_delete:
                    // The row is removed locally right after the request is sent, without waiting
                    // for the reply. If the server refuses, del only shows the server's message.
                    del(lists.get(position).getId());
                    lists.remove(position);
                    mMyLiveAdapter.notifyItemRemoved(position);
                    break;
                default:
                    break;
            }

        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels above every row, including the first.
                outRect.top = 20;
            }
        });


        mRecyclerView.setAdapter(mMyLiveAdapter);

        HttpX.get("/live/record")
                .execute(new SimpleCommonCallback<FuboShopLiveBean>(this) {
                    @Override
                    public void onSuccess(FuboShopLiveBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // The same list object is cleared and refilled, not replaced, so the
                            // adapter and the click handlers keep reading the same data.
                            lists.clear();
                            lists.addAll(baseBean.getData().getList());
                            mMyLiveAdapter.notifyDataSetChanged();


                        } else {
                            showToast(baseBean.getMessage());
                        }

                    }
                }.setShowProgress(true));
    }


    private void del(int room_id) {

        // Only room_id is sent, and of the reply only the error code and message are used.
        HttpX.delete("/live/record")
                    .params("room_id", room_id)
                .execute(new SimpleCommonCallback<FuboLiveListBean>(this) {
                    @Override
                    public void onSuccess(FuboLiveListBean baseBean, Call call, Response response) {
                        if (baseBean.getError() != 0) {
                            showToast(baseBean.getMessage());
                        }

                    }
                }.setShowProgress(false));
    }
    @Event({R.id.back_ll, R.id.live})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.live:
                go(PublishLiveActivity.class);
                break;
            default:
                break;
        }
    }
}
