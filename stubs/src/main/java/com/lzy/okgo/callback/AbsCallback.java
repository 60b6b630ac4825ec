// Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls; does real HTTP.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** convertResponse runs on the worker thread; the other methods on the main thread, onFinish last. */
public abstract class AbsCallback<T> {
    public void onStart() {
    }

    /** Turns the response body (UTF-8 text) into T; a throw reports onError. */
    public abstract T convertResponse(String body) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
