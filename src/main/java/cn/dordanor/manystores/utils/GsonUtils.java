/*
 * Parses JSON into cls, creating a new Gson on every call.
 */
package cn.dordanor.manystores.utils;

import com.google.gson.Gson;

public class GsonUtils {

    public static <T> T JsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
