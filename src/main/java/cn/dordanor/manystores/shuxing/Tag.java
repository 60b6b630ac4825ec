/*
 * Holder for one tag's numeric id, title and background; a background id of 0 makes SingleTagView
 * fall back to its shared default.
 */
package cn.dordanor.manystores.shuxing;

/**
 * 一个标签：id、文字、背景
 */
public class Tag {

    private int id;
    private String title;
    private int backgroundResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }
}
