/*
 * Sets up the global OkGo client once: an OkHttpClient with 5-second read, write and connect
 * timeouts and NetInterceptor always attached. Debug builds also get a network interceptor and a
 * logging interceptor. OkGo then retries once and uses no cache.
 */
package com.zalmedor.yangyu.app.http;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.zalmedor.yangyu.app.http.interceptor.LogInterceptor;
import com.zalmedor.yangyu.app.http.interceptor.NetInterceptor;
import com.zalmedor.yangyu.app.http.interceptor.StethoInitInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInit {
	
	public static void initOKGo(Application context,boolean debug){
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		//超时时间设置
		builder.readTimeout(5, TimeUnit.SECONDS);      //全局的读取超时时间
		builder.writeTimeout(5, TimeUnit.SECONDS);     //全局的写入超时时间
		builder.connectTimeout(5, TimeUnit.SECONDS);   //全局的连接超时时间

		//配置okhttp拦截器
		builder.addInterceptor(new NetInterceptor(context));
		if (debug){
			// The OkHttp network interceptor sees each request sent on the wire. Application
			// interceptors run once per call, in the order they are added.
			builder.addNetworkInterceptor(new StethoInitInterceptor(context));
			builder.addInterceptor(new LogInterceptor());
		}
		OkGo.getInstance().init(context)
				.setRetryCount(1)
				.setCacheMode(CacheMode.NO_CACHE)
				.setOkHttpClient(builder.build())
				.setCacheTime(-1);

	}
}
