package com.dordanor.fenxiao.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/** Sends one request; the listener gets the reply body (or the error) on the main thread. */
public class HttpUtilsApi {

    public interface URLSuccessListener {
        void OnSuccess(String result);

        void OnFail(String error);
    }

    /** method "get" or "post"; showDialog shows a wait dialog while the request runs. */
    public void sendUrl(Context c, String url, String method, RequestParams params, boolean showDialog,
            final URLSuccessListener listener) {
        final ProgressDialog dialog = showDialog && c instanceof Activity ? ProgressDialog.show(c, null, "加载中...") : null;
        HttpRequest.HttpMethod m = "get".equalsIgnoreCase(method) ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST;
        new HttpUtils().send(m, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.OnSuccess(info.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.OnFail(msg);
            }
        });
    }
}
