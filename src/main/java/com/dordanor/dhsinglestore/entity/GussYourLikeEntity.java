/*
 * Read-only goods summary. All six fields, including the prices and the sale count, are Strings
 * with getters only, so display code uses them as text.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 猜你喜欢的商品
 */
public class GussYourLikeEntity {

    private String goodsId;
    private String goodsName;
    private String goodsImg;
    private String goodsPrice;
    /**
     * Price before discount, held separately from goodsPrice.
     */
    private String oldPrice;
    private String saleCount;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getSaleCount() {
        return saleCount;
    }
}
