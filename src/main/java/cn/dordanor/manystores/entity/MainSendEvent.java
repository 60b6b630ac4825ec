/*
 * Immutable event payload; subscribers compare the string, such as the "updatenum" that the cart
 * page posts.
 */
package cn.dordanor.manystores.entity;

/**
 * EventBus 事件：一段字符串消息
 */
public class MainSendEvent {

    private final String stringMsgData;

    public MainSendEvent(String stringMsgData) {
        this.stringMsgData = stringMsgData;
    }

    public String getStringMsgData() {
        return stringMsgData;
    }
}
