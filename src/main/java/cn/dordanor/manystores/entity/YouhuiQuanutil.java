/*
 * Reply wrapper with result and message strings and the YouhuiQuan entries, the item type that
 * YouhuiQuanAdapter renders.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

/**
 * 我的优惠券或红包列表的答复
 */
public class YouhuiQuanutil {

    private String result, message;
    private List<YouhuiQuan> info;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<YouhuiQuan> getInfo() {
        return info;
    }
}
