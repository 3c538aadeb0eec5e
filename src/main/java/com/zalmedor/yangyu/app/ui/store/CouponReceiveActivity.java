/*
 * Shows one store coupon above a two-column grid of goods, and lets the user claim that coupon.
 * The coupon arrives as a Parcelable in the launch Bundle built by getBundle and is read back in
 * getBundleExtras. It then fills the header that initViewsAndEvents adds to the inherited list.
 * The inherited list machinery pages the goods through createDataOb. The header's claim button
 * calls receive-coupon, and on success the button is swapped for a success note and a link to the
 * user's coupon list.
 */
package com.zalmedor.yangyu.app.ui.store;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.my.coupon.CouponActivity;
import com.zalmedor.yangyu.app.bean.ListData;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.bean.StoreCouponBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCallback;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.adapter.StoreAdapter;
import com.zalmedor.yangyu.app.ui.base.RecyViewActivity;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

public class CouponReceiveActivity extends RecyViewActivity<ProductBean> implements View.OnClickListener {

    /**
     * Bundle key shared by getBundle and getBundleExtras; both must use it for the coupon to
     * survive the hand-off.
     */
    private static String EXTRA_COUPON = "extra_coupon";
    /**
     * Set once from the launch extras. initHeaderView and receiveCoupon dereference it, so the
     * activity must be started with the Bundle from getBundle.
     */
    private StoreCouponBean couponBean;

    private Button receive_btn;
    private TextView amount_txt, satisfying_amount_txt, term_of_validity_txt, reveive_success_txt,
            check_coupon_txt;

    /**
     * Builds the extras a caller passes when starting this activity, as ProductFragment does for
     * each coupon cell.
     */
    public static Bundle getBundle(StoreCouponBean couponBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_COUPON, couponBean);
        return bundle;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_title_refresh_rec;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        couponBean = extras.getParcelable(EXTRA_COUPON);
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The title is set before the base setup and the header is attached after it, because
        // initHeaderView inflates against the inherited rec_view and the header goes onto the
        // inherited adapter.
        new CustomTitleViewUtil(this, R.string.coupon);
        super.initViewsAndEvents();
        adapter.addHeaderView(initHeaderView());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        // Two goods per row, the same grid the store page uses.
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected Observable<ResponsData<ListData<ProductBean>>> createDataOb() {
        // Requests one page of goods using the inherited page and pageSize counters. The body is
        // parsed through a Gson TypeToken because the nested generic type is erased at runtime,
        // and the result is returned as an Observable for the base class.
        return OkGo.<ResponsData<ListData<ProductBean>>>get("https://shop.example/v1/api/goods")
                .params("page", page)
                .params("page_size", pageSize)
                .converter(new SimpleCallback<ResponsData<ListData<ProductBean>>>(new TypeToken<ResponsData<ListData<ProductBean>>>() {
                }.getType())).adapt(new ObservableBody<>());
    }

    @Override
    protected BaseQuickAdapter<ProductBean, BaseViewHolder> getAdapter() {
        return new StoreAdapter();
    }

    private View initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_header, rec_view, false);
        receive_btn = headerView.findViewById(R.id.receive_btn);
        amount_txt = headerView.findViewById(R.id.amount_txt);
        satisfying_amount_txt = headerView.findViewById(R.id.satisfying_amount_txt);
        term_of_validity_txt = headerView.findViewById(R.id.term_of_validity_txt);
        reveive_success_txt = headerView.findViewById(R.id.reveive_success_txt);
        check_coupon_txt = headerView.findViewById(R.id.check_coupon_txt);

        // Times are multiplied by 1000L to turn seconds into milliseconds in long arithmetic; for
        // example, 1500000000 becomes 1500000000000 before being formatted as year.month.day.
        term_of_validity_txt.setText(getString(R.string.term_of_validity_, TimeUtils.millis2String(couponBean.start_time * 1000L, new SimpleDateFormat("yyyy.MM.dd")),
                TimeUtils.millis2String(couponBean.end_time * 1000L, new SimpleDateFormat("yyyy.MM.dd"))));
        amount_txt.setText(couponBean.amount);
        satisfying_amount_txt.setText(getString(R.string.satisfying_amount_, couponBean.satisfying_amount));

        receive_btn.setOnClickListener(this);
        check_coupon_txt.setOnClickListener(this);
        return headerView;
    }

    /**
     * Claims this coupon by its id, with a progress indicator shown during the request.
     */
    private void receiveCoupon() {
        HttpX.get("receive-coupon")
                .params("coupon_id", couponBean.id)
                .execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
                    @Override
                    public void onSuccess(ResponsData<Void> voidResponsData, Call call, Response response) {
                        // Error 0 means success: the button is hidden and the success text and
                        // coupon-list link are revealed, so the claim cannot be tapped again. Any
                        // other code shows the server's message and leaves the button in place.
                        if (voidResponsData.error == 0) {
                            reveive_success_txt.setVisibility(View.VISIBLE);
                            check_coupon_txt.setVisibility(View.VISIBLE);
                            receive_btn.setVisibility(View.GONE);
                        } else {
                            showToast(voidResponsData.message);
                        }
                    }

                }.setShowProgress(true));
    }

    @Override
    public void onClick(View v) {
        // Both header views share this listener and are told apart by id.
        switch (v.getId()) {
            case R.id.receive_btn:
                receiveCoupon();
                break;
            case R.id.check_coupon_txt:
                go(CouponActivity.class);
                break;
        }
    }
}
