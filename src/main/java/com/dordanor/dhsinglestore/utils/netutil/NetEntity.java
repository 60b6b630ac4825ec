/*
 * A Gson target for replies carrying result, message and info. Gson fills the fields and they are
 * read through getters only.
 */
package com.dordanor.dhsinglestore.utils.netutil;

/**
 * 接口答复：result（"success" 为成功）、message、info
 */
public class NetEntity<T> {

    private String result;
    private String message;
    private T info;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getInfo() {
        return info;
    }
}
