/*
 * Collects a card holder name, card number, bank type and phone number, and posts them to the
 * server to save a bank card. The bank type comes from a picker screen started for a result. The
 * chosen item is kept in the type view's tag, which both validation and submission read.
 * Submitting runs checkData first, and the request is sent only when every rule passes. A reply
 * with status 0 closes the screen with RESULT_OK.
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
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.BankCardTextWatcher;

import okhttp3.Call;
import okhttp3.Response;

public class WalletBankCardAddActivity extends BaseActivity {

    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private int RequestCodeForPickBankType = 1029;
    @BindView(R.id.card_user_name)
    EditText cardUserName;
    @BindView(R.id.card_num)
    EditText cardNum;
    @BindView(R.id.card_type)
    TextView cardType;
    @BindView(R.id.card_phone)
    EditText cardPhone;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_bank_card_add;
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
        ButterKnife.bind(this);
        titleTv.setText("添加银行卡");
        // checkData strips spaces before counting digits, so any spaces in this field do not count
        // toward the card length.
        BankCardTextWatcher.bind(cardNum);
    }

    @OnClick({R.id.back_ll, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.submit://添加
                doAddCard();
                break;
        }
    }

    @OnClick(R.id.card_type)
    public void onViewPickBankTypeClicked(View v) {
        goForResult(WalletBankCardPickTypeActivity.class, RequestCodeForPickBankType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the current choice untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodeForPickBankType) {//选择银行卡类型
                WalletBankCardPickTypeActivity.CardType.DataBean cardTypeBean = data.getParcelableExtra("data");
                cardType.setText(cardTypeBean.getName());
                // The tag is the only record of the selected bank: checkData treats a null tag as
                // no selection, and doAddCard reads its id.
                cardType.setTag(cardTypeBean);
            }
        }
    }

    private void doAddCard() {
        String errMsg = checkData();
        if (errMsg != null) {
            showToast(errMsg);
            return;
        }
        // checkData has already rejected a null tag, so the cast bean is non-null here.
        WalletBankCardPickTypeActivity.CardType.DataBean cardTypeBean =
                (WalletBankCardPickTypeActivity.CardType.DataBean) cardType.getTag();
        // The card number is sent as the field's text, not the space-stripped form used in
        // validation.
        HttpX.post("/api/user/users_bank/save")
                .params("user_name", cardUserName.getText().toString())
                .params("user_card", cardNum.getText().toString())
                .params("bank_id", cardTypeBean.getId())
                .params("mobi", cardPhone.getText().toString())
                .execute(new SimpleCommonCallback<CardResult>(this) {
                    @Override
                    public void onSuccess(CardResult result, Call call, Response response) {
                        // The server message is shown whether or not the save worked; only status
                        // 0 reports success and closes the screen.
                        showToast(result.getMessage());
                        if (result.getStatus() == 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Reply body of the save call; status 0 is the only value this screen treats as success.
     */
    public static class CardResult {

        private String data;
        private int status;
        private String message;

        public String getData() {
            return data;
        }

        public void setData(String data) {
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
    }

    /**
     * Returns the message for the first rule that fails, in field order, or null when all pass.
     * Example: "6222 0212 3456 7890" has 16 digits once spaces are removed, so it passes; 15
     * digits fails the minimum and 20 fails the maximum.
     */
    private String checkData() {
        if (TextUtils.isEmpty(cardUserName.getText().toString())) {
            return "请输入挂卡人姓名";
        } else if (TextUtils.isEmpty(cardNum.getText().toString())) {
            return "请输入卡号";
        } else if (cardNum.getText().toString().replaceAll(" ", "").length() < 16) {
            return "银行卡最少16位";
        } else if (cardNum.getText().toString().replaceAll(" ", "").length() > 19) {
            return "银行卡最多19位";
        } else if (cardType.getTag() == null) {
            return "请选择卡类型";
        } else if (TextUtils.isEmpty(cardPhone.getText().toString())) {
            return "请输入手机号";
        } else if (cardPhone.getText().length() != 11) {
            return "手机号不正确";
        } else {
            return null;
        }
    }
}
