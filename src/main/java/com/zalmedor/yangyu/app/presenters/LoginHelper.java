package com.zalmedor.yangyu.app.presenters;

import android.content.Context;
import android.util.Log;

/**
 * Signs the user in to and out of the live-video cloud with the token from /live/qcloud.
 * The live-video SDK is not in this build, so the session is the token this helper holds.
 */
public class LoginHelper {

    private static final String TAG = "LoginHelper";
    private static LoginHelper instance;
    private static String sessionToken;
    private final Context context;

    public LoginHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoginHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LoginHelper(context);
        }
        return instance;
    }

    public void login(String token) {
        sessionToken = token;
        Log.d(TAG, "live cloud login " + (token != null && !token.isEmpty()));
    }

    public void logout() {
        sessionToken = null;
    }
}
