/*
 * Lets the user change their password. The title bar gets a title and a visible right-side action,
 * and tapping that action runs canCommit, which checks the three input fields in order. Only when
 * every check passes does setPwd post the old, new and confirmation values to the save endpoint
 * with act set to password. A zero status in the reply shows a success toast, sets RESULT_OK and
 * closes the screen. Any other status shows the server's message and leaves the screen open.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ApplyShopBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChangePwdActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_pwd;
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

    @ViewInject(R.id.old_pwd_et)
    EditText old_pwd_et;


    @ViewInject(R.id.pwd_et)
    EditText pwd_et;



    @ViewInject(R.id.confirm_pwd_et)
    EditText confirm_pwd_et;

    @ViewInject(R.id.title_tv)
    TextView title_tv;

    @ViewInject(R.id.right_tv)
    TextView right_tv;

    @Override
    protected void initViewsAndEvents() {
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("完成");

        title_tv.setText("修改密码");


    }


    @Event({R.id.back_ll, R.id.right_tv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;

            // Nothing is sent when a check fails, because canCommit has already shown the reason.
            case R.id.right_tv:
                if (canCommit()) {
                    setPwd();
                }

                break;
        }

    }

    private void setPwd() {

        SimpleCommonCallback<ApplyShopBean> simpleCallBack = new SimpleCommonCallback<ApplyShopBean>(ChangePwdActivity.this) {

            @Override
            public void onSuccess(ApplyShopBean registerAccountBean, Call call, Response response) {
                // Success is read from the status field of the reply here, and any nonzero status
                // counts as a refusal.
                if (registerAccountBean.getStatus() == 0) {
                    showToast("密码修改成功");
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();

                } else {
                    showToast(registerAccountBean.getMessage());
                }

            }
        }.setShowProgress(true);

        // The confirmation is sent too, though canCommit already required it to equal the new
        // password. All three values go as typed, without trimming.
        HttpX.post("/api/user/info/save")
                .params("act", "password")
                .params("old_password",old_pwd_et.getText().toString())
                .params("new_password", pwd_et.getText().toString())
                .params("confirm_password", confirm_pwd_et.getText().toString())
                .execute(simpleCallBack);
    }


    /**
     * Checks stop at the first failure and show exactly one toast, so flag ends true only when all
     * four pass. Example: old "a", new "b", confirm "c" passes the three emptiness checks and
     * fails on equality with the mismatch toast. TextUtils.isEmpty rejects only a zero-length
     * string, so a field holding just spaces passes.
     */
    private boolean canCommit() {
        boolean flag = false;
        if (TextUtils.isEmpty(old_pwd_et.getText().toString())) {
            showToast("请输入旧密码");
        } else if (TextUtils.isEmpty(pwd_et.getText().toString())) {
            showToast("请输入新密码");
        } else if (TextUtils.isEmpty(confirm_pwd_et.getText().toString())) {
            showToast("请确认密码");
        } else if (!TextUtils.equals(confirm_pwd_et.getText().toString(), pwd_et.getText().toString())) {
            showToast("两次密码不一致");
        } else {
            flag = true;
        }

        return flag;
    }




}
