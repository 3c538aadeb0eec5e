/* Stand-in for OkGo 3.x CallAdapter: a small replacement written from the app's calls. */
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, E> {
    /** Wraps the request (with its converter set) into another form, e.g. an Observable. */
    E adapt(Request<T, ?> request);
}
