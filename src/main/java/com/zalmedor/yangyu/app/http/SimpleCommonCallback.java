/*
 * Base OkGo callback that tags requests with the owning Activity, can show a progress overlay, and
 * parses JSON into the subclass's type argument. onStart tags the request, shows the HUD if asked,
 * and registers the tag and HUD with HttpFragment. convertResponse reads the body as text and
 * checks its status before the typed parse. Status 401 clears the stored login and posts
 * GoLoginEvent, while -2 and -3 post the pay-password and real-name events. OkGo's onSuccess
 * passes through onSuccess(T, Call, Response) to onSuccess(T). onError and onFinish both dismiss
 * the HUD, and onError forwards to onError(Call, Response, Exception).
 */
package com.zalmedor.yangyu.app.http;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.StatusBean;
import com.zalmedor.yangyu.app.event.GoLoginEvent;
import com.zalmedor.yangyu.app.event.GoRealNameEvent;
import com.zalmedor.yangyu.app.event.GoSetPayPasswordEvent;
import com.zalmedor.yangyu.app.http.callback.HttpFragment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class SimpleCommonCallback<T> extends AbsCallback<T> {
    private KProgressHUD progressHUD;
    protected Activity activity;
    /**
     * Holds the raw body text of the last converted response, so it stays readable after the
     * one-shot body stream is consumed.
     */
    protected String httpResult;

    /**
     * Off by default, and it must be set before the request starts because onStart reads it.
     */
    private boolean showProgress;

    public SimpleCommonCallback() {

    }

    public SimpleCommonCallback(Activity activity) {
        this.activity = activity;
    }

    public SimpleCommonCallback(Fragment fragment) {
        // The activity is captured at construction, so a fragment that is not attached gives null
        // here.
        this.activity = fragment.getActivity();
    }

    public SimpleCommonCallback setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public Activity getContext() {
        return activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);

        // A tag the caller already set is kept. Only untagged requests get the activity.
        if (request.getTag() == null) {
            request.tag(activity);
        }
        if (showProgress && activity != null) {
            // A failure to show the HUD is logged and swallowed, so the request still proceeds.
            try {
                progressHUD = HttpX.showProgressDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity must be a FragmentActivity, or null, for this cast. progressHUD is null
        // when progress is off or showing it failed.
        HttpFragment.add((FragmentActivity) activity, request.getTag(), progressHUD);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The target type is the first type argument of the runtime class's direct superclass. If
        // that superclass is not parameterized, the body is not read and null is returned.
        Type genType = getClass().getGenericSuperclass();
        T t = null;
        if (genType instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            Type typeT = params[0];
            httpResult = response.body().string();
            log("type->" +typeT.toString());
            log("string->" + httpResult);

            // Status events fire before, and regardless of, the typed parse below. Any other
            // status posts nothing.
            StatusBean statusBean = new Gson().fromJson(httpResult, StatusBean.class);
            if (statusBean != null && statusBean.getStatus() == 401) {
                LoginUserBean.getInstance().clearCache(getContext());
                LoginUserBean.getInstance().reset();
                EventBus.getDefault().post(new GoLoginEvent());
            } else if ((statusBean != null) && (statusBean.getStatus() == -2)) {//未设置支付密码
                EventBus.getDefault().post(new GoSetPayPasswordEvent());
            } else if ((statusBean != null) && (statusBean.getStatus() == -3)) {//未实名
                EventBus.getDefault().post(new GoRealNameEvent());
            }
            try {
                // Parse failures are logged and rethrown, so OkGo reports them through onError.
                t = JSONObject.parseObject(httpResult, typeT);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
        return t;
    }

    private void log(String s) {
        Log.d(getClass().getSimpleName(), s);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        // Unwraps OkGo's response into the parsed body and the raw call and response.
        onSuccess(response.body(), response.getRawCall(), response.getRawResponse());
    }

    public void onSuccess(T t, Call call, Response response) {
        onSuccess(t);
    }

    /**
     * This empty default is the usual override point for the parsed result.
     */
    public void onSuccess(T t) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (progressHUD != null) {
            // The HUD is dismissed here and also in onError, since either path can end a request.
            progressHUD.dismiss();
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        if (progressHUD != null) {
            progressHUD.dismiss();
        }

        onError(response.getRawCall(), response.getRawResponse(), (Exception) response.getException());
        response.getException().printStackTrace();
    }

    public void onError(Call call, Response response, Exception e) {

    }


    public void onCacheError(Call call, Exception e) {

    }

}
