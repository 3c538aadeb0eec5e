/*
 * Binds a phone number to the logged-in account in two steps. First an SMS code is requested for
 * the typed number, then the number and code are sent along with the stored login token and user
 * id. Text watchers hold the phone field to 11 characters and the code field to 4, and enable each
 * button only at that exact length. A 60-second countdown blocks repeat code requests. On a
 * successful bind, the mobile is written into the LoginUserBean singleton, cached and saved, then
 * the birthday screen opens and this one closes.
 */
package com.zalmedor.yangyu.app.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.VerCodeBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：绑定手机号
 */

public class BindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.bind_phone_phone)
    EditText phoneET;
    @ViewInject(R.id.bind_phone_validate)
    EditText validateET;
    @ViewInject(R.id.bind_phone_btn_validate)
    Button validateBtn;
    @ViewInject(R.id.bind_phone_btn_bind)
    Button bindBtn;

    /**
     * Created in initViewsAndEvents and started only after the server accepts a code request. It
     * is cancelled in onDestroy so its ticks stop touching the button once the screen is gone.
     */
    CountDownTimer countDownTimer;
    /**
     * Guards sendCode in clickEvent. It is cleared when a request succeeds and on every tick, and
     * set back to true when the countdown finishes.
     */
    boolean canSend = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("绑定手机号");
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing or pasting past 11 characters trims the extra text. The delete fires this
                // watcher again with length 11, which then enables the button; pasting 13
                // characters keeps the first 11.
                int length = s.toString().length();
                if (length < 11) {
                    validateBtn.setClickable(false);
                    validateBtn.setBackgroundResource(R.drawable.bg_radius_gray);
                } else if (length == 11) {
                    validateBtn.setClickable(true);
                    validateBtn.setBackgroundResource(R.drawable.bg_radius_orange);
                } else {
                    s.delete(11, s.length());
                }
            }
        });
        validateET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                if (length < 4) {
                    bindBtn.setClickable(false);
                    bindBtn.setBackgroundResource(R.drawable.bg_radius_gray);
                } else if (length == 4) {
                    bindBtn.setClickable(true);
                    bindBtn.setBackgroundResource(R.drawable.bg_radius_orange);
                } else {
                    // Same trimming as the phone field, at 4 characters for the code.
                    s.delete(4, s.length());
                }
            }
        });
        // Runs 60000 ms with a tick every 1000 ms. millisUntilFinished / 1000 drops the fraction,
        // so 59400 ms left shows 59s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                canSend = false;
                validateBtn.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
                validateBtn.setBackgroundResource(R.drawable.bg_radius_gray);
            }

            @Override
            public void onFinish() {
                canSend = true;
                validateBtn.setText("重新发送");
                validateBtn.setBackgroundResource(R.drawable.bg_radius_orange);
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Event({R.id.bind_phone_btn_bind, R.id.bind_phone_btn_validate, R.id.back_ll})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_btn_validate:
                // Taps are ignored while the countdown runs, so a second code cannot be requested
                // before it ends.
                if (canSend) {
                    sendCode();
                }
                break;
            case R.id.bind_phone_btn_bind:
                commit();
                break;
            case R.id.back_ll:
                finish();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<VerCodeBean>(this) {
            @Override
            public void onSuccess(VerCodeBean registerAccountBean, Call call, Response response) {
                // An error of 0 marks success. Any other value shows the server message and leaves
                // canSend true, so the user can try again at once.
                if (registerAccountBean.getError() == 0) {
                    countDownTimer.start();
                    canSend = false;
                } else {
                    showToast(registerAccountBean.getMessage());
                }
            }
        }.setShowProgress(true);
        HttpX.get("sms-code")
                .params("mobile", phoneET.getText().toString())
                .execute(simpleCallBack);
    }

    /**
     * 验证信息并提交
     */
    private void commit() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<LoginBean>(this) {
            @Override
            public void onSuccess(LoginBean registerAccountBean, Call call, Response response) {
                if (registerAccountBean.getError() == 0) {
                    showToast("绑定手机号成功");
                    // Updates the shared login singleton first, then writes it to both the cache
                    // and saved storage, so later reads see the bound mobile.
                    LoginUserBean.getInstance().setLogin(true);
                    LoginUserBean.getInstance().getDataBean().setMobile(phoneET.getText().toString());
                    LoginUserBean.getInstance().writeToCache(BindPhoneActivity.this);
                    LoginUserBean.getInstance().save();
                    // RESULT_OK tells the caller the binding succeeded. The birthday screen is
                    // launched before this activity finishes.
                    setResult(RESULT_OK);
                    goForResult(BirthdayActivity.class, 1);
                    finish();
                } else {
                    showToast(registerAccountBean.getMessage());
                }
            }
        }.setShowProgress(true);
        LoginUserBean loginUserBean = LoginUserBean.getInstance();
        // With no login instance there is no token or user id to send, so no request is made and a
        // toast asks the user to log in again.
        if (loginUserBean != null) {
            String access_token = loginUserBean.getSign();
            String user_id = loginUserBean.getUserId();
            HttpX.get("bind-mobile")
                    .params("mobile", phoneET.getText().toString())
                    .params("sms_code", validateET.getText().toString())
                    .params("access_token", access_token)
                    .params("user_id", user_id)
                    .execute(simpleCallBack);
        } else {
            showToast("绑定出错请重新登录");
        }
    }

}
