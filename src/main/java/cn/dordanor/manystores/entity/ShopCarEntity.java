/*
 * Groups cart lines under one shop. With setters on every field, it can be deserialized from the
 * cart reply or put together for checkout, and GouwuCheFragment receives a list of these on each
 * load.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

/**
 * 一个店铺与其下要结算的商品
 */
public class ShopCarEntity {

    private String shopId;
    private String shopName;
    private String shopImage;
    private String goodsMark;
    /**
     * Lines use GoodsInfoEntity, the same type that direct purchase uses.
     */
    private List<GoodsInfoEntity> goodsInfo;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getGoodsMark() {
        return goodsMark;
    }

    public void setGoodsMark(String goodsMark) {
        this.goodsMark = goodsMark;
    }

    public List<GoodsInfoEntity> getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(List<GoodsInfoEntity> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }
}
