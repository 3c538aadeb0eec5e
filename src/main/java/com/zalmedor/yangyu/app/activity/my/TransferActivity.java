/*
 * Runs a payment screen in two modes: a transfer to the user from a QR-scan payload, or a recharge
 * of a fixed amount when both "id" and "money" extras are present. getBundleExtras stores the
 * extras, and initViewsAndEvents reads them to pick the mode, set the title and either lock the
 * amount or let the user type it. On submit, checkData validates the amount and the checked radio
 * button picks the route. The balance, bonus and commission radios ask for a pay password and post
 * through goBalancePay. The alipay and weixin radios post to the same endpoints and pass the
 * returned order data to APay or Wpay, and Wpay results come back later through the
 * onEventMainThread handlers.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.alipay.APay;
import com.zalmedor.yangyu.app.alipay.ChargeBeanForAPay;
import com.zalmedor.yangyu.app.bean.BalanceTransferBean;
import com.zalmedor.yangyu.app.bean.QrCodeScanBean;
import com.zalmedor.yangyu.app.event.WeixinPayFailEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.PayPassWordDialog;
import com.zalmedor.yangyu.app.view.SetMarkDialog;
import com.zalmedor.yangyu.app.wxapi.ChargeBeanForWeixin;
import com.zalmedor.yangyu.app.wxapi.Wpay;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 转账
 */
