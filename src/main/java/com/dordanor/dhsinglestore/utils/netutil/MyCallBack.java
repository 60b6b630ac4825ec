/*
 * An empty base callback for XUtil.Post, so callers override only what they need. It must be
 * subclassed with a concrete T, because XUtil.Post reads T by reflection.
 */
package com.dordanor.dhsinglestore.utils.netutil;

import org.xutils.common.Callback;

/**
 * XUtil.Post 的回调；T 是答复解析成的类型（由子类的泛型参数得出）
 */
public class MyCallBack<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
