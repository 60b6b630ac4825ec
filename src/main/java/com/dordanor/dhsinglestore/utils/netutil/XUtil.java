/*
 * Sends a form POST through xUtils3 and converts the string reply with Gson into the type argument
 * of the caller's MyCallBack subclass. Parse failures and transport errors both reach the
 * callback's onError, so callers handle a single error path. Cancel and finish events are passed
 * through unchanged.
 */
package com.dordanor.dhsinglestore.utils.netutil;

import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * xUtils3 的 POST：参数作表单提交，答复按回调的泛型类型解析
 */
public class XUtil {

    public static <T> Callback.Cancelable Post(String url, Map<String, ?> map, final MyCallBack<T> callback) {
        RequestParams params = new RequestParams(url);
        // A null map sends no body parameters. Each value goes through String.valueOf, so a null
        // value is sent as the text "null".
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The callback must be a subclass such as new MyCallBack<NetEntity<String>>(){}. A plain
        // new MyCallBack<>() has Object as its superclass, so this cast throws ClassCastException.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                T t;
                // Gson's JsonSyntaxException is a RuntimeException, so malformed JSON reaches
                // onError with isOnCallback false, and onSuccess is skipped.
                try {
                    t = new Gson().fromJson(result, type);
                } catch (RuntimeException e) {
                    callback.onError(e, false);
                    return;
                }
                callback.onSuccess(t);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }
}