public class TransferActivity extends BaseActivity {

    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.weixin)
    RadioButton weixin;
    @BindView(R.id.balance)
    RadioButton balance;
    @BindView(R.id.bonus_rb)
    RadioButton bonus_rb;
    @BindView(R.id.commission_rb)
    RadioButton commission_rb;
    @BindView(R.id.bank)
    TextView    bank;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView    rightTv;
    @BindView(R.id.money_et)
    EditText    moneyEt;
    @BindView(R.id.head_iv)
    ImageView   head_iv;
    @BindView(R.id.name_tv)
    TextView    name_tv;
    @BindView(R.id.set_mark_btn)
    TextView    set_mark_btn;
    @BindView(R.id.submit)
    RoundTextView       submit;
    @BindView(R.id.discount_money_llt)
    LinearLayout        discount_money_llt;
    @BindView(R.id.discount_money_txt)
    TextView            discount_money_txt;
    /**
     * Payload from the QR scan. getMoney gives a preset amount and getCollect().getId() gives the
     * receiver. It is dereferenced without a null check whenever id or money is empty, so the
     * "data" extra must be present in transfer mode.
     */
    private QrCodeScanBean.DataBean mDataBean;

    private PayPassWordDialog payPassWordDialog;

    /**
     * Starts empty, so the "remark" parameter is always sent on transfers. It changes only when
     * the mark dialog's end button is clicked.
     */
    private String remark = "";

    /**
     * Created lazily on the first remark click and then reused, so its listener is attached only
     * once.
     */
    private SetMarkDialog mSetMarkDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_transfer;
    }


    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key leaves the field null. TextUtils.isEmpty treats null as empty, so missing
        // id or money selects transfer mode.
        mDataBean = extras.getParcelable("data");
        id = extras.getString("id");
        money = extras.getString("money");
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    /**
     * The mode flag: both non-empty means recharge. The same test appears in initViewsAndEvents,
     * onViewSubmitClicked and goBalancePay, so these values must not change after launch.
     */
    private String id, money;

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.bind(this);
        bank.setVisibility(View.GONE);
        // Recharge mode fixes the amount from the extra and hides the receiver header. INVISIBLE
        // keeps the remark button's space in the layout, unlike GONE.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(money)) {
            titleTv.setText("充值");
            head_iv.setVisibility(View.GONE);
            name_tv.setVisibility(View.GONE);
            set_mark_btn.setVisibility(View.INVISIBLE);
            moneyEt.setText(money);
            moneyEt.setEnabled(false);
            submit.setText("确认充值");
        } else {
            titleTv.setText("转账");
            // The watcher is attached only in transfer mode, so the fixed recharge amount is never
            // rewritten.
            moneyEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (TextUtils.isEmpty(s.toString())) {
                        discount_money_llt.setVisibility(View.GONE);
                        discount_money_txt.setText("0");
                    } else {
                        // A lone "." is cleared. The setText call re-enters this watcher with an
                        // empty string, which hides the discount row through the branch above.
                        if (TextUtils.equals(s.toString(), ".")) {
                            moneyEt.setText("");
                        } else {
                            if (s.toString().contains(".")) {
                                // Trims the text to two decimal places. For "12.345", indexOf(".")
                                // is 2 and 6-1-2 = 3 > 2, so the text becomes subSequence(0, 5) =
                                // "12.34". The re-entrant call then sees 5-1-2 = 2 and stops.
                                // setSelection puts the cursor back at the end.
                                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                    s = s.toString().subSequence(0,
                                            s.toString().indexOf(".") + 3);
                                    moneyEt.setText(s);
                                    moneyEt.setSelection(s.length());
                                }
                            }
                            if (!mDataBean.getTo_seller()) {


                            }

                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // A preset QR amount of zero or less lets the user type an amount. A positive amount
            // is locked in. The watcher is already attached, so a preset such as "8.999" is shown
            // as "8.99".
            if (StringUtils.stringToDouble(mDataBean.getMoney()) <= 0D) {
                moneyEt.setEnabled(true);
            } else {
                moneyEt.setEnabled(false);
                moneyEt.setText(mDataBean.getMoney());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog exists only after its first use, hence the null checks before dismissing.
        if (payPassWordDialog != null) {
            payPassWordDialog.dismiss();
        }

        if (mSetMarkDialog != null) {
            mSetMarkDialog.dismiss();
        }
    }

    @OnClick({R.id.back_ll, R.id.right_tv, R.id.set_mark_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.set_mark_btn:
                if (mSetMarkDialog == null) {
                    mSetMarkDialog = new SetMarkDialog(this);
                    mSetMarkDialog.setDialogTitle("填写转账备注");
                    // The typed text is copied into remark only here, so the remark the user sees
                    // is the one sent on submit.
                    mSetMarkDialog.setOnEndClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSetMarkDialog.dismiss();
                            remark = mSetMarkDialog.getContent();
                        }
                    });
                }
                // Reopening the dialog pre-fills the last saved remark.
                if (!TextUtils.isEmpty(remark)) {
                    mSetMarkDialog.setEtContent(remark);
                }
                mSetMarkDialog.show();
                break;
        }
    }

    @OnClick(R.id.submit)
    public void onViewSubmitClicked(View view) {
        String reason;
        // checkData returns null when the input is valid; otherwise it returns the message to
        // show.
        if ((reason = checkData()) != null) {
            showToast(reason);
        } else {
            // Internal wallet payments need the pay password. The return skips the
            // external-payment requests below.
            if (balance.isChecked() || bonus_rb.isChecked() || commission_rb.isChecked()) {
                // A new dialog is built on every submit and replaces the field, so onDestroy
                // dismisses only the latest one.
                payPassWordDialog = new PayPassWordDialog(this);
                payPassWordDialog.setOnEndClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty password shows a toast and keeps the dialog open.
                        if (TextUtils.isEmpty(payPassWordDialog.getContent())) {
                            showToast("请输入密码");
                            return;
                        }
                        goBalancePay(payPassWordDialog.getContent());
                        payPassWordDialog.dismiss();
                    }
                });
                payPassWordDialog.show();
                return;
            }

            // A raw type, so either generic callback below can be assigned to it.
            SimpleCommonCallback callback = null;
            if (alipay.isChecked()) {
                callback = new SimpleCommonCallback<ChargeBeanForAPay>(this) {
                    @Override
                    public void onSuccess(ChargeBeanForAPay chargeBean, Call call, Response response) {
                        // Status 0 means the server created the order. Any other status shows the
                        // server's message and no payment starts.
                        if (chargeBean.getStatus() != 0) {
                            showToast(chargeBean.getMessage());
                        } else {
                            new APay(TransferActivity.this).doPay(chargeBean.getData());
                        }
                    }
                };
            } else if (weixin.isChecked()) {
                callback = new SimpleCommonCallback<ChargeBeanForWeixin>(this) {
                    @Override
                    public void onSuccess(ChargeBeanForWeixin chargeBean, Call call, Response response) {
                        if (chargeBean.getStatus() != 0) {
                            showToast(chargeBean.getMessage());
                        } else {
                            new Wpay(TransferActivity.this).doPay(chargeBean.getData());
                        }
                    }
                };
            }
            // In recharge mode payment_id encodes the channel: alipay is "1", weixin is "0", and
            // anything else is "2".
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(money)) {
                HttpX.post("/api/user/recharge_gold/payment")
                        .params("id", id)
                        .params("payment_id", alipay.isChecked() ? "1" : weixin.isChecked() ? "0" : "2")
                        .execute(callback.setShowProgress(true));
            } else {
                // This local shadows the money field. It holds the typed amount, already trimmed
                // to two decimals by the watcher.
                String money = moneyEt.getText().toString();
                HttpX.post("/api/qrcode/payment")
                        .params("payment_type", alipay.isChecked() ? "alipay" : weixin.isChecked() ? "wechat" : "balance")
                        .params("to_user_id", mDataBean.getCollect().getId())
                        .params("money", money)
                        .params("remark", remark)
                        .execute(callback.setShowProgress(true));
            }
        }
    }


    /**
     * Posts an internal-wallet payment with the password from the dialog. On status 0 it shows a
     * success toast labelled by mode and wallet, then closes the screen.
     */
    private void goBalancePay(String pay_password) {
        SimpleCommonCallback<BalanceTransferBean> callback = new SimpleCommonCallback<BalanceTransferBean>(this) {
            @Override
            public void onSuccess(BalanceTransferBean balanceTransferBean, Call call, Response response) {
                String str;
                // Recharge mode takes precedence over the checked radio when choosing the label,
                // and the current title is appended to it.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(money)) {
                    str = "金币";
                } else if (bonus_rb.isChecked()) {
                    str = "奖金";
                } else if (commission_rb.isChecked()) {
                    str = "群恩积分";
                } else {
                    str = "余额";
                }
                if (balanceTransferBean != null) {
                    if (balanceTransferBean.getStatus() == 0) {
                        showToast(str +  titleTv.getText().toString() + "成功");
                        finish();
                    } else {
                        showToast(balanceTransferBean.getMessage());
                    }
                } else {
                    showToast(str +  titleTv.getText().toString() + "成功");
                }
            }
        };
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(money)) {
            HttpX.post("/api/user/recharge_gold/payment")
                    .params("id", id)
                    .params("pay_password", pay_password)
                    .params("payment_id", bonus_rb.isChecked() ? "3" : commission_rb.isChecked() ? "4" : "2")
                    .execute(callback.setShowProgress(true));
        } else {
            String money = moneyEt.getText().toString();
            HttpX.post("/api/qrcode/payment")
                    .params("pay_password", pay_password)
                    .params("payment_type", bonus_rb.isChecked() ? "dist_balance" : commission_rb.isChecked() ? "commission_balance" : "balance")
                    .params("to_user_id", mDataBean.getCollect().getId())
                    .params("money", money)
                    .params("remark", remark)
                    .execute(callback.setShowProgress(true));
        }
    }

    /**
     * Checks only that the amount is non-empty. Transfer mode cannot keep a lone "." because the
     * watcher clears it, and recharge mode is pre-filled from the extra.
     */
    private String checkData() {
        String reason = null;
        if (moneyEt.getText().toString().length() < 1) {
            reason = "请输入转账金额";
        }
        return reason;
    }


    /**
     * Mirrors a response of the shape status, message and data.rmb_to_gold_rate, with the rate as
     * an integer.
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
    public class GoSelectBankClickSpan extends ClickableSpan {

        private Context context;

        public GoSelectBankClickSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
    /**
     * Dismisses the loading dialog and keeps the screen open, so the user can choose another
     * method.
     */
    public void onEventMainThread(WeixinPayFailEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付失败");
    }


    /**
     * On success the loading dialog is dismissed and the screen closes, just as a successful
     * wallet payment does.
     */
    public void onEventMainThread(WeixinPaySucessEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付成功");
        finish();
    }
}
