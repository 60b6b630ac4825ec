/*
 * Response wrapper of four strings. info keeps the raw payload, which a caller can then decode,
 * for example with GsonUtils.JsonToBean(info, cls).
 */
package cn.dordanor.manystores.utils.netutils;

/**
 * 接口返回的外层：result / code / message，info 保持原文
 */
public class NetEntity {

    private String result;
    private String code;
    private String message;
    /**
     * Undecoded payload whose shape depends on the request that produced it.
     */
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
