/*
 * Plain field holder; every value, counts and flags included, is a public string.
 */
package cn.dordanor.manystores.entity;

/**
 * 店铺：店铺页的信息与关注店铺列表的一行
 */
public class DianPu {

    public String shopId, shopName, shopImgUrl, allCount, newCount, collectedCount, isVipShop, isCollected;
}
