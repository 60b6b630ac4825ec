// Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls; does real HTTP.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public HttpHandler send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        HttpHandler handler = new HttpHandler(method.name(), url, params, callBack);
        POOL.execute(handler);
        return handler;
    }
}
