/*
 * One filter choice with an id, a title and a checked flag that the UI toggles through setCheck.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 筛选的一个选项；check 为界面上是否选中
 */
public class FilterBean {

    private String itemId;
    private String itemTitle;
    private boolean check;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /** 显示的文字 */
    public String getValue() {
        // Returns the same text as getItemTitle, under a generic getValue name for display code.
        return itemTitle;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
