/*
 * Subclass of the QQ SDK's UserInfo that adds nothing; it passes the context and token straight
 * on.
 */
package com.zalmedor.yangyu.app.utils;

import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

/**
 * QQ 用户信息请求(QQ 登录后取昵称和头像)
 */
public class UserInfo2 extends UserInfo {

    public UserInfo2(Context context, QQToken token) {
        super(context, token);
    }
}
