/* Stand-in for OkGo 3.x Request: a small replacement written from the app's calls. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/** One request being built: url, params, headers, tag; run by execute(callback), execute() or adapt(adapter). */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private String cacheKey;
    private Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public abstract HttpMethod getMethod();

    /** The OkHttp request for this method, url and params (headers and tag are added by the caller). */
    protected abstract okhttp3.Request.Builder newBuilder();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(String key, String value) { params.put(key, value); return self(); }

    public R params(String key, int value) { params.put(key, value); return self(); }

    public R params(String key, long value) { params.put(key, value); return self(); }

    public R params(String key, float value) { params.put(key, value); return self(); }

    public R params(String key, double value) { params.put(key, value); return self(); }

    public R params(String key, char value) { params.put(key, value); return self(); }

    public R params(String key, boolean value) { params.put(key, value); return self(); }

    public R params(String key, File file) { params.put(key, file); return self(); }

    public R removeParam(String key) {
        params.remove(key);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public Object getTag() {
        return tag;
    }

    /** Kept only: the app runs with CacheMode.NO_CACHE, so nothing is stored or read back. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return self();
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** A new OkHttp call for this request on OkGo's client. */
    public Call getRawCall() {
        okhttp3.Request.Builder builder = newBuilder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    /** Runs the call on the calling thread, trying again on an IOException up to the retry count. */
    public okhttp3.Response execute() throws IOException {
        Call call = getRawCall();
        for (int tries = 0; ; tries++) {
            try {
                return call.execute();
            } catch (IOException e) {
                if (call.isCanceled() || tries >= OkGo.getInstance().getRetryCount()) throw e;
                call = call.clone();
            }
        }
    }

    /**
     * Runs the call on OkHttp's thread pool. A call cancelled by its tag delivers nothing; any other
     * outcome ends in onSuccess or onError, then onFinish, on the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                getRawCall().enqueue(new Callback() {
                    int tries;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (call.isCanceled()) return;
                        if (tries++ < OkGo.getInstance().getRetryCount()) {
                            call.clone().enqueue(this);
                        } else {
                            deliver(callback, Response.<T>error(e, call, null));
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        Response<T> response;
                        try {
                            if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                            response = Response.success(callback.convertResponse(raw), call, raw);
                        } catch (Throwable t) {
                            response = Response.error(t, call, raw);
                        } finally {
                            raw.close();
                        }
                        if (!call.isCanceled()) deliver(callback, response);
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    private static <T> void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
