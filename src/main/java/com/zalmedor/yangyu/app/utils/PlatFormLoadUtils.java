/*
 * Runs QQ and WeChat third-party login and hands the resulting user data to one static
 * LoadSuccessListener. For WeChat, wx installs an OnWXLoginListener and sends an auth request;
 * once that listener receives the auth code, getWXAccessToken exchanges it for a token and
 * getWXUserInfo passes the raw profile JSON to onWx. For QQ, qq reuses a valid session or opens
 * the login flow, stores the openid and token on the Tencent instance, and qqUserInfo then reports
 * the profile through onQQ. The host Activity forwards its results to the Tencent SDK through
 * onActivityResult.
 */
package com.zalmedor.yangyu.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PlatFormLoadUtils {

    /**
     * Receives the final result of both login flows. It is shared static state, so each
     * setListener call replaces the previous receiver for every caller. If it is null, qqUserInfo
     * shows the error toast instead of reporting.
     */
    private static LoadSuccessListener listener;
    /**
     * Filled in by wx before the auth request goes out and read back through getLWXLoginistener,
     * so whoever receives the auth code can pass it on to getWXAccessToken.
     */
    private static OnWXLoginListener wxLoginListener;

    public static LoadSuccessListener getListener() {
        return listener;
    }

    public static OnWXLoginListener getLWXLoginistener() {
        return wxLoginListener;
    }

    /**
     * The two setListener overloads differ only in parameter type, so a bare null argument needs a
     * cast to pick one. Each returns its argument unchanged.
     */
    public static OnWXLoginListener setListener(OnWXLoginListener listener) {
        wxLoginListener = listener;
        return listener;
    }

    public static LoadSuccessListener setListener(LoadSuccessListener listener) {
        PlatFormLoadUtils.listener = listener;
        return listener;
    }

    public static void wx(final Activity context) {

        // The callback is installed before the installed-client check below, so it is replaced
        // even when this call returns early.
        setListener(new OnWXLoginListener(){

            @Override
            public void onSuccess(String code) {
                LogUtil.e("微信登陆成功，获取code: " + code);
                //拿这个code请求access_token
                getWXAccessToken(code);
            }
        });
        // The API object is created and registered with the same app id before isWXAppInstalled
        // and sendReq are used on it.
        final IWXAPI api  = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        // Without the client installed, only a toast is shown and no listener is ever called.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_base";
        // The state value is sent with the request as-is.
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


    /**
     * Call this from the hosting Activity's onActivityResult so the Tencent SDK can process the
     * login result. The listener passed here only logs.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener(){

            @Override
            public void onComplete(Object o) {
                log("onComplete() called");
            }

            @Override
            public void onError(UiError uiError) {
                log("onError() called with: uiError = [" + uiError + "]");
            }

            @Override
            public void onCancel() {
                log("onCancel() called");
            }
        });
    }


    public static void qq(final Activity context){

        String appid ="YOUR_QQ_APP_ID";
        final Tencent mTencent = Tencent.createInstance(appid, context.getApplicationContext());

        // An already valid session skips the login UI and goes straight to the profile request.
        if (mTencent.isSessionValid()) {
            qqUserInfo(context);
        } else {
            mTencent.login(context, "get_user_info,add_topic", new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    log("onComplete() called");
                    // Success needs a JSONObject with ret equal to 0. Any other shape, a non-zero
                    // ret, or a missing key (the exception is caught) falls through to the error
                    // toast below.
                    if (o instanceof JSONObject){

                        JSONObject jsonObject = (JSONObject) o;
                        try {
                            int ret = jsonObject.getInt("ret");
                            if (ret == 0){
                                String openID = jsonObject.getString("openid");
                                String accessToken = jsonObject.getString("access_token");
                                String expires = jsonObject.getString("expires_in");

                                // The openid and token are stored on the instance so that
                                // qqUserInfo can read them back through getOpenId and getQQToken
                                // from createInstance with the same app id.
                                mTencent.setOpenId(openID);
                                mTencent.setAccessToken(accessToken, expires);

                                qqUserInfo(context);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(context, "qq登录出错", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(UiError e) {
                    log("onError:" + "code:" + e.errorCode + ", msg:"
                            + e.errorMessage + ", detail:"  + e.errorDetail);
                    Toast.makeText(context, "qq登录出错", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    log("onCancel");
                    Toast.makeText(context, "qq登录已取消", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }
    /**
     * Requests the QQ profile with UserInfo2 using the stored token. It reports the openid,
     * nickname, small avatar URL and access token to listener.onQQ.
     */
    private static void qqUserInfo(final Activity context) {
        String appid ="YOUR_QQ_APP_ID";
        final Tencent mTencent = Tencent.createInstance(appid, context.getApplicationContext());
        UserInfo2 userInfo = new UserInfo2(context, mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (o instanceof JSONObject && listener != null){
                    JSONObject jsonObject = (JSONObject) o;
                    String nickname =null;
                    String figureUrl =null;

                    // If "nickname" is missing, "figureurl_qq_1" is never read. In that case onQQ
                    // still runs, with null for each value that was not read.
                    try {
                        nickname = jsonObject.getString("nickname");
                        figureUrl = jsonObject.getString("figureurl_qq_1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onQQ(mTencent.getOpenId(),nickname,figureUrl,mTencent.getQQToken().getAccessToken());
                    return;
                }
                Toast.makeText(context, "qq登录出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                log("onError() called with: uiError = [" + uiError + "]");
                Toast.makeText(context, "qq登录出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                log("onCancel() called");
                Toast.makeText(context, "qq登录已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void log(String s){
        Log.e(PlatFormLoadUtils.class.getSimpleName(),s);
    }






    //获取微信的accessToken,正常来说,此操作需要在服务端做
    private static void getWXAccessToken(String code) {
        // The code is concatenated into the query string without encoding. The response is
        // expected to carry access_token, openid and unionid.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                LogUtil.e("获取微信accessToken成功");
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                String access_token = jsonObject.getString("access_token");
                String openid = jsonObject.getString("openid");
                String unionid = jsonObject.getString("unionid");
                // Only a missing token or openid aborts the flow; a null unionid is passed on. The
                // toasts use x.app() because no Activity is available in this callback.
                if (access_token == null || openid == null) {
                    log("获取微信accessToken出错：" + result);
                    Toast.makeText(x.app(), "微信登录出错", Toast.LENGTH_SHORT).show();
                    return;
                }

                //获取用户信息
                getWXUserInfo(openid, access_token, unionid);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                log("获取微信accessToken出错：" + ex);
                Toast.makeText(x.app(), "微信登录出错", Toast.LENGTH_SHORT).show();
            }

            // Cancellation and completion need no handling; success and error cover every outcome
            // shown here.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
    //获取微信用户信息,正常来说,此操作需要在服务端做
    private static void getWXUserInfo(String openId, String accessToken, String unionId) {
        String url = "https://api.weixin.qq.com/sns/userinfo?openid="+openId+"&access_token="+accessToken;
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                LogUtil.e("获取微信用户信息成功：" + result);
                // Hands over the raw response body unparsed, so the receiver must extract the
                // fields itself.
                listener.onWx(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                log("获取微信用户信息出错：" + ex);
                Toast.makeText(x.app(), "微信登录出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Implemented by the login screen. It gets exactly one of these calls per completed login.
     */
    public interface LoadSuccessListener{

        void onWx(String userInfo);
        void onQQ(String openId,String nickname,String figureUrl,String accessToken);
    }


    public interface OnWXLoginListener{
        void onSuccess(String code);
    }

}
