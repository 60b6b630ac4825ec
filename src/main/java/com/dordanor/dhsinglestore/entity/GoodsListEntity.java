/*
 * A goods entry with every GussYourLikeEntity field plus a shop name.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 商品列表一项（猜你喜欢的字段加店铺名）
 */
public class GoodsListEntity extends GussYourLikeEntity {

    private String shopName;

    public String getShopName() {
        return shopName;
    }
}
