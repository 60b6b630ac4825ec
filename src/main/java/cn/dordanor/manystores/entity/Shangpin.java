/*
 * Plain row holder with four public string fields and no behavior.
 */
package cn.dordanor.manystores.entity;

/**
 * 商品列表的一行（店铺商品、收藏的商品）
 */
public class Shangpin {

    public String goodsId, goodsName, goodsPrice, imgUrl;
}
