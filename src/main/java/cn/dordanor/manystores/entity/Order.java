/*
 * One order or return order: amounts and times as strings, the delivery address as a nested
 * Addresses, and the goods as GoodsInfoBean rows. It is read-only, so every value comes from
 * deserialization.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

/**
 * 订单（OrderList / OrderDetail 接口）；退货单（ReturnOrder/OrderList）另带 returnOrderId、reason 与物流
 * state: 订单 0 待付款 1 待发货 2 待收货 3 待评价 4 已完成 5 已取消；退货单 0 待审核 1 待寄回 2 已寄回 3 已退款
 */
public class Order {

    private String orderId;
    private String orderNumber;
    /**
     * The same field follows two code tables: whether "2" means one thing or the other depends on
     * which list the object came from, so callers must know the source.
     */
    private String state;
    private String shopName;
    /**
     * goodsPrice, transportPrice and preferentialMoney are separate strings; totalPrice is taken
     * as given, and nothing here checks, e.g., that 100 + 10 − 5 matches 105.
     */
    private String goodsPrice;
    private String transportPrice;
    private String preferentialMoney;
    private String totalPrice;
    private String addTime;
    private String payTime;
    /**
     * Nested Addresses, the same type the address list returns.
     */
    private Addresses address;
    /**
     * One order can hold several lines, each with its own price and count.
     */
    private List<GoodsInfoBean> goodsInfo;
    private String returnOrderId;
    private String reason;
    private String logisticsName;
    private String logisticsNumber;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getState() {
        return state;
    }

    public String getShopName() {
        return shopName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public Addresses getAddress() {
        return address;
    }

    public List<GoodsInfoBean> getGoodsInfo() {
        return goodsInfo;
    }

    public String getReturnOrderId() {
        return returnOrderId;
    }

    public String getReason() {
        return reason;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    /**
     * Order line snapshot that is separate from GoodsInfoEntity: it has no setters, no skuid and
     * no cart id.
     */
    public static class GoodsInfoBean {

        private String goodsId;
        private String goodsName;
        private String goodsPhoto;
        private String goodsPrice;
        private String goodsCount;
        private String goodsType;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPhoto() {
            return goodsPhoto;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsType() {
            return goodsType;
        }
    }
}
