/*
 * One flash-sale round with its session point, the time left and its goods, all read-only.
 */
package com.dordanor.dhsinglestore.entity;

import java.util.List;

/**
 * 首页限时抢购：场次（点）、剩余秒数、商品
 */
public class MainRushEntity {

    private String limitPoint;
    /**
     * The remaining seconds arrive as a String and must be parsed before any countdown.
     */
    private String limitTime;
    private List<LimitGoodsBean> limitGoods;

    public String getLimitPoint() {
        return limitPoint;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public List<LimitGoodsBean> getLimitGoods() {
        return limitGoods;
    }
}
