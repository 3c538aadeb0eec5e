/*
 * Sets a payment password, or changes it when the caller passes is_set as true. is_set controls
 * whether the old-password row is shown and whether it must be filled in. canCommit runs the input
 * checks, and only when they all pass does setPayPassword post the passwords to
 * /api/user/info/save with act set to pay_password. A success response shows a toast and closes
 * the screen.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.RegisterAccountBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SetPayPasswordActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.old_password_ll)
    LinearLayout old_password_ll;
    @ViewInject(R.id.old_password_et)
    EditText old_password_et;
    @ViewInject(R.id.password_et)
    EditText password_et;
    @ViewInject(R.id.confirm_pwd_et)
    EditText confirm_pwd_et;
    /**
     * Read from the "is_set" extra; getBoolean gives false when the key is missing, which hides
     * and skips the old password.
     */
    private boolean is_set;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_password;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        is_set = extras.getBoolean("is_set");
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
        title_tv.setText("支付密码");
        if (is_set) {
            old_password_ll.setVisibility(View.VISIBLE);
        } else {
            old_password_ll.setVisibility(View.GONE);
        }
    }

    @Event({R.id.back_ll, R.id.commit_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.commit_btn:
                if (canCommit()) {
                    setPayPassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: old password (only when
     * is_set), new password, confirmation, then an exact match between the two. Returns true only
     * when every check passes.
     */
    private boolean canCommit() {
        if (is_set && TextUtils.isEmpty(old_password_et.getText().toString())) {
            showToast("请输入旧密码");
            return false;
        } else if (TextUtils.isEmpty(password_et.getText().toString())) {
            showToast("请输入密码");
            return false;
        } else if (TextUtils.isEmpty(confirm_pwd_et.getText().toString())) {
            showToast("请再次输入密码");
            return false;
        } else if (!TextUtils.equals(confirm_pwd_et.getText().toString(),password_et.getText().toString())){
            showToast("两次密码不一致");
            return false;
        }
        return true;
    }

    private void setPayPassword() {
        SimpleCommonCallback<RegisterAccountBean> accountCallback = new SimpleCommonCallback<RegisterAccountBean>(this) {
            @Override
            public void onSuccess(RegisterAccountBean baseBean, Call call, Response response) {
                // Status 0 closes the screen; any other status shows the server message and keeps
                // the input for another try.
                if (baseBean.getStatus()==0){
                    showToast("设置成功");
                    finish();
                }else {
                    showToast(baseBean.getMessage());
                }
            }
        };
        // old_password is sent in every case; when is_set is false its row is hidden and its text
        // is not checked.
        HttpX.post("/api/user/info/save")
                .params("act", "pay_password")
                .params("pay_password", password_et.getText().toString())
                .params("confirm_password", confirm_pwd_et.getText().toString())
                .params("old_password", old_password_et.getText().toString())
                .execute(accountCallback.setShowProgress(true));
    }

}
