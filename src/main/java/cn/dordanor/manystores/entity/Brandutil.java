/*
 * Response wrapper for a brand list: result and message strings, plus the brand entries in info.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

public class Brandutil {

    private String result;
    private String message;
    private List<Brand> info;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<Brand> getInfo() {
        return info;
    }
}
