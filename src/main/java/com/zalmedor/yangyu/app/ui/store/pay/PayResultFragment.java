/*
 * Shows the outcome of a payment; the layout starts in its failure state, and paySuccess switches
 * it to the success state with the paid amount. After a failure the left button goes back to the
 * pay center; after a success it opens the order list web page and finishes the activity. The
 * right button goes to HomeActivity, and the title back button acts like the system back key.
 */
package com.zalmedor.yangyu.app.ui.store.pay;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 支付结果
 */

public class PayResultFragment extends BaseFragment {
    private static final String EXTRA_ISSUCCESS = "extra_issuccess";
    private static final String EXTRA_PRICE = "extra_price";
    private boolean isPaySuccess;

    @ViewInject(R.id.pay_status_img)
    ImageView pay_status_img;
    //取消支付或者支付失败的时候
    @ViewInject(R.id.pay_failed_txt)
    TextView pay_failed_txt;
    //支付成功
    @ViewInject(R.id.pay_success_txt)
    TextView pay_success_txt;
    @ViewInject(R.id.pay_unit_txt)
    TextView pay_unit_txt;
    @ViewInject(R.id.pay_money_txt)
    TextView pay_money_txt;
    @ViewInject(R.id.left_txt)
    TextView left_txt;
    @ViewInject(R.id.right_txt)
    TextView right_txt;
    /**
     * Not injected; initViewsAndEvents takes it from the title bar before paySuccess hides it.
     */
    TextView back_ll;
    private String price;

    /**
     * onCreate reads these arguments back; a missing success flag reads as false, which shows the
     * failure state.
     */
    public static PayResultFragment getInstance(boolean isSuccess, String price) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PRICE, price);
        args.putBoolean(EXTRA_ISSUCCESS, isSuccess);
        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPaySuccess = getArguments().getBoolean(EXTRA_ISSUCCESS);
        price = getArguments().getString(EXTRA_PRICE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        CustomTitleViewUtil titleViewUtil = new CustomTitleViewUtil(view, R.string.pay_result);
        // Must run before paySuccess, which hides this view.
        back_ll = titleViewUtil.getBack_ll();
        // Back pops this fragment, which PayCenterActivity added to the back stack, and returns to
        // the pay center.
        back_ll.setOnClickListener(v -> getActivity().onBackPressed());
        right_txt.setOnClickListener(v -> go(HomeActivity.class));

        if (isPaySuccess) {
            paySuccess();
        }
        left_txt.setOnClickListener(v -> {
            // isPaySuccess is fixed from the arguments, so this branch always matches the state
            // paySuccess drew.
            if (!isPaySuccess) {
                getActivity().onBackPressed();
            } else {
                Bundle bundle = new Bundle();
                // Opens the order list in the in-app web view, then finishes the activity so back
                // does not return to the paid order.
                bundle.putString("url", "https://shop.example/wap#/MyOrder?status=" + 2);
                go(CustomWebViewActivity.class, bundle);
                getActivity().finish();
            }
        });
    }

    /**
     * Hiding back_ll leaves the two buttons as the only ways out after a success; the amount is
     * shown with a ¥ prefix.
     */
    private void paySuccess() {
        back_ll.setVisibility(View.GONE);
        pay_status_img.setImageResource(R.drawable.indent_finish_icon_);
        pay_failed_txt.setVisibility(View.GONE);
        pay_success_txt.setVisibility(View.VISIBLE);
        pay_unit_txt.setVisibility(View.VISIBLE);
        pay_money_txt.setVisibility(View.VISIBLE);
        pay_money_txt.setText("¥" + price);
        left_txt.setBackgroundResource(R.drawable.shape_b2b2b2_stroke_22_radius);
        left_txt.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
        left_txt.setText("查看订单");
    }

}
