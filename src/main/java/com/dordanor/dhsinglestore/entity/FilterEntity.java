/*
 * One filter group holding an id, a title, its FilterBean choices and an open flag for whether the
 * group is expanded; every field has a getter and setter.
 */
package com.dordanor.dhsinglestore.entity;

import java.util.List;

/**
 * 筛选的一组（如品牌）：标题与选项；open 为界面上是否展开
 */
public class FilterEntity {

    private String sectionId;
    private String sectionTitle;
    private List<FilterBean> items;
    private boolean open;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /** 显示的标题 */
    public String getValue() {
        // Returns the section title, the same value as getSectionTitle.
        return sectionTitle;
    }

    public List<FilterBean> getItems() {
        return items;
    }

    public void setItems(List<FilterBean> items) {
        // The list is stored as given, so later changes to it show up here.
        this.items = items;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
