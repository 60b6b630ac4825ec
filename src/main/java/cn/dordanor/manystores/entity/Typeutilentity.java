/*
 * Response wrapper for the category tree: result and message strings plus the first-level Typeutil
 * entries.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

public class Typeutilentity {

    private String result;
    private String message;
    private List<Typeutil> info;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<Typeutil> getInfo() {
        return info;
    }
}
