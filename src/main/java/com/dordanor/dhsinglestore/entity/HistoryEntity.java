/*
 * Groups viewed goods under one section name; each goods entry holds a name, an image and a price
 * as Strings.
 */
package com.dordanor.dhsinglestore.entity;

import java.util.List;

/**
 * 浏览足迹的一组：同一天（sectionName）看过的商品
 */
public class HistoryEntity {

    private String sectionName;
    /**
     * Has no default value, so it stays null unless the parsed data supplies it.
     */
    private List<Goods> goodsList;

    public String getSectionName() {
        return sectionName;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    /**
     * Declared static, so instances need no enclosing HistoryEntity.
     */
    public static class Goods {
        private String goodsName;
        private String goodsImage;
        private String price;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getPrice() {
            return price;
        }
    }
}
