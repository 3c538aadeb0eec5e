/*
 * Shows the user's coupons for one status as a list, loaded from the "my-coupon" endpoint in pages
 * of 10 with pull-to-refresh. initViewsAndEvents reads the status from the fragment arguments,
 * sets up the adapter and refresh listener, then requests the first page. getData sends the shared
 * page and status fields, and its callback replaces or appends the adapter's rows. CouponAdapter
 * styles each row from the same status field, so every row in one fragment looks alike.
 */
package com.zalmedor.yangyu.app.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CouponBean;
import com.zalmedor.yangyu.app.bean.ReturnCouponBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class CouponFragment extends BaseFragment {
    View emptyView;
    @ViewInject(R.id.lrv)
    RecyclerView recyclerView;
    @ViewInject(R.id.lrl)
    EasyRefreshLayout easyRefreshLayout;
    CouponAdapter adapter;
    /**
     * Coupon status sent to the server and used by CouponAdapter to pick row styling; set once
     * from the arguments.
     */
    String status;
    /**
     * Page number sent with each request; 1 makes the response replace the list rather than append
     * to it.
     */
    int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.list_layout;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Requires the fragment to have been given an arguments bundle; with none, getArguments()
        // returns null and this line throws.
        status = getArguments().getString("status");
        LogUtil.e("coupon type: " + status);
        // Built once here and reused whenever a first page comes back with no coupons.
        emptyView = getEmptyView(-1, "您的优惠券列表是空的~");
        // Paging is driven by the adapter's load-more listener instead, so the refresh layout's
        // own load-more is turned off.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        adapter = new CouponAdapter(R.layout.item_coupon);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // A pull-to-refresh always restarts from the first page so the reply replaces the
                // shown rows.
                page = 1;
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
            // Loads the first page as soon as the views are ready, with page still at its initial
            // value of 1.
            getData();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    private void getData() {
        SimpleCommonCallback<ReturnCouponBean> simpleCallBack = new SimpleCommonCallback<ReturnCouponBean>(this) {
            @Override
            public void onSuccess(ReturnCouponBean verCodeBean, Call call, Response response) {
                // Stops the refresh spinner whatever the server's error code, so a failed refresh
                // does not leave it spinning.
                easyRefreshLayout.refreshComplete();
                if (verCodeBean.getError() == 0) {
                    adapter.loadMoreComplete();
                    if (page == 1) {
                        // A count below 1 clears the rows, shows the empty view and ends loading;
                        // for example a count of 0 gives an empty list with the empty message.
                        if (verCodeBean.getData().getCount()<1){
                            adapter.setNewData(new ArrayList<>());
                            adapter.setEmptyView(emptyView);
                            adapter.setEnableLoadMore(false);
                            adapter.loadMoreEnd();
                        }else {
                            adapter.setNewData(verCodeBean.getData().getList());
                        }
                    } else {
                        // Later pages are appended only when they carry rows, so an empty page
                        // leaves the list untouched.
                        if (verCodeBean.getData().getList().size() > 0) {
                            adapter.addData(verCodeBean.getData().getList());
                        }
                    }
                    // A count below the page size of 10 means there is nothing more to fetch; for
                    // example a count of 7 shows seven rows and disables load-more.
                    if (verCodeBean.getData().getCount() < 10) {
                        adapter.setEnableLoadMore(false);
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A nonzero error code shows the server's message and leaves the current rows
                    // in place.
                    showToast(verCodeBean.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Runs after the base error handling so the spinner also stops when the request
                // fails.
                easyRefreshLayout.refreshComplete();
            }
        }.setShowProgress(true);
        // The page_size of 10 must match the threshold checked in onSuccess for load-more to end
        // correctly.
        HttpX.get("my-coupon")
                .params("page", page)
                .params("page_size", 10)
                .params("status", status)
                .execute(simpleCallBack);
    }

    private class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
        public CouponAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            ImageView backImg = (ImageView) helper.getView(R.id.imageView7);
            ImageView typeImg = (ImageView) helper.getView(R.id.coupon_type_img);
            TextView countTV = (TextView) helper.getView(R.id.coupon_count);
            TextView yuanTV = (TextView) helper.getView(R.id.coupon_yuan);
            TextView manjianTV = (TextView) helper.getView(R.id.coupon_manjian);
            TextView nameTV = (TextView) helper.getView(R.id.textView20);
            TextView validityTV = (TextView) helper.getView(R.id.coupon_validity);
            TextView typeTV = (TextView) helper.getView(R.id.textView23);
            // "got" uses bright colours and hides the label image; "used" and "staled" grey out
            // the text and show a used or expired label. Any other status changes none of these
            // views, so they keep whatever they held.
            switch (status) {
                case "got":
                    backImg.setBackgroundResource(R.mipmap.coupon_unused_bj);
                    typeImg.setVisibility(View.INVISIBLE);
                    yuanTV.setTextColor(Color.parseColor("#FA3317"));
                    manjianTV.setTextColor(Color.parseColor("#FA3317"));
                    nameTV.setTextColor(Color.parseColor("#333333"));
                    validityTV.setTextColor(Color.parseColor("#999999"));
                    typeTV.setTextColor(Color.parseColor("#999999"));
                    countTV.setTextColor(Color.parseColor("#FA3317"));
                    break;
                case "used":
                    backImg.setBackgroundResource(R.mipmap.coupon_lose_efficacy_bj);
                    typeImg.setVisibility(View.VISIBLE);
                    typeImg.setBackgroundResource(R.mipmap.coupon_use_labe);
                    yuanTV.setTextColor(Color.parseColor("#DCDCDC"));
                    manjianTV.setTextColor(Color.parseColor("#DCDCDC"));
                    nameTV.setTextColor(Color.parseColor("#DCDCDC"));
                    validityTV.setTextColor(Color.parseColor("#DCDCDC"));
                    typeTV.setTextColor(Color.parseColor("#DCDCDC"));
                    countTV.setTextColor(Color.parseColor("#DCDCDC"));
                    break;
                case "staled":
                    backImg.setBackgroundResource(R.mipmap.coupon_lose_efficacy_bj);
                    typeImg.setVisibility(View.VISIBLE);
                    typeImg.setBackgroundResource(R.mipmap.coupon_expire_labe);
                    yuanTV.setTextColor(Color.parseColor("#DCDCDC"));
                    manjianTV.setTextColor(Color.parseColor("#DCDCDC"));
                    nameTV.setTextColor(Color.parseColor("#DCDCDC"));
                    validityTV.setTextColor(Color.parseColor("#DCDCDC"));
                    typeTV.setTextColor(Color.parseColor("#DCDCDC"));
                    countTV.setTextColor(Color.parseColor("#DCDCDC"));
                    break;
            }
            // Text is set after the switch, so every row gets its amount, threshold, end date,
            // description and name whatever the status.
            countTV.setText(item.coupon_amount);
            manjianTV.setText("满" + item.coupon_satisfying_amount + "立减");
            validityTV.setText("有效期：" + CouponBean.getFormatTime(item.coupon_end_time));
            typeTV.setText(item.coupon_desc);
            nameTV.setText(item.coupon_name);

        }
    }
}
