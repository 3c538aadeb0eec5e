/* Stand-in for OkGo 3.x GetRequest: a small replacement written from the app's calls. */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

/** GET: the params go on the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    protected okhttp3.Request.Builder newBuilder() {
        // The query the url came with is encoded again in full, so characters such as { } reach the server escaped.
        okhttp3.HttpUrl given = okhttp3.HttpUrl.get(this.url);
        okhttp3.HttpUrl.Builder url = given.newBuilder().query(null);
        for (int i = 0; i < given.querySize(); i++) {
            url.addQueryParameter(given.queryParameterName(i), given.queryParameterValue(i));
        }
        for (java.util.Map.Entry<String, java.util.List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) url.addQueryParameter(e.getKey(), value);
        }
        return new okhttp3.Request.Builder().url(url.build()).get();
    }
}
