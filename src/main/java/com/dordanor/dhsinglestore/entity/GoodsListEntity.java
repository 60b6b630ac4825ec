package com.dordanor.dhsinglestore.entity;

/**
 * 商品列表一项
 */
public class GoodsListEntity {

    private String goodsId;
    private String goodsName;
    private String goodsImg;
    private String goodsPrice;
    private String oldPrice;
    private String saleCount;
    private String shopName;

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

    public String getShopName() {
        return shopName;
    }
}
