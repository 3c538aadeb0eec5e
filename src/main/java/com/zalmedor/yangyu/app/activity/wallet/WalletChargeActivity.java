/*
 * Top-up screen. It shows the money-to-coin rate fetched from the server, then posts an amount and
 * a pay method. The returned order data goes to an Alipay or WeChat Pay helper. The selected radio
 * button decides both which callback type parses the reply and which pay_method value is sent.
 * Both choices use the same rule, so the reply is parsed for the helper that will use it. Payment
 * outcomes arrive through onEventMainThread handlers. On success the screen posts a CharageEvent
 * carrying the entered amount and closes.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.alipay.APay;
import com.zalmedor.yangyu.app.alipay.ChargeBeanForAPay;
import com.zalmedor.yangyu.app.event.AliPaySuccessEvent;
import com.zalmedor.yangyu.app.event.CharageEvent;
import com.zalmedor.yangyu.app.event.WeixinPayFailEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.wxapi.ChargeBeanForWeixin;
import com.zalmedor.yangyu.app.wxapi.Wpay;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;

public class WalletChargeActivity extends BaseActivity {
    @BindView(R.id.money_et)
    EditText moneyEt;
    @BindView(R.id.tag_charge)
    TextView tagTv;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.weixin)
    RadioButton weixin;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_charge;
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true asks the base class for event bus binding, which the onEventMainThread
        // handlers below need to receive payment results.
        return true;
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
        ButterKnife.bind(this);
        titleTv.setText("充值");
        loadRate();
    }

    private void loadRate() {
        HttpX.get("/api/user/recharge").execute(new SimpleCommonCallback<WalletRateBean>(this) {
            @Override
            public void onSuccess(WalletRateBean result, Call call, Response response) {
                // The rate is an integer; for a rate of 10 the label reads "1元=10金币".
                tagTv.setText("1元=" + result.getData().getRmb_to_gold_rate() + "金币");
            }
        });
    }

    /**
     * Reply of the rate call; only data.rmb_to_gold_rate is read from it.
     */
    public static class WalletRateBean {

        private DataBean data;
        private int status;
        private String message;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class DataBean {

            private int rmb_to_gold_rate;

            public int getRmb_to_gold_rate() {
                return rmb_to_gold_rate;
            }

            public void setRmb_to_gold_rate(int rmb_to_gold_rate) {
                this.rmb_to_gold_rate = rmb_to_gold_rate;
            }
        }
    }

    private void setBankText(String bankStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(bankStr);
        int indexC = bankStr.indexOf(" ");
        GoSelectBankClickSpan goSelect = new GoSelectBankClickSpan(this);
        builder.setSpan(goSelect, indexC + 1, bankStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF418AEC")), indexC + 1, bankStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    public class GoSelectBankClickSpan extends ClickableSpan {
        private Context context;

        public GoSelectBankClickSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //取消下划线
        }

        @Override
        public void onClick(View widget) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_ll, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            // Opening the record list also closes this screen, so leaving the list does not return
            // here.
            case R.id.right_tv:
                startActivity(new Intent(this, WalletChargeListActivity.class));
                finish();
                break;
        }
    }

    @OnClick(R.id.submit)
    public void onViewSubmitClicked(View view) {
        // The only rule is a non-empty amount; any other text is sent as typed.
        String m = checkData();
        if (m != null) {
            showToast(m);
            return;
        }
        SimpleCommonCallback callback = null;
        // Alipay is the default: this branch runs when its button is checked or when WeChat is
        // not, so with neither checked Alipay is used.
        if (alipay.isChecked() || !weixin.isChecked()) {
            //支付宝
            callback = new SimpleCommonCallback<ChargeBeanForAPay>(this) {
                @Override
                public void onSuccess(ChargeBeanForAPay result, Call call, Response response) {
                    // A non-zero status means no order came back; the server message is shown and
                    // no payment starts.
                    if (result.getStatus() != 0) {
                        showToast(result.getMessage());
                        return;
                    }
                    new APay(WalletChargeActivity.this).doPay(result.getData());

                }
            };
        } else {//微信
            callback = new SimpleCommonCallback<ChargeBeanForWeixin>(this) {
                @Override
                public void onSuccess(ChargeBeanForWeixin result, Call call, Response response) {
                    // The WeChat branch applies the same status gate before handing data to the
                    // WeChat helper.
                    if (result.getStatus() != 0) {
                        showToast(result.getMessage());
                        return;
                    }
                    new Wpay(WalletChargeActivity.this).doPay(result.getData());
                }
            };
        }
        // This follows the branch rule above: Alipay checked gives "2", otherwise WeChat checked
        // gives "1", and neither checked falls back to "2". That matches the Alipay callback
        // chosen for that case.
        LogUtil.e("pay method: " + (alipay.isChecked() ? "2" : weixin.isChecked() ? "1" : "2"));
        //微信1，支付宝2
        HttpX.post("recharge").params("amount", moneyEt.getText().toString())
                .params("pay_method", alipay.isChecked() ? "2" : weixin.isChecked() ? "1" : "2")
                .execute(callback.setShowProgress(true));

    }

    /**
     * The amount is read again from the field when the event arrives, so it is whatever text the
     * field holds at that moment.
     */
    public void onEventMainThread(AliPaySuccessEvent e) {
        EventBus.getDefault().post(new CharageEvent(moneyEt.getText().toString()));
        finish();
    }

    private String checkData() {
        // Checks character count only, so a lone space or a non-numeric entry passes.
        if (moneyEt.getText().toString().length() < 1) {
            return "请输入充值金额";
        }
        return null;
    }

    //微信支付接口返回
    public void onEventMainThread(WeixinPayFailEvent e) {
        // The loading dialog is dismissed on both WeChat outcomes; on failure the screen stays
        // open.
        dissmissLoadingDialog();
        showToast("微信支付失败");
    }

    //微信支付接口返回
    public void onEventMainThread(WeixinPaySucessEvent e) {
        dissmissLoadingDialog();
        showToast("微信支付成功");
        // WeChat success follows the Alipay path: the same CharageEvent with the entered amount,
        // then the screen closes.
        EventBus.getDefault().post(new CharageEvent(moneyEt.getText().toString()));
        finish();
    }
}
