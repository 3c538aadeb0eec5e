/*
 * Verifies a phone number before a password reset. The user requests an SMS code, types it in, and
 * the next button passes the number and code to the reset screen. A ValueAnimator counting from 60
 * to 0 over one minute drives the send button's label and enabled state. When the reset screen
 * reports success, this screen returns RESULT_OK to its own caller and closes.
 */
package com.zalmedor.yangyu.app.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.VerCodeBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ConfirmPhoneActivity extends BaseActivity {
    /**
     * Request code for the reset screen. onActivityResult compares it with the 0 passed to
     * goForResult in onClick.
     */
    public static final int GO_TO_SET_NEW_PWD = 0;
    @ViewInject(R.id.right_tv)
    TextView right_tv;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.phone_et)
    EditText phone_et;
    @ViewInject(R.id.ver_code_et)
    EditText ver_code_et;
    @ViewInject(R.id.send_btn)
    Button send_btn;

    /**
     * Holds the running countdown so onStop can cancel it. It is assigned only after a code
     * request succeeds.
     */
    private ValueAnimator valueAnimator;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_confirm_phone;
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
    protected void onStop() {
        super.onStop();
        // Leaving the screen re-enables the button and cancels the countdown. Cancelling also
        // fires onAnimationEnd, which sets the resend label.
        send_btn.setEnabled(true);
        if (valueAnimator != null)
            valueAnimator.cancel();
    }

    private ValueAnimator countTimer() {
        send_btn.setEnabled(false);
        // Animates integers from 60 down to 0 over 60000 ms. With the linear interpolator each
        // value lasts about one second, so the label reads 60s, 59s and on down to 0s.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(60, 0).setDuration(1000*60);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                send_btn.setText(animation.getAnimatedValue() + "s");
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                send_btn.setText("重新获取");
                send_btn.setEnabled(true);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        return valueAnimator;
    }

    @Override
    protected void initViewsAndEvents() {
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("下一步");
        title_tv.setText("验证手机");
    }


    @Event({R.id.back_ll,  R.id.send_btn, R.id.right_tv })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.right_tv:
                if (canNext()){
                    Bundle bundle = new Bundle();
                    // The code is not checked against the server here. Both values go to the reset
                    // screen in the bundle.
                    bundle.putString("mobi",phone_et.getText().toString());
                    bundle.putString("code",ver_code_et.getText().toString());
                    goForResult(ReSetPwdActivity.class,0,bundle);
                }
                break;
            case R.id.send_btn:
                if (canSendVerCode()) {
                    sendCode();
                }
                break;
        }
    }

    /**
     * Shows a toast for the first failed check and returns false. It returns true only for a
     * non-empty number that passes RegexUtils.isMobileSimple.
     */
    private boolean canSendVerCode() {
        if (TextUtils.isEmpty(phone_et.getText().toString())) {
            showToast("请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone_et.getText().toString())) {
            showToast("请输入正确的手机号");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<VerCodeBean>(this) {
            @Override
            public void onSuccess(VerCodeBean registerAccountBean, Call call, Response response) {
                // On error the button stays enabled and the server message is shown, so the user
                // can retry.
                if (registerAccountBean.getError() == 0) {
                    valueAnimator = countTimer();
                } else {
                    showToast(registerAccountBean.getMessage());
                }
            }
        }.setShowProgress(true);
        HttpX.get("sms-code")
                .params("mobi", phone_et.getText().toString())
                .params("sms_id", "1")
                .execute(simpleCallBack);
    }

    /**
     * Runs the same phone checks as canSendVerCode plus a non-empty code. Only the code's presence
     * is checked, not its content or length.
     */
    private boolean canNext() {
        if (TextUtils.isEmpty(phone_et.getText().toString())) {
            showToast("请输入手机号");
        } else if (!RegexUtils.isMobileSimple(phone_et.getText().toString())) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(ver_code_et.getText().toString())) {
            showToast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == GO_TO_SET_NEW_PWD){
            // 密码重置成功后把结果传回上一层并关闭本界面
            setResult(RESULT_OK);
            finish();
        }
    }
}
