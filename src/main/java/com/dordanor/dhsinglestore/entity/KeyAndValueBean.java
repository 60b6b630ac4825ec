/*
 * Immutable pair of a display key and its value, both fixed in the constructor because there are
 * no setters.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 一对文字与值
 */
public class KeyAndValueBean {

    private String key;
    private String value;

    public KeyAndValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
