/*
 * Read-only special-topic header holding its name, its banner image and the goods id that the
 * banner leads to, all as Strings.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 专题：名称、头图与头图指向的商品
 */
public class SpecialBannerEntity {

    private String specialName;
    private String imgUrl;
    private String imgUrlGoodsId;

    public String getSpecialName() {
        return specialName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlGoodsId() {
        return imgUrlGoodsId;
    }
}
