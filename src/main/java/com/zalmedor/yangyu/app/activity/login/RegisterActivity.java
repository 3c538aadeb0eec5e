/*
 * Creates an account or, with isForBind set, binds a mobile number to the id passed as bind_id,
 * both from the same form. Sending a code validates the phone number and asks the server for an
 * SMS, with sms_id chosen by the mode. On success it starts a 60-second countdown that keeps the
 * send button disabled. Submitting runs canCommit, then bind or register, and a status of 0 marks
 * the user logged out, saves, and returns RESULT_OK; onStop cancels any countdown in progress.
 */
package com.zalmedor.yangyu.app.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.RegisterAccountBean;
import com.zalmedor.yangyu.app.bean.VerCodeBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NonConstantResourceId")
public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.password_et)
    EditText password_et;
    @ViewInject(R.id.confirm_pwd_et)
    EditText confirm_pwd_et;
    @ViewInject(R.id.ver_code_et)
    EditText ver_code_et;
    @ViewInject(R.id.send_btn)
    Button send_btn;
    @ViewInject(R.id.phone_et)
    EditText phone_et;
    @ViewInject(R.id.check_iv)
    ImageView check_iv;
    /**
     * Holds the running countdown so onStop can cancel it; it stays null until a code has been
     * sent successfully.
     */
    private ValueAnimator valueAnimator;
    /**
     * Starts true, so the agreement box is drawn checked and canCommit's first check passes unless
     * the user unticks it.
     */
    private boolean isChecked = true;
    /**
     * An empty or missing title falls back to the default register heading in initViewsAndEvents;
     * a missing isForBind extra means plain registration.
     */
    private String title;
    private String bind_id;
    private boolean isForBind;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
        bind_id = extras.getString("bind_id");
        isForBind = extras.getBoolean("isForBind", false);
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
    protected void onStop() {
        super.onStop();
        // Re-enables the button even mid-countdown. ValueAnimator.cancel also fires
        // onAnimationEnd, so the label switches to the retry text and a new code can be requested
        // after returning.
        send_btn.setEnabled(true);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        if (TextUtils.isEmpty(title)) {
            title_tv.setText("注册");
        } else {
            title_tv.setText(title);
        }
        refreshCheckStatus();
    }

    private void refreshCheckStatus() {
        if (isChecked) {
            check_iv.setBackgroundResource(R.mipmap.register_checked_icon);
        } else {
            check_iv.setBackgroundResource(R.mipmap.register_uncheck_icon);
        }
    }

    // Counts down 60 seconds on the send button before a new code can be requested
    private ValueAnimator countTimer() {
        // Disabled immediately so repeated taps cannot request more codes while the countdown
        // runs.
        send_btn.setEnabled(false);
        // Animates ints from 60 down to 0 over 60000 ms with a linear interpolator. At 15 s the
        // fraction is 0.25, giving 60 + (0 − 60) × 0.25 = 45, which is shown as "45s".
        ValueAnimator valueAnimator = ValueAnimator.ofInt(60, 0).setDuration(60 * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates arrive per animation frame, so the same number is set many times; the
                // visible label changes about once per second.
                send_btn.setText(animation.getAnimatedValue() + "s");
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both on normal completion and after cancel, restoring the button in either
                // case.
                super.onAnimationEnd(animation);
                send_btn.setText("重新获取");
                send_btn.setEnabled(true);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        return valueAnimator;
    }

    @Event({R.id.back_ll, R.id.commit_btn, R.id.protocol_tv, R.id.send_btn, R.id.check_ll})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.check_ll:
                // Only flips the flag and redraws the icon; the value is checked later in
                // canCommit.
                isChecked = !isChecked;
                refreshCheckStatus();
                break;
            case R.id.commit_btn:
                if (canCommit()) {
                    // The isForBind extra chooses the endpoint; both paths share the same
                    // validation.
                    if (isForBind) {
                        bind();
                    } else {
                        register();
                    }
                }
                break;
            case R.id.protocol_tv:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://sample-app.example/v1/api//wap/index.html#/ArticleSingleDetail?alias=protocol");
                go(CustomWebViewActivity.class, bundle);
                break;
            case R.id.send_btn:
                if (canSendVerCode()) {
                    sendCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the phone, bind_id, code and both passwords. On status 0 the user is flagged logged
     * out and saved, and RESULT_OK goes to whichever activity started this one for a result. Any
     * other status shows the message and keeps the form.
     */
    private void bind() {
        SimpleCommonCallback<RegisterAccountBean> simpleCallBack = new SimpleCommonCallback<RegisterAccountBean>(this) {
            @Override
            public void onSuccess(RegisterAccountBean registerAccountBean, Call call, Response response) {
                if (registerAccountBean.getStatus() == 0) {
                    LoginUserBean.getInstance().setLogin(false);
                    LoginUserBean.getInstance().save();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(registerAccountBean.getMessage());
                }
            }
        }.setShowProgress(true);

        HttpX.post("bind-mobile")
                .params("mobi", phone_et.getText().toString())
                .params("bind_id", bind_id)
                .params("code", ver_code_et.getText().toString())
                .params("password", password_et.getText().toString())
                .params("confirm_password", confirm_pwd_et.getText().toString())
                .execute(simpleCallBack);
    }

    /**
     * Only the phone number is checked before a code is sent: it must be non-empty and pass
     * RegexUtils.isMobileSimple, otherwise a toast is shown and no request is made.
     */
    private boolean canSendVerCode() {
        if (TextUtils.isEmpty(phone_et.getText().toString())) {
            showToast("请输入手机号");
            return false;
        } else if (!RegexUtils.isMobileSimple(phone_et.getText().toString())) {
            showToast("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * order is agreement, phone present, phone format, code, password, confirmation, then exact
     * equality of the two passwords.
     */
    private boolean canCommit() {
        if (!isChecked) {
            showToast("请阅读并同意用户协议");
            return false;
        } else if (TextUtils.isEmpty(phone_et.getText().toString())) {
            showToast("请输入手机号");
            return false;
        } else if (!RegexUtils.isMobileSimple(phone_et.getText().toString())) {
            showToast("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(ver_code_et.getText().toString())) {
            showToast("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(password_et.getText().toString())) {
            showToast("请输入密码");
            return false;
        } else if (TextUtils.isEmpty(confirm_pwd_et.getText().toString())) {
            showToast("请再次输入密码");
            return false;
        } else if (!TextUtils.equals(confirm_pwd_et.getText().toString(), password_et.getText().toString())) {
            showToast("两次密码不一致");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The countdown starts only after the server reports error 0; a failure shows the message and
     * leaves the button enabled. The sms_id parameter is "2" when binding and "0" when
     * registering.
     */
    private void sendCode() {
        SimpleCommonCallback<VerCodeBean> simpleCallBack = new SimpleCommonCallback<VerCodeBean>(this) {
            @Override
            public void onSuccess(VerCodeBean verCodeBean, Call call, Response response) {
                if (verCodeBean.getError() == 0) {
                    // Stored in the field so that onStop cancels the newest countdown.
                    valueAnimator = countTimer();
                } else {
                    showToast(verCodeBean.getMessage());
                }
            }
        }.setShowProgress(true);
        HttpX.get("sms-code")
                .params("mobi", phone_et.getText().toString())
                .params("sms_id", isForBind ? "2" : "0")
                .execute(simpleCallBack);
    }

    /**
     * The phone number is sent as both mobi and account, so the account name equals the number.
     * Success handling matches bind: status 0 logs out locally, saves, returns RESULT_OK and
     * finishes.
     */
    private void register() {
        SimpleCommonCallback<RegisterAccountBean> simpleCallBack = new SimpleCommonCallback<RegisterAccountBean>(this) {
            @Override
            public void onSuccess(RegisterAccountBean registerAccountBean, Call call, Response response) {
                if (registerAccountBean.getStatus() == 0) {
                    LoginUserBean.getInstance().setLogin(false);
                    LoginUserBean.getInstance().save();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(registerAccountBean.getMessage());
                }
            }
        }.setShowProgress(true);

        HttpX.post("/api/user/register/account")
                .params("mobi", phone_et.getText().toString())
                .params("account", phone_et.getText().toString())
                .params("code", ver_code_et.getText().toString())
                .params("password", password_et.getText().toString())
                .params("confirm_password", confirm_pwd_et.getText().toString())
                .execute(simpleCallBack);
    }
}
