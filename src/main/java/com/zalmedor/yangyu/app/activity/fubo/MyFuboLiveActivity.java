/*
 * Lists the user's own posts in a two-column grid, loads the first page on start, and opens a
 * tapped post in the detail screen for a result. When the detail screen returns result code 100
 * with a post id, the matching entry is removed from the list that backs the adapter.
 */
package com.zalmedor.yangyu.app.activity.fubo;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.MyFuboLiveAdapter;
import com.zalmedor.yangyu.app.bean.MyFuboLiveListBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyFuboLiveActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private MyFuboLiveAdapter mFuboLiveAdapter;
    private List<MyFuboLiveListBean.DataBean.ListBean> lists = new ArrayList<>();
    /**
     * The page number sent with the list request, starting at 1 and advanced after each non-empty
     * load.
     */
    private int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fubo_live;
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
        title_tv.setText("我的福播");
        mFuboLiveAdapter = new MyFuboLiveAdapter(R.layout.my_fubo_live_item, lists);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell is inset 20 pixels on every side, so neighbouring cells end up 40
                // pixels apart.
                outRect.set(20, 20, 20, 20);
            }
        });
        mRecyclerView.setAdapter(mFuboLiveAdapter);
        // The empty layout is shown while the list has no items, including before the first
        // response arrives.
        mFuboLiveAdapter.setEmptyView(R.layout.empty_fubo_live, mRecyclerView);
        mFuboLiveAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The heart stays the adapter's own like toggle.
            if (view.getId() == R.id.collect) {
                mFuboLiveAdapter.onItemChildClick(adapter, view, position);
                return;
            }
            // Any other child tap opens the detail screen for that post's fv_id with request code
            // 0.
            Bundle bundle = new Bundle();
            bundle.putInt("id",lists.get(position).getFv_id());
            goForResult(MyFuboActivity.class, 0, bundle);
        });
        HttpX.get("my-fvlst")
                .params("page", page)
                .execute(new SimpleCommonCallback<MyFuboLiveListBean>(this) {
                    @Override
                    public void onSuccess(MyFuboLiveListBean baseBean, Call call, Response response) {
                        // The page advances only on a successful, non-empty response; an error or
                        // an empty list shows the server message and keeps the current items.
                        if (baseBean.getError() == 0 && !baseBean.getData().getList().isEmpty()) {
                            ++page;
                            lists.clear();
                            lists.addAll(baseBean.getData().getList());
                            mFuboLiveAdapter.notifyDataSetChanged();
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100, set by MyFuboActivity after a delete, is handled; any other result
        // leaves the list unchanged.
        switch (resultCode) {
            case 100:
                // -1 stands for a missing id, and in that case nothing is removed.
                int id = data.getIntExtra("id", -1);
                if (id != -1) {
                    // Only the first entry whose fv_id matches is removed, and the loop then
                    // stops.
                    for (int i = 0; i < lists.size(); i++) {
                        if (id == lists.get(i).getFv_id()) {
                            lists.remove(i);
                            mFuboLiveAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Event(R.id.back_ll)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }
}
