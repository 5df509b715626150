/*
 * Builds a GET request fluently, runs it on a new thread named "ApiRequest" and reports to a
 * ResponseCallback on the main thread. fetch returns either the parsed body or a ws_ret. execute
 * then calls onSuccess for a body, onNoData for status 204 and onFail for any other ws_ret, with
 * onAfter last. The URL, headers and flags are read on the worker thread, so set them all before
 * execute.
 */
package com.elretra.manager.commonmodule.utils;

import android.content.Context;
import android.jiang.com.library.ws_ret;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.elretra.manager.commonmodule.R;
import com.elretra.manager.commonmodule.callback.ResponseCallback;
import com.elretra.manager.commonmodule.response.BaseModel;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * A GET request to the school platform's API, sent off the main thread. The answer is a BaseModel
 * whose status is STATUS_OK, STATUS_NO_DATA or an error. Results for a fragment that is no longer
 * added are dropped; with notConvert(true) onSuccess gets the body as it came.
 */
public class ApiRequest {
    public static final int STATUS_OK = 200;
    public static final int STATUS_NO_DATA = 204;

    private final Uri.Builder url;
    private final Map<String, String> headers = new HashMap<>();
    private Object owner;
    private boolean notConvert;

    private ApiRequest(String url) {
        this.url = Uri.parse(url).buildUpon();
    }

    public static ApiRequest create(Context context, String path) {
        return new ApiRequest(context.getString(R.string.api_url) + path);
    }

    public ApiRequest with(Object owner) {
        this.owner = owner;
        return this;
    }

    public ApiRequest addHeader(String key, String value) {
        // A repeated key replaces the earlier value.
        headers.put(key, value);
        return this;
    }

    public ApiRequest addParams(String key, String value) {
        // Values are URL-encoded; a repeated key adds a second pair rather than replacing the
        // first.
        url.appendQueryParameter(key, value);
        return this;
    }

    public ApiRequest notConvert(boolean notConvert) {
        this.notConvert = notConvert;
        return this;
    }

    public ApiRequest build() {
        return this;
    }

    public <T> void execute(final ResponseCallback<T> callback) {
        // Bound to the main looper, so the post below runs on the main thread whatever thread
        // execute is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object answer = fetch(callback);
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        // A dropped result skips onAfter as well.
                        if (owner instanceof Fragment && !((Fragment) owner).isAdded()) {
                            return;
                        }
                        if (!(answer instanceof ws_ret)) {
                            callback.onSuccess((T) answer);
                        } else if (((ws_ret) answer).getStatus() == STATUS_NO_DATA) {
                            callback.onNoData((ws_ret) answer);
                        } else {
                            callback.onFail((ws_ret) answer);
                        }
                        callback.onAfter();
                    }
                });
            }
        }, "ApiRequest").start();
    }

    /** The converted body, or a ws_ret for any other status than STATUS_OK. */
    private Object fetch(ResponseCallback<?> callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // HTTP 204 is not HTTP_OK either, so it too ends in onNoData; a 404 ends in onFail.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new ws_ret(connection.getResponseCode(), connection.getResponseMessage());
            }
            // \A matches only at the start of input, so next() returns the whole body.
            String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            Gson gson = new Gson();
            BaseModel<?> model = gson.fromJson(body, BaseModel.class);
            // A body without a status field reads 0 here and so goes to onFail.
            if (model.getStatus() != STATUS_OK) {
                return new ws_ret(model.getStatus(), model.getMsg());
            }
            // The type is the argument of the callback's direct superclass, so the callback must
            // extend ResponseCallback with a concrete type, as an anonymous subclass does. If that
            // superclass is not parameterized, the cast throws and onFail gets status -1.
            return notConvert ? body : gson.fromJson(body,
                    ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (Exception e) {
            // e.toString() starts with the exception's class name, e.g. java.net.ConnectException
            // for a refused connection.
            return new ws_ret(-1, e.toString());
        }
    }
}
