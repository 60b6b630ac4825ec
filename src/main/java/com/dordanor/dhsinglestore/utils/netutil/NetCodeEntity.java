/*
 * A Gson target for replies carrying code, message and data. Gson fills the fields and they are
 * read through getters only.
 */
package com.dordanor.dhsinglestore.utils.netutil;

/**
 * 新接口的答复：code（"200" 为成功）、message、data
 */
public class NetCodeEntity<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
