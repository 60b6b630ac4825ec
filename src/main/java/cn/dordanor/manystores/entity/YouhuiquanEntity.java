/*
 * Plain public-field record; all seven values, flags included, are strings.
 */
package cn.dordanor.manystores.entity;

/**
 * 商品详情里可领的优惠券或红包（preferentialType "0" 优惠券、"1" 红包；isGet "1" 已领）
 */
public class YouhuiquanEntity {

    public String preferentialId, preferentialType, money, fullMoney, startTime, endTime, isGet;
}
