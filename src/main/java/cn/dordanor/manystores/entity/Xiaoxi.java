/*
 * One message row; isRead is the only field with a setter, so a message can be marked read in
 * place within a list.
 */
package cn.dordanor.manystores.entity;

/**
 * 消息；消息数量接口只填 type、count（未读数）
 */
public class Xiaoxi {

    private String id;
    private String title;
    private String addTime;
    /**
     * Read flag kept as a string and changed through setIsRead.
     */
    private String isRead;
    private String type;
    private String count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }
}
