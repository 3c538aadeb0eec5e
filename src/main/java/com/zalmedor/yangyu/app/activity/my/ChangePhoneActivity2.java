/*
 * Second step of the phone change: binds a new number using the token passed from
 * ChangePhoneActivity. The user types an 11-character number to enable the code button, requests a
 * code for that number, then types a 4-character code to enable the submit button. Submitting
 * sends number, code and token in one PUT to profile. On success the stored login user gets the
 * new number and the activity finishes with RESULT_OK, which the first step passes on to its own
 * caller.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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

public class ChangePhoneActivity2 extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_phone2;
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
    @ViewInject(R.id.change_phone_phone_et)
    EditText phoneET;
    @ViewInject(R.id.change_phone_validate_btn)
    Button validateBtn;
    @ViewInject(R.id.change_phone_validate_et)
    EditText validateET;
    @ViewInject(R.id.change_phone_send_btn)
    Button sendBtn;
    /**
     * Read once from the intent in initViewsAndEvents and sent unchanged with commit.
     */
    String token;
    boolean canSend=true;
    @Override
    protected void initViewsAndEvents() {
        setTitle("绑定新手机号");
        token = getIntent().getStringExtra("token");
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clickability and color follow the length on every edit, so deleting a character
                // below 11 disables the button again.
                if (editable.toString().length()==11){
                    validateBtn.setBackgroundResource(R.drawable.bg_radius_red);
                    validateBtn.setClickable(true);
                }else {
                    validateBtn.setBackgroundResource(R.drawable.bg_radius_gray);
                    validateBtn.setClickable(false);
                }
            }
        });

        validateET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same length rule for the code field, which controls the submit button, with 4 as
                // the required length.
                if (editable.toString().length()==4){
                    sendBtn.setBackgroundResource(R.drawable.bg_radius_red);
                    sendBtn.setClickable(true);
                }else {
                    sendBtn.setBackgroundResource(R.drawable.bg_radius_gray);
                    sendBtn.setClickable(false);
                }
            }
        });
    }

    @Event({R.id.back_ll,R.id.change_phone_send_btn,R.id.change_phone_validate_btn})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.change_phone_send_btn:
                commit();
            break;
            case R.id.change_phone_validate_btn:
                // Clickability covers the number length, and canSend blocks repeats during the
                // 60-second countdown.
                if (canSend) {
                    sendCode();
                }
                break;
        }
    }

    private void sendCode() {
        SimpleCommonCallback callBack = new SimpleCommonCallback<VerCodeBean>(this) {
            @Override
            public void onSuccess(VerCodeBean verCodeBean, Call call, Response response) {
                if (verCodeBean.getError() == 0) {
                    countDown();
                } else {
                    showToast(verCodeBean.getMessage());
                }
            }
        }.setShowProgress(true);
        // The number is read from the field when the request is sent, so editing it afterwards
        // does not change which number this code was requested for.
        HttpX.get("profile/smscode")
                .params("mobile",phoneET.getText().toString())
                .execute(callBack);
    }

    CountDownTimer countDownTimer;
    private void countDown() {
        // Built on the first successful request and reused later; each start() restarts from 60000
        // ms.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // canSend is cleared on each tick, so it stays false for the whole countdown.
                    canSend=false;
                    validateBtn.setText("重新发送("+millisUntilFinished / 1000+"s)");
                    validateBtn.setTextColor(Color.parseColor("#99FD3000"));
                }

                @Override
                public void onFinish() {
                    // canSend is set here and consulted by onClick before another code is requested.
                    canSend=true;
                    validateBtn.setText("重新发送");
                    validateBtn.setTextColor(Color.parseColor("#fd3000"));
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    private void commit(){
        SimpleCommonCallback callBack = new SimpleCommonCallback<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {
                // An error value of 0 means the number was changed; the new number is set on the
                // login user, then save and writeToCache are called before the activity finishes.
                if (userInfoBean.getError()==0){
                    LoginUserBean.getInstance().getDataBean().setMobile(phoneET.getText().toString());
                    LoginUserBean.getInstance().save();
                    LoginUserBean.getInstance().writeToCache(ChangePhoneActivity2.this);
                    // ChangePhoneActivity waits for this RESULT_OK on request code 1 and then
                    // finishes too.
                    setResult(RESULT_OK);
                    finish();

                }else {
                    showToast(userInfoBean.getMessage());
                }
            }
        }.setShowProgress(true);
        // The token from the first step goes with the new number and its code in one request.
        HttpX.put("profile")
                .params("mobile",phoneET.getText().toString())
                .params("sms_code",validateET.getText().toString())
                .params("token",token)
                .execute(callBack);
    }
}
