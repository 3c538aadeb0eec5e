/*
 * Shows the result of a health course payment. initViewsAndEvents runs the superclass setup and
 * binds views, then reads a PayState flag (default true) and the order data from the launching
 * Intent. On success it fills in the status icon, the left button styling and the paid amount, and
 * reveals the success views. The left button reads the same PayState flag again: it closes the
 * screen when the flag is false and otherwise opens a web view on the course order page. The right
 * button returns to HomeActivity, and the back control finishes the activity.
 */
package com.zalmedor.yangyu.app.health.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.bean.HealthCoureseOrderBean;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;

public class HealthCoursePayResultActivity extends BaseMusicActivity {

    @BindView(R.id.back_ll)
    TextView backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pay_status_img)
    ImageView payStatusImg;
    @BindView(R.id.pay_failed_txt)
    TextView payFailedTxt;
    @BindView(R.id.pay_success_txt)
    TextView paySuccessTxt;
    @BindView(R.id.pay_money_txt)
    TextView payMoneyTxt;
    @BindView(R.id.left_txt)
    TextView leftTxt;
    @BindView(R.id.right_txt)
    TextView rightTxt;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.health_pay_result;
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
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // The bound fields stay null until this call, so it must come before any of them is used
        // below.
        ButterKnife.bind(this);

        // A missing extra counts as success, so a caller that leaves out PayState gets the success
        // layout.
        boolean isPaySuccess = getIntent().getBooleanExtra("PayState", true);

        // Read on every path, but only the success branch uses it, for the amount text.
        HealthCoureseOrderBean.DataBean healthCourseData = getIntent().getParcelableExtra("HealthCoursePayActivity_OrderData");

        titleTv.setText("订单结果");
        if (isPaySuccess) {
            payStatusImg.setImageResource(R.drawable.indent_finish_icon_);
            leftTxt.setText("查看订单");
            leftTxt.setBackgroundResource(R.drawable.shape_b2b2b2_stroke_22_radius);
            leftTxt.setTextColor(getResources().getColor(R.color.black));
            payMoneyTxt.setText(healthCourseData.getTotal_amount());

            // Success hides the failure text and shows the amount, its unit label and the success
            // text; when PayState is false none of these visibilities change here, so the layout's
            // own settings stay.
            payFailedTxt.setVisibility(View.GONE);

            payMoneyTxt.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_unit_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_success_txt).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.left_txt)
    public void onLeftTxtClicked() {
        // Reads PayState from the Intent again instead of keeping the value from
        // initViewsAndEvents, with the same default of true.
        boolean mPayState = getIntent().getBooleanExtra("PayState", true);
        if (!mPayState) {
            finish();
        } else {
            // The page address goes under the "url" key and is handed to the inherited go method
            // along with CustomWebViewActivity.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.example/wap#/CourseOrder");
            go(CustomWebViewActivity.class, bundle);
        }
    }

    @OnClick(R.id.right_txt)
    public void onRightTxtClicked() {
        // Starts HomeActivity from the application context with CLEAR_TASK and SINGLE_TOP set;
        // this method does not call finish itself.
        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}
