/*
 * Flash-sale goods carrying both the sale price and the normal price, so a view can show the
 * discount against the original.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 限时抢购的商品
 */
public class LimitGoodsBean {

    private String goodsId;
    private String goodsName;
    private String imgUrl;
    /**
     * Sale price, separate from goodsPrice below.
     */
    private String goodsLimitPrice;
    private String goodsPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGoodsLimitPrice() {
        return goodsLimitPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }
}
