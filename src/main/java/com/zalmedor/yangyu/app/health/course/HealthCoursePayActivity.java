/*
 * Shows the payment screen for a course order passed in as a Parcelable under OrderData. The user
 * picks Alipay or WeChat, and the submit click posts "course/pay" and passes the returned charge
 * data to APay or Wpay. Payment results come back as event-bus events, which is why isBindEventBus
 * returns true. Each onEventMainThread overload closes the loading dialog, shows a toast and opens
 * HealthCoursePayResultActivity. The order is read again from the intent on display and on submit.
 */
package com.zalmedor.yangyu.app.health.course;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.alipay.APay;
import com.zalmedor.yangyu.app.alipay.ChargeBeanForAPay;
import com.zalmedor.yangyu.app.bean.HealthCoureseOrderBean;
import com.zalmedor.yangyu.app.event.AliPayFailEvent;
import com.zalmedor.yangyu.app.event.AliPaySuccessEvent;
import com.zalmedor.yangyu.app.event.WeixinPayFailEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.wxapi.ChargeBeanForWeixin;
import com.zalmedor.yangyu.app.wxapi.Wpay;

public class HealthCoursePayActivity extends BaseMusicActivity {

    /**
     * Intent extra key. Callers must put a HealthCoureseOrderBean.DataBean here, because initView
     * and onSubmitClick1 read it without a null check.
     */
    public static final String OrderData = "HealthCoursePayActivity_OrderData";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_healty_course_pay;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @BindView(R.id.back_ll)
    TextView backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.course_pay_iv)
    ImageView coursePayIv;
    @BindView(R.id.course_pay_title)
    TextView coursePayTitle;
    @BindView(R.id.course_pay_content)
    TextView coursePayContent;
    @BindView(R.id.course_pay_num)
    TextView coursePayNum;
    @BindView(R.id.course_pay_price)
    TextView coursePayPrice;
    @BindView(R.id.pay_alipay)
    RadioButton payAlipay;
    @BindView(R.id.pay_weixin)
    RadioButton payWeixin;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ButterKnife.bind(this);
        titleTv.setText("支付中心");

        initView();
    }

    /**
     * The course name fills both the title and the content view. For example, num_lesson 12 shows
     * as "共12讲", and the price comes from the order's origin_price after a ¥ sign.
     */
    private void initView() {
        HealthCoureseOrderBean.DataBean d = getIntent().getParcelableExtra(OrderData);
        HealthCoureseOrderBean.DataBean.CourseBean c = d.getCourse();

        Glide.with(this).load(c.getCourse_pic()).into(coursePayIv);
        coursePayTitle.setText(c.getCourse_name());
        coursePayContent.setText(c.getCourse_name());
        coursePayNum.setText("共" + c.getNum_lesson() + "讲");
        coursePayPrice.setText("¥" + d.getOrigin_price());
    }

    @OnClick(R.id.back_ll)
    public void onBackLlClicked() {
        finish();
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        onSubmitClick1();
    }

    /**
     * Both callbacks are built first, and the Alipay radio state picks both the pay_method value
     * and the callback. A checked Alipay sends "alipay" and parses a ChargeBeanForAPay. Any other
     * state sends "wechat" and parses a ChargeBeanForWeixin. A nonzero status shows the server
     * message, and status 0 starts the payment SDK with the returned data.
     */
    public void onSubmitClick1() {
        final HealthCoureseOrderBean.DataBean d = getIntent().getParcelableExtra(OrderData);

        SimpleCommonCallback callback = new SimpleCommonCallback<ChargeBeanForAPay>(this) {
            @Override
            public void onSuccess(ChargeBeanForAPay chargeBean) {
                super.onSuccess(chargeBean);
                if (chargeBean.getStatus() != 0) {
                    showToast(chargeBean.getMessage());
                } else {
                    new APay(HealthCoursePayActivity.this).doPay(chargeBean.getData());
                }
            }
        }.setShowProgress(true);
        SimpleCommonCallback callback1 = new SimpleCommonCallback<ChargeBeanForWeixin>(this) {

            @Override
            public void onSuccess(ChargeBeanForWeixin chargeBean) {
                super.onSuccess(chargeBean);
                if (chargeBean.getStatus() != 0) {
                    showToast(chargeBean.getMessage());
                } else {
                    new Wpay(HealthCoursePayActivity.this).doPay(chargeBean.getData());
                }
            }
        }.setShowProgress(true);

        HttpX.post("course/pay")
                .params("course_order_id", d.getCourse_order_id())
                .params("pay_method", payAlipay.isChecked() ? "alipay" : "wechat")
                .execute(payAlipay.isChecked() ? callback : callback1);
    }

    /**
     * The four handlers differ only in their message and in the success flag they pass on.
     */
    public void onEventMainThread(WeixinPaySucessEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付成功");
        goPayResult(true);
    }

    public void onEventMainThread(WeixinPayFailEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付失败");
        goPayResult(false);
    }

    public void onEventMainThread(AliPaySuccessEvent event) {
        dissmissLoadingDialog();
        showToast("支付宝支付成功");
        goPayResult(true);
    }

    public void onEventMainThread(AliPayFailEvent event) {
        dissmissLoadingDialog();
        showToast("支付宝支付失败");
        goPayResult(false);
    }

    /**
     * Copies every intent extra, the order included, into the result bundle and adds PayState.
     * Only a success closes this screen. A failure leaves it in the back stack, so returning from
     * the result screen allows another try.
     */
    private void goPayResult(boolean isSuccess) {
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        bundle.putBoolean("PayState", isSuccess);
        go(HealthCoursePayResultActivity.class, bundle);
        if (isSuccess) {
            finish();
        }
    }
}
