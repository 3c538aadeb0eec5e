/*
 * Lets the user convert gold into balance: loadData fetches the current gold and the gold-to-RMB
 * rate, shows them, and keeps them in data. onSwiftAllClicked copies the whole gold amount into
 * the input, and onViewSubmitClicked posts the entered amount, closing the screen on success. data
 * is the only state shared between the load callback and the click handlers, and it stays null
 * until a load succeeds. The right title button opens WalletGiftSwiftListActivity, and GoldBean is
 * also used by WalletGiftActivity to show the balance.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.VerCodeBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

public class WalletGiftSwitchBalance extends BaseActivity {


    /**
     * Null until loadData's response arrives with status 0; onSwiftAllClicked checks for this.
     */
    private GoldBean.DataBean data;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_gift_switch_balance;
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
        // Binding must happen before the field accesses below, since every view field is filled by
        // it.
        ButterKnife.bind(this);
        titleTv.setText("转换余额");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("转换记录");

        loadData();
    }

    private void loadData() {
        HttpX.get("/api/user/gold")
                .execute(new SimpleCommonCallback<GoldBean>(this) {
                    @Override
                    public void onSuccess(GoldBean goldBean, Call call, Response response) {
                        if (goldBean.getStatus() == 0) {
                            data = goldBean.getData();
                            allMoney.setText(StringUtils.formatPrice(data.getGold()));
                            // Builds the rate label from the integer rate; for example, a rate of
                            // 100 shows "100金币=¥1.00".
                            tag.setText(data.getGold_to_rmb_rate() + "金币=¥1.00");
                        } else {
                            showToast(goldBean.getMessage());
                        }
                    }
                }.setShowProgress(true));

    }

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.input_money)
    EditText inputMoney;


    /**
     * Response envelope for the gold endpoint: status 0 marks success and message carries the text
     * shown otherwise. In DataBean, gold is a String, passed straight to setText and to
     * formatPrice, while the rate is an int.
     */
    public static class GoldBean {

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

            private String gold;
            private int gold_to_rmb_rate;

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public int getGold_to_rmb_rate() {
                return gold_to_rmb_rate;
            }

            public void setGold_to_rmb_rate(int gold_to_rmb_rate) {
                this.gold_to_rmb_rate = gold_to_rmb_rate;
            }
        }
    }

    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }

    @OnClick(R.id.submit)
    public void onViewSubmitClicked() {
        // Only emptiness is checked here; the text is posted as the amount exactly as typed.
        String s = inputMoney.getText().toString();
        if (s == null || TextUtils.isEmpty(s)) {
            showToast("请输入金额");
        } else {
            //提交转换请求
            HttpX.post("/api/user/gold/add")
                    .params("amount", s)
                    .execute(new SimpleCommonCallback<VerCodeBean>(this) {
                        @Override
                        public void onSuccess(VerCodeBean codeBean, Call call, Response response) {
                            // This endpoint signals success with an error value of 0, unlike
                            // GoldBean, which uses status.
                            if (codeBean.getError() == 0) {
                                showToast("转换成功");
                                finish();
                            } else {
                                showToast(codeBean.getMessage());
                            }
                        }
                    }.setShowProgress(true));
        }

    }

    @OnClick(R.id.right_tv)
    public void onViewRightClicked() {
        startActivity(new Intent(this, WalletGiftSwiftListActivity.class));
    }

    @OnClick(R.id.with_draw_all)
    public void onSwiftAllClicked() {
        if (data != null) {
            // Fills in the raw gold string, not the formatted value shown in allMoney; nothing
            // happens if the balance has not loaded yet.
            inputMoney.setText(data.getGold());
        }
    }
}
