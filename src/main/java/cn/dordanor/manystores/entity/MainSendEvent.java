package cn.dordanor.manystores.entity;

/**
 * EventBus 事件：一段文字（"tuichu" 退出登录，"1" 手机号已修改 ...）
 */
public class MainSendEvent {

    private String stringMsgData;

    public MainSendEvent(String stringMsgData) {
        this.stringMsgData = stringMsgData;
    }

    public String getStringMsgData() {
        return stringMsgData;
    }
}
