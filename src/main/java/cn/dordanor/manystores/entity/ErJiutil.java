/*
 * Response wrapper for a second-level category list: result and message strings beside the Erji
 * entries.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

public class ErJiutil {

    private String result;
    private String message;
    private List<Erji> info;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<Erji> getInfo() {
        return info;
    }
}
