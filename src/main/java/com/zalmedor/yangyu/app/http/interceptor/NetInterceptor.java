/*
 * Checks the active network before each request and throws instead of proceeding when none is
 * connected.
 */
package com.zalmedor.yangyu.app.http.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once when the device has no network, instead of waiting for the timeouts.
 */
public class NetInterceptor implements Interceptor {

    private final Context context;

    public NetInterceptor(Context context) {
        // The application context is held, so a long-lived client keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // An IOException is what OkHttp reports as an ordinary call failure, so callers handle
            // it like any network error.
            throw new IOException("网络不可用");
        }
        return chain.proceed(chain.request());
    }
}
