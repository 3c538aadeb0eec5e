/* Stand-in for the QQ SDK (connect.UserInfo): the QQ user-info request; QQ's servers are not reachable here. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "QQ未登录", null));
        } else {
            listener.onError(new UiError(-2, "无法连接QQ服务器", null));
        }
    }
}
