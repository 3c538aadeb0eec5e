/*
 * Starts Stetho with default settings when constructed, then passes every request straight to
 * StethoInterceptor so OkHttp traffic appears in Stetho's inspector.
 */
package com.zalmedor.yangyu.app.http.interceptor;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInitInterceptor extends StethoInterceptor {

    public StethoInitInterceptor(Context context) {
        // Each new instance runs the initialization again.
        init(context);
    }

    private void init(Context context) {
        Stetho.initializeWithDefaults(context);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return super.intercept(chain);
    }
}
