/*
 * Deserializes the whole response body with Gson into the Class or Type given at construction,
 * bypassing the superclass's generic lookup. Its three-argument onSuccess is empty and does not
 * forward to onSuccess(T), so subclasses override the three-argument form.
 */
package com.zalmedor.yangyu.app.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class SimpleCallback<T> extends SimpleCommonCallback<T> {
    private Class<T> clazz;
    private Type type;

    public SimpleCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public SimpleCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
    }


    @Override
    public T convertResponse(Response response) throws Throwable {
        T t = null;
        // A missing body yields null instead of parsing.
        if (response.body() == null) {
            return null;
        } else {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(response.body().charStream());
            // Each constructor sets only one of type or clazz, so only one of these parses runs.
            if (type != null) {
                t = gson.fromJson(jsonReader, type);
            }
            if (clazz != null) {
                t = gson.fromJson(jsonReader, clazz);
            }
        }
        return t;
    }
}
