/*
 * Posts a form request through xUtils with parameters built by ConnectNet.getParams and reads the
 * JSON reply with fastjson. send stores the context on the callback before the request starts, so
 * both the server-message toast and the network-error toast have one.
 */
package cn.dordanor.manystores.utils.netutils;

import android.content.Context;

import cn.dordanor.manystores.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * 签名的 POST（ConnectNet.getParams）：result 为 success 时交给 ok(info, message)，否则提示 message；之后都调 done()
 */
public abstract class ShopPost extends RequestCallBack<String> {

    /**
     * Set only by send; an instance handed to xUtils some other way has no context for its toasts.
     */
    private Context context;

    public static void send(Context context, String url, Map<String, String> params, ShopPost call) {
        call.context = context;
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, ConnectNet.getParams(params), call);
    }

    public abstract void ok(String info, String message);

    public void done() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        JSONObject o = JSON.parseObject(response.result);
        if ("success".equals(o.getString("result"))) {
            // info and message are passed on as the raw strings found in the reply.
            ok(o.getString("info"), o.getString("message"));
        } else {
            ToastUtil.show(context, o.getString("message"));
        }
        // done() runs after the ok branch or the message toast, and onFailure calls it after its
        // own toast, so cleanup placed there runs on each of these outcomes.
        done();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.show(context, R.string.http);
        done();
    }
}
