/*
 * Immutable sort option set once in the constructor; PopFirstAdapter shows its name, and the id
 * identifies which sort was chosen.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 排序弹窗的一项：排序编号与名称
 */
public class PopFirstEntity {

    private String categoryId;
    private String categoryName;

    public PopFirstEntity(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
