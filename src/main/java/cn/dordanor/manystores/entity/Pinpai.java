package cn.dordanor.manystores.entity;

/**
 * 品牌（分类页的旧列表类型）
 */
public class Pinpai {
}
