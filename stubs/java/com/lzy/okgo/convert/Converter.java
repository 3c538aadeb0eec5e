/* Stand-in for OkGo 3.x Converter: a small replacement written from the app's calls. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Turns the raw response into the body; runs on a worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
