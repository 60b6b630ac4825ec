/*
 * Makes blocking Apache HttpClient calls to the backend: a status probe, a GET that returns the
 * body, and a POST that signs its form parameters. Each call builds a fresh client with its own
 * timeouts. Any exception becomes -5, as an int or the string "-5". doGet and doPost also return
 * null for a non-200 status.
 */
package cn.dordanor.manystores.utils;

import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.szw.framelibrary.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class WebUtitle {
    /**
     * Returns the raw status code without reading the body, or -5 if connecting or the 50-second
     * timeouts fail.
     */
    public static int getStatusCode(String url) {
        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 50000);
        client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 50000);
        try {
            HttpResponse response = client.execute(get);
            return response.getStatusLine().getStatusCode();

        } catch (Exception e) {

            return -5;
        }
    }

    /**
     * Returns the UTF-8 body only for status 200; a caller must not mistake the "-5" error string
     * for a body.
     */
    public static String doGet(String url) {
        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 50000);
        client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 50000);

        try {
            HttpResponse response = client.execute(get);
            String result = null;

            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            }

            return result;
        } catch (Exception e) {

            return "-5";
        }
    }

    public static String doPost(List<NameValuePair> params, String url) {
        HttpPost post = new HttpPost(url);
        // With null or empty params, no signature headers or body are added and an empty POST is
        // sent.
        if (params != null && params.size() > 0) {
            try {
                // Sorts the caller's list in place by name, so the signature does not depend on
                // insertion order.
                Collections.sort(params, new Comparator<NameValuePair>() {
                    @Override public int compare(NameValuePair lhs, NameValuePair rhs) {
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });

                // 按参数名排序后拼接名值, 加时间戳与盐做 MD5 校验
                StringBuilder sb = new StringBuilder();
                // Concatenates names and values with no separators: b=2 and a=1 sort to "a1b2".
                // The millisecond timestamp and the salt are then appended before the lowercase
                // MD5.
                for (NameValuePair param : params) {
                    sb.append(param.getName());
                    sb.append(param.getValue());
                }

                long timeStamp = TimeUtils.getNowMills();
                sb.append(timeStamp).append(MyApplication.Companion.getSalt());
                String requestCheck = EncryptUtils.encryptMD5ToString(String.valueOf(sb)).toLowerCase();

                // Both headers come from the same timeStamp value, so requestCheck can be
                // recomputed from what was sent.
                post.setHeader("requestCheck", requestCheck);
                post.setHeader("timeStamp", String.valueOf(timeStamp));
                post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
        client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);
        try {
            HttpResponse response = client.execute(post);
            String result = null;

            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                // An empty 200 body is returned as "" and only logged as "null".
                if ("".equals(result)) {
                    Log.i("result", "null");
                } else {
                    Log.i("result", "-1-");
                }
            }
            return result;

        } catch (Exception e) {

            return "-5";
        }

    }

    /**
     * Sends an unsigned POST with no body by delegating with null params.
     */
    public static String doPost(String url) {
        return doPost(null, url);

    }
}
