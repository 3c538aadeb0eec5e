/*
 * Signs a user in either with an SMS verification code or with WeChat authorization, then either
 * returns to the caller or moves on to the home screen. A phone login requests a code and opens
 * ValidateActivity for a result. A WeChat login parses the platform's user JSON and posts it to
 * the server. It then either opens BindPhoneActivity when no mobile is bound, or fetches the full
 * user profile. Both child screens are started with the GO_TO_LOGIN request code, so
 * onActivityResult is where those paths end, and the doNotGoHome extra decides whether success
 * closes this screen or replaces it with HomeActivity.
 */
package com.zalmedor.yangyu.app.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.bean.LoginBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.bean.VerCodeBean;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.PlatFormLoadUtils;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity {
    /**
     * Request codes compared in onActivityResult to decide what a returning child screen means.
     */
    private static final int GO_TO_REGISTER = 0;
    private static final int GO_TO_SET_PWD = 1;
    private static final int GO_TO_LOGIN = 2;
    @ViewInject(R.id.login_btn_send)
    Button sendBtn;
    @ViewInject(R.id.login_et_phone)
    EditText account_et;
    @ViewInject(R.id.login_phone_delete)
    ImageView delete_et;
    private boolean isShowPwd;
    /**
     * When true, a completed login finishes this screen instead of opening HomeActivity.
     */
    private boolean doNotGoHome;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login1;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Defaults to false, so a caller that passes nothing ends on the home screen after login.
        doNotGoHome = extras.getBoolean("doNotGoHome", false);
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
        // Registers the handler that PlatFormLoadUtils calls once third-party authorization
        // delivers user data; only the WeChat branch acts, because the QQ callback body is empty.
        PlatFormLoadUtils.setListener(new PlatFormLoadUtils.LoadSuccessListener() {
            @Override
            public void onWx(String userInfo) {
                // The WeChat result arrives as a JSON string and each field is read by key and
                // passed on unchanged, so a missing key becomes null in the request.
                JSONObject jsonObject = JSONObject.parseObject(userInfo);
                doWxLogin(
                        jsonObject.getString("openid"),
                        jsonObject.getString("nickname"),
                        jsonObject.getString("sex"),
                        jsonObject.getString("headimgurl"),
                        jsonObject.getString("province"),
                        jsonObject.getString("city"),
                        jsonObject.getString("country"),
                        jsonObject.getString("unionid")
                );
            }

            @Override
            public void onQQ(String id, String nickname, String city, String userInfo) {
            }
        });
        account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Highlights the send button once the field holds exactly 11 characters; other
                // lengths leave the background as it is.
                if (s.toString().length() == 11) {
                    sendBtn.setBackgroundResource(R.drawable.bg_radius_red);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the typed number. On error code 0 it opens ValidateActivity with
     * the number under "phoneNum" so the code can be entered there; any other error shows the
     * server message as a toast.
     */
    private void sendCode() {
        SimpleCommonCallback<VerCodeBean> simpleCallBack = new SimpleCommonCallback<VerCodeBean>(this) {
            @Override
            public void onSuccess(VerCodeBean verCodeBean, Call call, Response response) {
                if (verCodeBean.getError() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNum", account_et.getText().toString());
                    goForResult(ValidateActivity.class, GO_TO_LOGIN, bundle);
                } else {
                    showToast(verCodeBean.getMessage());
                }
            }
        }.setShowProgress(true);
        // The field is read again inside the callback, so editing it while the request is pending
        // changes the number handed to ValidateActivity.
        HttpX.get("sms-code")
                .params("mobile", account_et.getText().toString())
                .execute(simpleCallBack);
    }

    /**
     * xUtils wires the click listener for each id in the annotation to this method, so a new
     * button needs both its id here and a case below.
     */
    @Event(value = {R.id.login_btn_send, R.id.login_close, R.id.login_phone_delete, R.id.login_wechat, R.id.login_use_protocol, R.id.login_privacy})
    private void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.login_close:
                finish();
                break;
            case R.id.login_btn_send:
                sendCode();
                break;
            case R.id.login_wechat:
                // Starts platform authorization; a successful result reaches the listener
                // registered in initViewsAndEvents, which calls doWxLogin.
                PlatFormLoadUtils.wx(this);
                break;
            case R.id.login_use_protocol:
                // Both agreement links open the same web view screen, differing only in the
                // article URL passed under the "url" extra.
                it = new Intent(this, CustomWebViewActivity.class);
                it.putExtra("url", "https://sample-app.example/wap#/ArticleDetail?id=4&type=4");
                startActivity(it);
                break;
            case R.id.login_privacy:

                it = new Intent(this, CustomWebViewActivity.class);
                it.putExtra("url", "https://sample-app.example/wap#/ArticleDetail?id=3&type=3");
                startActivity(it);
                break;
            case R.id.login_phone_delete:
                account_et.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and for every result, so the platform login helper sees its own request
        // codes even when the result is not RESULT_OK.
        PlatFormLoadUtils.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen does nothing here, leaving the user on the login
        // screen.
        if (resultCode == RESULT_OK) {
            // The GO_TO_SET_PWD and GO_TO_REGISTER branches behave alike: post LoginSuccessEvent,
            // then finish or open home depending on doNotGoHome.
            if (requestCode == GO_TO_SET_PWD) {
                EventBus.getDefault().post(new LoginSuccessEvent());
                if (doNotGoHome) {
                    finish();
                } else {
                    goThenKill(HomeActivity.class);
                }
            } else if (requestCode == GO_TO_REGISTER) {
                EventBus.getDefault().post(new LoginSuccessEvent());
                if (doNotGoHome) {
                    finish();
                } else {
                    goThenKill(HomeActivity.class);
                }
            } else if (requestCode == GO_TO_LOGIN) {
                // GO_TO_LOGIN covers both ValidateActivity and BindPhoneActivity, and it finishes
                // after posting the event whatever doNotGoHome says.
                EventBus.getDefault().post(new LoginSuccessEvent());
                finish();
            }
        }
    }


    /**
     * Posts the WeChat profile together with the push client id. On error code 0, the returned id,
     * nickname, avatar and token are stored as the current user's data before checking whether a
     * phone binding is still needed. A non-zero error only shows the server message.
     */
    private void doWxLogin(final String openId, String nickName, String sex, String icon, String prince, String city, String country, String unionid) {
        SimpleCommonCallback<LoginBean> simpleCallBack = new SimpleCommonCallback<LoginBean>(this) {
            @Override
            public void onSuccess(LoginBean registerAccountBean, Call call, Response response) {
                if (registerAccountBean.getError() == 0) {
                    UserInfoBean.DataBean dataBean = new UserInfoBean.DataBean();
                    dataBean.setId(registerAccountBean.getId());
                    dataBean.setNick_name(registerAccountBean.getNick_name());
                    dataBean.setAvatar(registerAccountBean.getAvatar());
                    dataBean.setToken(registerAccountBean.getAccess_token());
                    LoginUserBean.getInstance().setDataBean(dataBean);
                    // Without a bound mobile number the user has to bind one first
                    if (TextUtils.isEmpty(registerAccountBean.getMobile())) {
                        // The token is kept, but the user is flagged as logged out until
                        // BindPhoneActivity returns RESULT_OK, which onActivityResult handles
                        // under GO_TO_LOGIN.
                        LoginUserBean.getInstance().setLogin(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "绑定手机号");
                        goForResult(BindPhoneActivity.class, GO_TO_LOGIN, bundle);
                    } else {
                        // The login flag and save below use the partial data from this response.
                        // getUserInfo's callback replaces it with the full profile and saves again
                        // when that request succeeds.
                        getUserInfo(registerAccountBean.getAccess_token());
                        LoginUserBean.getInstance().setLogin(true);

                        LoginUserBean.getInstance().save();
                    }
                } else {
                    showToast(registerAccountBean.getMessage());
                }
            }
        }.setShowProgress(true);

        // The null check in the request sends a fixed client id when the push SDK returns none.
        String clientid = PushManager.getInstance().getClientid(this);

        HttpX.post("wechat-login")
                .params("openid", openId)
                .params("nickname", nickName)
                .params("sex", sex)
                .params("headimgurl", icon)
                .params("province", prince)
                .params("city", city)
                .params("country", country)
                .params("unionid", unionid)
                .params("client_type", "0")
                .params("client_id", clientid == null ? "11111" : clientid).execute(simpleCallBack);
        LogUtil.e("微信登录 clientId: " + clientid);
    }

    /**
     * Loads the full profile with the access token. On error code 0 it replaces the stored user
     * data, writes it to the cache and saves it. It then posts LoginSuccessEvent and leaves the
     * screen the same way as the other success paths; any other error shows the server message.
     */
    private void getUserInfo(String access_token) {
        SimpleCommonCallback<UserInfoBean> simpleCallBack = new SimpleCommonCallback<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {
                if (userInfoBean.getError() == 0) {
                    LoginUserBean.getInstance().setDataBean(userInfoBean.getData());
                    LogUtil.e("get user info, birthday: " + userInfoBean.getData().getBirthday());
                    LoginUserBean.getInstance().writeToCache(LoginActivity.this);
                    LoginUserBean.getInstance().save();
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    if (doNotGoHome) {
                        finish();
                    } else {
                        goThenKill(HomeActivity.class);
                    }
                } else {
                    showToast(userInfoBean.getMessage());
                }
            }
        }.setShowProgress(true);
        HttpX.get("user")
                .params("access_token", access_token)
                .execute(simpleCallBack);
    }

}
