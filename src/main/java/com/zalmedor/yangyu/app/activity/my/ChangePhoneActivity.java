/*
 * First step of changing the account's phone number: shows the current number, asks the server for
 * a verification code, then sends that code back. A successful check returns a token, which is
 * handed to ChangePhoneActivity2 under request code 1. When that screen comes back with RESULT_OK,
 * this one also finishes with RESULT_OK. A 60-second countdown on the code button, tracked by
 * canSend, blocks repeat code requests.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.bean.VerCodeBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChangePhoneActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_phone;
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
        setTitle("换绑手机号");
        phoneET.setText(LoginUserBean.getInstance().getPhone());
        // TYPE_NULL means no soft keyboard is offered for this field, so the current number is
        // shown for reading only.
        phoneET.setInputType(InputType.TYPE_NULL);
        validateET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only changes the button's look once four characters are typed; clickEvent
                // submits whatever text is present.
                if (editable.toString().length()==4){
                    sendBtn.setBackgroundResource(R.drawable.bg_round_red);
                }
            }
        });
    }

    @ViewInject(R.id.change_phone_phone_et)
    EditText phoneET;
    @ViewInject(R.id.change_phone_validate_btn)
    Button validateBtn;
    @ViewInject(R.id.change_phone_validate_et)
    EditText validateET;
    @ViewInject(R.id.change_phone_send_btn)
    Button sendBtn;
    @Event({R.id.back_ll,R.id.change_phone_send_btn,R.id.change_phone_validate_btn})
    private void clickEvent(View view){
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.change_phone_send_btn:
               validate();
                break;
            case R.id.change_phone_validate_btn:
                // canSend is false while the countdown runs, so taps during that time send
                // nothing.
                if (canSend){
                    sendCode();
                }
                break;
        }
    }
    CountDownTimer countDownTimer;
    boolean canSend=true;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled, the code validate passes to goForResult,
        // so the whole change flow closes once the second step succeeds.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 1:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
        }
    }

    private void sendCode() {
        SimpleCommonCallback callBack = new SimpleCommonCallback<VerCodeBean>(this) {
            @Override
            public void onSuccess(VerCodeBean verCodeBean, Call call, Response response) {
                // An error value of 0 is success and starts the countdown; any other value shows
                // the server's message and leaves canSend as it was.
                if (verCodeBean.getError() == 0) {
                    countDown();
                } else {
                    showToast(verCodeBean.getMessage());
                }
            }
        }.setShowProgress(true);
        // No mobile parameter is sent with this request.
        HttpX.get("profile/smscode")
                .execute(callBack);
    }

    private void validate() {
        SimpleCommonCallback callBack = new SimpleCommonCallback<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean verCodeBean, Call call, Response response) {
                if (verCodeBean.getError() == 0) {
                    String token = verCodeBean.getData().getToken();
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    // The token from the server response is the only extra passed on;
                    // ChangePhoneActivity2 reads it under the key "token".
                    goForResult(ChangePhoneActivity2.class, 1,bundle);
                } else {
                    showToast(verCodeBean.getMessage());
                }
            }
        }.setShowProgress(true);
        // The typed code goes as old_sms_code in a PUT to profile.
        HttpX.put("profile")
                .params("old_sms_code", validateET.getText().toString())
                .execute(callBack);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer update the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void countDown() {
        // The timer is built once and reused; start() on a later request runs the full 60000 ms
        // again, ticking every 1000 ms.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    canSend=false;
                    validateBtn.setBackgroundColor(Color.parseColor("#cacbcc"));
                    // Whole seconds left come from integer division, so 42500 ms left shows 42.
                    validateBtn.setText("重新发送" + millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    canSend=true;
                    validateBtn.setText("发送");
                    validateBtn.setBackgroundColor(Color.parseColor("#f83316"));
                }
            };
        }
        countDownTimer.start();
    }
}
