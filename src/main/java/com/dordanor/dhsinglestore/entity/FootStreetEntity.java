package com.dordanor.dhsinglestore.entity;

/**
 * 专题里的商品（字段同猜你喜欢）
 */
public class FootStreetEntity extends GussYourLikeEntity {
}
