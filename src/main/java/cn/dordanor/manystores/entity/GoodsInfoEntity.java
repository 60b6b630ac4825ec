/*
 * Mutable order line with a getter and setter for every field, so the app can build it field by
 * field or a deserializer can fill it; ShopCarEntity groups these under a shop.
 */
package cn.dordanor.manystores.entity;

/**
 * 下单的一件商品（商品详情“立即购买”与购物车结算发给确认订单页；shopCarId "0" 表示不来自购物车）
 */
public class GoodsInfoEntity {

    private String goodsId;
    private String goodsName;
    private String goodsType;
    private String goodsPhoto;
    /**
     * Price and oldPrice are strings such as "12.50"; a line total is the price times goodsCount,
     * and both must be parsed first.
     */
    private String goodsPrice;
    private String oldPrice;
    /**
     * Quantity as text; the setters do no validation, so "0" or negative text passes through
     * unchanged.
     */
    private String goodsCount;
    private String goodsDescr;
    private String skuid;
    private String shopCarId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsPhoto() {
        return goodsPhoto;
    }

    public void setGoodsPhoto(String goodsPhoto) {
        this.goodsPhoto = goodsPhoto;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsDescr() {
        return goodsDescr;
    }

    public void setGoodsDescr(String goodsDescr) {
        this.goodsDescr = goodsDescr;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getShopCarId() {
        return shopCarId;
    }

    public void setShopCarId(String shopCarId) {
        this.shopCarId = shopCarId;
    }
}
