/*
 * One carousel item: the constructor sets only the image URL, and the other fields come from
 * deserialization and have getters only.
 */
package cn.dordanor.manystores.entity;

/**
 * 轮播图的一张：图片与点击去处（type "0" 店铺、"1" 商品、"2" 广告页）
 */
public class Banner {

    /**
     * imgUrl and image are separate fields; a Banner built with the constructor fills only imgUrl.
     */
    private String imgUrl, image, type, id, goodsId, shopId, adUrl;

    public Banner(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
