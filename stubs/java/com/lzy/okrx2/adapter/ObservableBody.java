/* Stand-in for OkRx2 ObservableBody (RxJava 2 adapter of OkGo): a small replacement written from the app's calls. */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/** An Observable that, on each subscription, runs the request and emits the body its converter makes. */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                okhttp3.Response raw = request.execute();
                try {
                    if (!raw.isSuccessful()) throw new java.io.IOException("HTTP " + raw.code() + " " + raw.message());
                    return request.getConverter().convertResponse(raw);
                } catch (Exception | Error e) {
                    throw e;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                } finally {
                    raw.close();
                }
            }
        });
    }
}
