/*
 * JSON shape handed to the order confirmation screen: the buying user and a list of ShopCarEntity,
 * one per shop, each carrying that shop's goods.
 */
package com.dordanor.dhsinglestore.entity;

import cn.dordanor.manystores.entity.ShopCarEntity;

import java.util.List;

/**
 * 确认订单页的 goodsInfo（JSON）：下单用户与按店铺分组的商品
 */
public class ChooseBuyEntity {

    private String userId;
    private List<ShopCarEntity> shopInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ShopCarEntity> getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(List<ShopCarEntity> shopInfo) {
        this.shopInfo = shopInfo;
    }
}
