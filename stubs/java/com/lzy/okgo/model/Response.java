/* Stand-in for OkGo 3.x model.Response: a small replacement written from the app's calls. */
package com.lzy.okgo.model;

import okhttp3.Call;

/** The outcome of one call: the converted body, or the exception that ended it. */
public class Response<T> {
    private T body;
    private Throwable exception;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawCall = rawCall;
        r.rawResponse = rawResponse;
        return r;
    }

    public static <T> Response<T> error(Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> r = new Response<>();
        r.exception = exception;
        r.rawCall = rawCall;
        r.rawResponse = rawResponse;
        return r;
    }

    public T body() { return body; }

    public Throwable getException() { return exception; }

    public Call getRawCall() { return rawCall; }

    public okhttp3.Response getRawResponse() { return rawResponse; }

    public boolean isSuccessful() { return exception == null; }
}
