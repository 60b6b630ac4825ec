/*
 * Read-only holder of one answer from the newer interfaces, with its data typed by T; there are no
 * setters.
 */
package com.szw.framelibrary.utils.net;

/**
 * 新接口的应答：code（200 成功）、data、result、message
 */
public class NetEntity<T> {

    private int code;
    private T data;
    private String result;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
