/*
 * Builds OkGo requests against a fixed API base URL plus a relative path and attaches the
 * logged-in user's credentials. Each builder first passes the URL through addParams(String), which
 * puts access_token and user_id into the query string. It then passes the request through
 * addParams(Request), which also adds them as request params for non-GET methods. Credentials are
 * read from the LoginUserBean singleton when the request is built, so requests built while logged
 * out carry none. showProgressDialog supplies the spinner overlay that callbacks show during
 * requests.
 */
package com.zalmedor.yangyu.app.http;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.zalmedor.yangyu.app.bean.LoginUserBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HttpX {

    public static PostRequest post(String urlPrams) {
        String s = "https://appserver.example/v1/api/" + urlPrams;
        // The cast holds because addParams(Request) returns the same request it receives.
        return (PostRequest) addParams(OkGo.post(addParams(s)));
    }

    public static DeleteRequest delete(String urlPrams) {
        String s = "https://appserver.example/v1/api/" + urlPrams;
        return (DeleteRequest) addParams(OkGo.delete(addParams(s)));
    }

    public static GetRequest get(String urlPrams) {
        String s = "https://appserver.example/v1/api/" + urlPrams;
        return (GetRequest) addParams(OkGo.get(addParams(s)));
    }

    /**
     * Runs only when logged in. Each credential is added only if non-null, and each becomes one
     * query parameter on the URL.
     */
    private static String addParams(String url) {
        if (LoginUserBean.getInstance().isLogin()) {
            HashMap<String, List<String>> params = new HashMap<>();
            if (LoginUserBean.getInstance().getSign() != null) {
                params.put("access_token", Arrays.asList(LoginUserBean.getInstance().getSign()));
            }
            if (LoginUserBean.getInstance().getUserId() != null) {
                params.put("user_id", Arrays.asList(LoginUserBean.getInstance().getUserId()));
            }
            url = HttpUtils.createUrlFromParams(url, params);
        }
        return url;
    }

    private static Request addParams(Request request) {
        // GET requests rely on the query string alone, while other methods send both credentials
        // again as request params.
        if (LoginUserBean.getInstance().isLogin() && request.getMethod() != HttpMethod.GET) {
            request.params("user_id", LoginUserBean.getInstance().getUserId())
                    .params("access_token", LoginUserBean.getInstance().getSign());
        }
        return request;
    }


    public static PutRequest put(String urlPrams) {
        String s = "https://appserver.example/v1/api/" + urlPrams;
        return (PutRequest) addParams(OkGo.put(addParams(s)));
    }

    public static KProgressHUD showProgressDialog(Context context) {
        // Shows an indeterminate spinner over a half-dimmed screen at animation speed 2. The user
        // can cancel it.
        return KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
