package com.dordanor.fenxiao.utils;

import android.content.Context;

import cn.dordanor.manystores.utils.netutils.ConnectNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** One request to the distribution server: a "success" reply goes to ok, any other shows its message. */
public class Post {

    public interface Ok {
        void on(JSONObject reply);
    }

    public static void send(final Context c, String url, Map<String, String> map, final Ok ok) {
        new HttpUtilsApi().sendUrl(c, url, "post", ConnectNet.getParams(map), true, new HttpUtilsApi.URLSuccessListener() {
            @Override
            public void OnSuccess(String result) {
                JSONObject o;
                try {
                    o = new JSONObject(result);
                } catch (JSONException e) {
                    Utils.toast(c, "网络请求出错!");
                    return;
                }
                if ("success".equals(o.optString("result"))) {
                    ok.on(o);
                } else {
                    Utils.toast(c, o.optString("message"));
                }
            }

            @Override
            public void OnFail(String error) {
                Utils.toast(c, "网络请求出错!");
            }
        });
    }
}
