/*
 * Holds result and message beside a list of Xiaoxi. The same wrapper serves both message calls, so
 * which Xiaoxi fields are filled depends on the call.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

/**
 * 消息列表、消息数量的应答
 */
public class XitongXiaoxi {

    private String result;
    private String message;
    private List<Xiaoxi> info;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<Xiaoxi> getInfo() {
        return info;
    }
}
