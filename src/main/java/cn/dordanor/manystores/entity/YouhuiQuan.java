/*
 * Read-only coupon data: amount, spend threshold and validity bounds as strings, with the issuing
 * shop in a nested ShopInfo. YouhuiQuanAdapter reads all five values, including the nested shop
 * name.
 */
package cn.dordanor.manystores.entity;

/**
 * 我的优惠券或红包一张
 */
public class YouhuiQuan {

    private String money, fullMoney, startTime, endTime;
    private ShopInfo shopInfo;

    public static class ShopInfo {
        private String shopId, shopName;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }
    }

    public String getMoney() {
        return money;
    }

    public String getFullMoney() {
        return fullMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }
}
