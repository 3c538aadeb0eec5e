/*
 * Handles the SMS-code step of phone login. The phone number arrives as the "phoneNum" intent
 * extra. When PasswordEditView reports a finished entry, login posts the number and code, and a
 * successful reply yields an access token that getUserInfo uses to fetch the profile. Users with
 * no birthday go on to BirthdayActivity with the token; all others are cached, saved and announced
 * with LoginSuccessEvent, and the activity closes with RESULT_OK. One 60-second CountDownTimer,
 * started at launch and restarted by sendCode, gates the resend link through the canSend flag.
 */
package com.zalmedor.yangyu.app.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lzy.okgo.request.base.Request;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.bean.VerCodeBean;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.view.PasswordEditView;
import com.zalmedor.yangyu.app.view.ValidateWrongDialog;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ValidateActivity extends BaseActivity {
    /**
     * Read from the intent in initViewsAndEvents and sent as "mobile" with both the sms-code and
     * login requests.
     */
    String phoneNum;
    @ViewInject(R.id.validate_password_view)
    PasswordEditView editView;
    @ViewInject(R.id.textView9)
    TextView resendTV;
    CountDownTimer countDownTimer;
    /**
     * False while the countdown ticks and true once it finishes; onClick only calls sendCode while
     * this is true.
     */
    boolean canSend;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_validate;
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
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard as the screen opens so the code can be typed at once.
        imm.toggleSoftInput(2,1);
        phoneNum=getIntent().getStringExtra("phoneNum");
        ((TextView)findViewById(R.id.textView8)).setText("发送至手机"+phoneNum);
        // Finishing the entry calls login straight away with the typed code, so there is no
        // separate submit step.
        editView.setOnFinishListener(new PasswordEditView.OnFinishListener() {
            @Override
            public void onFinish(String msg) {
                login(msg);
            }
        });
        // Runs for 60000 ms with a tick every 1000 ms. The label shows whole seconds by integer
        // division, so 59400 ms left gives "重新发送(59s)". The link is dimmed while counting and
        // turns full red when the timer finishes.
        countDownTimer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                canSend=false;
                resendTV.setText("重新发送("+millisUntilFinished/1000+"s)");
                resendTV.setTextColor(Color.parseColor("#99FD3000"));
            }

            @Override
            public void onFinish() {
                canSend=true;
                resendTV.setText("重新发送");
                resendTV.setTextColor(Color.parseColor("#fd3000"));
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to resendTV after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Event(value = {R.id.login_back,R.id.textView9})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.login_back:
                finish();
                break;
            case R.id.textView9:
                // Taps during the countdown are ignored because canSend is still false.
                if(canSend){
                    sendCode();
                }
                break;
        }
    }

    private void showErroDialog(){
        ValidateWrongDialog dialog=new ValidateWrongDialog(this);
        dialog.show();
    }

    private void sendCode() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<VerCodeBean>(this) {

            @Override
            public void onSuccess(VerCodeBean verCodeBean, Call call, Response response) {
                if (verCodeBean.getError()==0){
                    // The countdown restarts only when the server reports error 0. A rejected
                    // resend shows the server message and leaves the link enabled.
                    countDownTimer.start();
                }else {
                    showToast(verCodeBean.getMessage());
                }
            }
        }.setShowProgress(true);
        Request request = HttpX.get("sms-code")
                .params("mobile", phoneNum);
        request.execute(simpleCallBack);
    }

    private void login(String code){
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<LoginBean>(this) {

            @Override
            public void onSuccess(LoginBean loginBean, Call call, Response response) {
                // Error 0 means the code was accepted. Any other value opens ValidateWrongDialog
                // instead of showing the server message.
                if (0==loginBean.getError()){
                    String token=loginBean.getAccess_token();
                    getUserInfo(token);
                }else {
                    showErroDialog();
                }

            }
        }.setShowProgress(true);
        // When PushManager has no client id yet, a fixed string is sent so that the client_id
        // parameter is never null.
        String clientID=PushManager.getInstance().getClientid(this);
        Request request=HttpX.post("login")
                .params("mobile",phoneNum)
                .params("sms_code",code)
                .params("client_type","0")
                .params("client_id", clientID==null?"11111111":clientID);
        request.execute(simpleCallBack);
    }

    private void getUserInfo(String access_token) {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<UserInfoBean>(this) {

            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {
                // A nonzero error ends here with a toast: nothing is cached and the activity stays
                // open.
                if (0!=userInfoBean.getError()){
                    showToast(userInfoBean.getMessage());
                    return;
                }
                LoginUserBean.getInstance().setDataBean(userInfoBean.getData());
                LogUtil.e("get user info, birthday: "+userInfoBean.getData().getBirthday());
                // With no birthday, the profile is kept in LoginUserBean but not written to the
                // cache or saved here. The token goes on to BirthdayActivity under "accessToken"
                // with request code 1, and this activity finishes at once.
                if (userInfoBean.getData().getBirthday()==null){//未设置生日
                    Bundle bundle=new Bundle();
                    bundle.putString("accessToken",access_token);
                    goForResult(BirthdayActivity.class,1,bundle);
                    finish();
                } else {
                    // Only this branch writes the cache, saves, posts the event and returns
                    // RESULT_OK to the caller.
                    LoginUserBean.getInstance().writeToCache(ValidateActivity.this);
                    LoginUserBean.getInstance().save();
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }.setShowProgress(true);
        Request request=HttpX.get("user")
                .params("access_token",access_token);
        request.execute(simpleCallBack);
    }
}
