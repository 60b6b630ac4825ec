/*
 * Same wrapper as NetEntity, except that info holds a list of T instead of raw text. The comment
 * fragment uses a reply only when result equals "success".
 */
package cn.dordanor.manystores.utils.netutils;

import java.util.List;

/**
 * 列表接口返回的外层
 */
public class NetListEntity<T> {

    private String result;
    private String code;
    private String message;
    /**
     * Decoded entries of the reply, typed by T.
     */
    private List<T> info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getInfo() {
        return info;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }
}
