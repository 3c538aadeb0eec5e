/*
 * Sets a new password for a mobile number that an earlier screen already verified, using the
 * number and code passed in as "mobi" and "code". The title-bar text button submits once canCommit
 * accepts the two password fields. A server status of 0 signs the user out locally and returns
 * RESULT_OK to the caller.
 */
package com.zalmedor.yangyu.app.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.RegisterAccountBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NonConstantResourceId")
public class ReSetPwdActivity extends BaseActivity {
    /**
     * Both come only from the launching extras and are sent unchanged; this screen has no field to
     * edit them.
     */
    private String mobi;
    private String code;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.right_tv)
    TextView right_tv;
    @ViewInject(R.id.pwd_et)
    EditText pwd_et;
    @ViewInject(R.id.confirm_pwd_et)
    EditText confirm_pwd_et;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mobi = extras.getString("mobi");
        code = extras.getString("code");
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
        // Reveals the right title-bar text, which acts as the submit control handled in onClick.
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("完成");
        title_tv.setText("修改密码");
    }

    @Event({R.id.back_ll,R.id.right_tv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.right_tv:
                if (canCommit())
                    setPwd();
                break;
            default:
                break;
        }
    }

    /**
     * On status 0 the user is flagged as logged out and saved before RESULT_OK is set, so the
     * caller sees the new local state. Any other status shows the server message and keeps the
     * form open. Success is read from getStatus, not getError.
     */
    private void setPwd() {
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

        HttpX.post("/api/forget/mobi")
                .params("mobi", mobi)
                .params("code", code)
                .params("password", pwd_et.getText().toString())
                .params("confirm_password", confirm_pwd_et.getText().toString())
                .execute(simpleCallBack);
    }

    /**
     * Checks run in order and stop at the first failure, showing its toast: password empty,
     * confirmation empty, then mismatch. The comparison is exact, so "abc" and "abc " fail the
     * third check.
     */
    private boolean canCommit() {
        if (TextUtils.isEmpty(pwd_et.getText().toString())) {
            showToast("请输入密码");
            return false;
        } else if (TextUtils.isEmpty(confirm_pwd_et.getText().toString())) {
            showToast("请确认密码");
            return false;
        } else if (!TextUtils.equals(confirm_pwd_et.getText().toString(), pwd_et.getText().toString())) {
            showToast("两次密码不一致");
            return false;
        } else {
            return true;
        }
    }
}
