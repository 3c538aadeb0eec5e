/*
 * Edits the signed-in user's nickname. The field is prefilled from the LoginUserBean singleton, a
 * clear button empties it, and the submit button posts the field's text to the profile endpoint.
 * On an accepted reply, the singleton's copy is updated and save and writeToCache are called on
 * it. RESULT_OK is then set and the screen closes.
 */
package com.zalmedor.yangyu.app.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EditNickNameActivity extends BaseActivity {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_nick_name;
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

    @ViewInject(R.id.nick_et)
    private EditText nickNameET;


    @Override
    protected void initViewsAndEvents() {
        setTitle("修改昵称");

        // The field is filled from the locally held user, so it shows the name as last stored on
        // this device, not one fetched here.
        nickNameET.setText(LoginUserBean.getInstance().getNick_name());
    }


    @Event({R.id.back_ll, R.id.imageView6,R.id.button2})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.imageView6:
                nickNameET.setText("");
                break;
            case R.id.button2:

                // The text is sent as typed. No emptiness or length check happens on this side, so
                // an empty field is posted too.
                commit(nickNameET.getText().toString());
                break;
            default:
                break;
        }

    }

    private void commit(String nickName){

        SimpleCommonCallback<UserInfoBean> simpleCallBack = new SimpleCommonCallback<UserInfoBean>(EditNickNameActivity.this) {

            // A refusal shows the server's message and changes nothing. Otherwise the local copy
            // gets the name that was sent, not one from the response.
            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {
                if (userInfoBean.getError() != 0) {
                    showToast(userInfoBean.getMessage());
                    return;
                }

                // The field is set before save and writeToCache run, so whatever those store
                // already carries the new name.
                LoginUserBean.getInstance().getDataBean().setNick_name(nickName);
                LoginUserBean.getInstance().save();
                LoginUserBean.getInstance().writeToCache(EditNickNameActivity.this);
                EditNickNameActivity.this.setResult(RESULT_OK);
                EditNickNameActivity.this.finish();

            }
        }.setShowProgress(true);

        HttpX.post("profile")
                .params("nick_name", nickName)
                .execute(simpleCallBack);
    }
}
