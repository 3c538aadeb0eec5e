/*
 * Lists the coupons usable for a given goods amount and lets the user pick at most one, returning
 * it to the host activity on confirm. The amount comes from the arguments and is sent as
 * goods_amount on every load, which happens on each onResume and on pull-to-refresh. The choice
 * lives in couponBean. Each row's checkbox is bound from it by id, and any change rebinds all rows
 * so only one stays checked.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.bean.StoreCouponBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class CouponSelectFragment extends BaseFragment {

    private static final String EXTRA_PRICE = "extra_price";
    @ViewInject(R.id.rec_view)
    RecyclerView rec_view;
    @ViewInject(R.id.discount_txt)
    TextView discount_txt;
    @ViewInject(R.id.sure_btn)
    Button sure_btn;
    @ViewInject(R.id.swip_rl)
    SwipeRefreshLayout swip_rl;

    private BaseQuickAdapter<StoreCouponBean, BaseViewHolder> mAdapter;
    /**
     * The goods amount string exactly as the caller passed it, e.g. "25.0", sent unchanged to the
     * server.
     */
    private String price;

    /**
     * Null when nothing is checked; rows are matched to it by id, not by object identity.
     */
    private StoreCouponBean couponBean;

    public static CouponSelectFragment getInstance(String price) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PRICE, price);
        CouponSelectFragment fragment = new CouponSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        price = getArguments().getString(EXTRA_PRICE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_coupon_select;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {

        CustomTitleViewUtil titleViewUtil = new CustomTitleViewUtil(view, R.string.select_use_coupon);
        ImageView right_img = titleViewUtil.getRight_img();
        right_img.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.drawable.coupon_explain_);
        discount_txt.setText(Html.fromHtml(getString(R.string.already_select_all_discount_, 0, "0.00")));
        // A coupon is returned only when one is selected, but back is pressed either way, so
        // confirming with nothing checked leaves the confirm screen's coupon as it was.
        sure_btn.setOnClickListener(v -> {
            if (couponBean != null && getActivity() instanceof ConfirmOderProcedure) {
                ((ConfirmOderProcedure) getActivity()).refreshConfirmOrderFragmentCoupon(couponBean);
            }
            getActivity().onBackPressed();
        });
        rec_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<StoreCouponBean, BaseViewHolder>(R.layout.layout_select_coupon_rec_item) {
            @Override
            protected void convert(BaseViewHolder helper, StoreCouponBean item) {

                // end_time is in seconds; multiplying by 1000L converts it to milliseconds in long
                // arithmetic, so large values cannot overflow an int.
                helper.setText(R.id.coupon_amount_txt, item.amount)
                        .setText(R.id.tv_desc, item.desc)
                        .setText(R.id.satisfying_amount_txt, getString(R.string.satisfying_amount_, item.satisfying_amount))
                        .setText(R.id.end_time_txt, getString(R.string.end_time_, TimeUtils.millis2String(item.end_time * 1000L, new SimpleDateFormat("yyyy-MM-dd"))));
                CheckBox coupon_check = helper.getView(R.id.coupon_check);
                // Clears the old listener first so that setChecked on a recycled checkbox does not
                // fire the previous row's listener and change the selection.
                coupon_check.setOnCheckedChangeListener(null);
                coupon_check.setChecked(couponBean != null && item.id == couponBean.id);
                coupon_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        couponBean = item;
                        discount_txt.setText(Html.fromHtml(getString(R.string.already_select_all_discount_, 1, couponBean.amount)));
                    } else {
                        couponBean = null;
                        discount_txt.setText(Html.fromHtml(getString(R.string.already_select_all_discount_, 0, "0.00")));
                    }
                    // Rebinds every row so the previously checked row unchecks, keeping at most
                    // one checked.
                    notifyDataSetChanged();
                });
                helper.itemView.setOnClickListener(v -> {
                    // A row tap flips the checkbox, which runs the listener above.
                    coupon_check.setChecked(!coupon_check.isChecked());
                });
            }
        };
        rec_view.setAdapter(mAdapter);
        swip_rl.setOnRefreshListener(() -> queryCoupon());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the spinner by hand because a programmatic load does not trigger the swipe
        // indicator.
        swip_rl.setRefreshing(true);
        queryCoupon();
    }

    private void queryCoupon() {
        HttpX.get("available-coupon").params("goods_amount", price).execute(new SimpleCommonCallback<ResponsData<List<StoreCouponBean>>>(this) {
            @Override
            public void onSuccess(ResponsData<List<StoreCouponBean>> listResponsData, Call call, Response response) {
                swip_rl.setRefreshing(false);
                if (listResponsData.error == 0) {
                    // Replaces the whole list. The selection is matched by id, so it stays checked
                    // if that coupon is still returned, and is cleared otherwise.
                    StoreCouponBean selected = null;
                    if (couponBean != null && listResponsData.data != null) {
                        // There is no break, so the last matching id wins; the fresh object is
                        // kept so its amount reflects the latest response.
                        for (StoreCouponBean item : listResponsData.data) {
                            if (item.id == couponBean.id) {
                                selected = item;
                            }
                        }
                    }
                    couponBean = selected;
                    discount_txt.setText(Html.fromHtml(getString(R.string.already_select_all_discount_, selected == null ? 0 : 1, selected == null ? "0.00" : selected.amount)));
                    mAdapter.setNewData(listResponsData.data);
                } else {
                    showToast(listResponsData.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Stops the spinner on failure as well, so it does not keep spinning.
                super.onError(call, response, e);
                swip_rl.setRefreshing(false);
            }
        });
    }
}
