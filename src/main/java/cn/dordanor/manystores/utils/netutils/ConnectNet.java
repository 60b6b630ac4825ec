/*
 * Static helpers that send form POST requests with the xUtils HttpUtils client and deliver the
 * JSON reply through ConnectInterface. On each reply they pass a NetEntity or NetListEntity
 * envelope parsed from the whole body, plus a payload of the requested type. getParams builds the
 * signed parameters used by the four non-upload methods. Those four differ only in reading the
 * payload from the "info" or the "data" field, and in parsing it as one object or as a list. The
 * two upload overloads build their own unsigned parameters and attach files.
 */
package cn.dordanor.manystores.utils.netutils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConnectNet<T> {
    /**
     * Sorting by key makes the signature string independent of map order: {b=2, a=1} adds body
     * fields a then b and signs "a1b2" + timestamp + salt. A null map signs only timestamp + salt.
     */
    public static RequestParams getParams(Map<String, String> params) {
        RequestParams rp = new RequestParams();
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // The entries are copied into a list because a Map has no order of its own to sort.
            ArrayList<Map.Entry<String, String>> tmp = new ArrayList(params.entrySet());
            Collections.sort(tmp, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    // String.compareTo is case-sensitive, so "B" sorts before "a"; a null key
                    // would throw here.
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            for (Map.Entry<String, String> e : tmp) {
                rp.addBodyParameter(e.getKey(), e.getValue());
                sb.append(e.getKey()).append(e.getValue());
            }
        }

        // Milliseconds since the epoch; the same value goes into the signature and the timeStamp
        // header, so the receiver can rebuild the hash.
        long timeStamp = TimeUtils.getNowMills();

        // signature: sorted key/value pairs + timestamp + salt, MD5 in lower case
        sb.append(timeStamp).append(ToolApplication.salt);
        // The MD5 hex string is forced to lower case before being sent as requestCheck.
        String requestCheck = EncryptUtils.encryptMD5ToString(String.valueOf(sb)).toLowerCase();
        rp.addHeader("requestCheck", requestCheck);
        rp.addHeader("timeStamp", String.valueOf(timeStamp));
        return rp;
    }

    /**
     * post for return  json Object
     */
    public static <T> void postForObject(String url, Map<String, String> params, final Class<T> responseType, final ConnectInterface<T> iface) {

        // A new client is created per call; the result arrives asynchronously through iface, never
        // as a return value.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, getParams(params), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jo = JSON.parseObject(responseInfo.result);
                T t = null;
                // With a null responseType, t stays null and only the envelope is delivered.
                if (responseType != null) {
                    try {
                        // getString re-serializes the nested "info" value before typed parsing. A
                        // parse error is only logged: t stays null and onSuccess is still called.
                        t = JSON.parseObject(jo.getString("info"), responseType);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
                // The raw body is parsed a second time for the envelope, independently of the
                // typed payload above.
                NetEntity e = JSON.parseObject(responseInfo.result, NetEntity.class);
                iface.onSuccess(e, t);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport or HTTP errors are passed through unchanged; JSON errors never reach
                // this path.
                iface.onFailure(error, msg);
            }
        });
    }


    /**
     * Same flow as postForObject, but the payload is read from the "data" field.
     */
    public static <T> void postNewForObject(String url, Map<String, String> params, final Class<T> responseType, final ConnectInterface<T> iface) {

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, getParams(params), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jo = JSON.parseObject(responseInfo.result);
                T t = null;
                if (responseType != null) {
                    try {
                        t = JSON.parseObject(jo.getString("data"), responseType);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
                NetEntity e = JSON.parseObject(responseInfo.result, NetEntity.class);
                iface.onSuccess(e, t);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                iface.onFailure(error, msg);
            }
        });
    }

    /**
     * post for return  json Array
     */
    public static <T> void postForArray(String url, Map<String, String> params, final Class<T> responseType, final ConnectInterface<T> iface) {

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, getParams(params), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", responseInfo.result);
                JSONObject jo = JSON.parseObject(responseInfo.result);
                List<T> t = null;
                if (responseType != null) {
                    try {
                        // Parses the "info" value as a JSON array with each element bound to
                        // responseType.
                        t = JSON.parseArray(jo.getString("info"), responseType);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
                // The raw class literal carries no element type, so typed elements are available
                // only through t.
                NetListEntity<T> e = JSON.parseObject(responseInfo.result, NetListEntity.class);
                iface.onSuccess(e, t);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                iface.onFailure(error, msg);
            }
        });
    }

    /**
     * Same flow as postForArray, but the list is read from the "data" field.
     */
    public static <T> void postNewForArray(String url, Map<String, String> params, final Class<T> responseType, final ConnectInterface<T> iface) {

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, getParams(params), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", responseInfo.result);
                JSONObject jo = JSON.parseObject(responseInfo.result);
                List<T> t = null;
                if (responseType != null) {
                    try {
                        t = JSON.parseArray(jo.getString("data"), responseType);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
                NetListEntity<T> e = JSON.parseObject(responseInfo.result, NetListEntity.class);
                iface.onSuccess(e, t);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                iface.onFailure(error, msg);
            }
        });
    }


    /**
     * post for upload file  return  json Object
     */
    public static <T> void postForObject(String url, Map<String, String> params, final Class<T> responseType, final ConnectInterface<T> iface,
                                         File... files) {
        HttpUtils http = new HttpUtils();
        // Unlike getParams, this builds parameters in the map's own iteration order and adds no
        // requestCheck or timeStamp headers.
        RequestParams rp = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                rp.addBodyParameter(e.getKey(), e.getValue());
            }
        }
        if (files != null && files.length > 0) {
            int i = 0;
            for (File f : files) {
                // Files are named by position, so the first is "file0", the second "file1", and so
                // on.
                rp.addBodyParameter("file" + i, f);
                i++;
            }
        }
        http.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jo = JSON.parseObject(responseInfo.result);
                T t = null;
                if (responseType != null) {
                    try {
                        t = JSON.parseObject(jo.getString("info"), responseType);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
                NetEntity e = JSON.parseObject(responseInfo.result, NetEntity.class);
                iface.onSuccess(e, t);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                iface.onFailure(error, msg);
            }
        });
    }

    /**
     * post for upload file  return  json Array
     */
    public static <T> void postForArray(String url, Map<String, String> params, final Class<T> responseType, final ConnectInterface<T> iface,
                                        File... files) {
        HttpUtils http = new HttpUtils();
        RequestParams rp = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                rp.addBodyParameter(e.getKey(), e.getValue());
                // Each body key and value is logged as it is added.
                Log.d("e.getKey()", e.getKey());
                Log.d("e.getValue()", e.getValue());
            }
        }
        if (files != null && files.length > 0) {
            int i = 0;
            for (File f : files) {
                // Logs each file's size in bytes before attaching it.
                Log.d("file.length()", "" + f.length());
                rp.addBodyParameter("file" + i, f);
                i++;
            }
        }
        http.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", responseInfo.result);
                JSONObject jo = JSON.parseObject(responseInfo.result);
                List<T> t = null;
                if (responseType != null) {
                    try {
                        // Upload replies are read from "info" as a list, as in postForArray.
                        t = JSON.parseArray(jo.getString("info"), responseType);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
                NetListEntity<T> e = JSON.parseObject(responseInfo.result, NetListEntity.class);
                iface.onSuccess(e, t);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                iface.onFailure(error, msg);
            }
        });
    }

}
