// Stand-in for the shop's backend: orders and payment (addresses, coupons, delivery ways, orders, balance/Alipay/WeChat pay, reviews, returns and their logistics).
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class OrderRoutes extends Routes {

    private static final int PAGE = 10;
    /** addressId, userId, name, phone, province, city, address, isDefault */
    private final List<JSONObject> addresses = new ArrayList<>();
    /** Store.coupons: preferentialId, userId, shopId ("0": any shop), name, money, minMoney, useState (0 unused, 1 used) */
    private List<JSONObject> coupons;
    /** transportId, transportName, price */
    private final List<JSONObject> transports = new ArrayList<>();
    /** as Order reads them, plus userId and couponIds; state 0 to pay, 1 to ship, 2 to receive, 3 to review, 4 done, 5 cancelled */
    private final List<JSONObject> orders = new ArrayList<>();
    /** returnOrderId, userId, orderId, orderNumber, state (0 asked, 1 agreed: send back, 2 sent back, 3 refunded), totalPrice, reason, goodsInfo, addTime */
    private final List<JSONObject> returns = new ArrayList<>();
    private int lastId = 1000;

    @Override
    void register(ShopBackend b) {
        Store s = b.store();
        coupons = s.coupons;
        JSONObject seed = s.seed.getJSONObject("orders");
        for (Object[] l : new Object[][]{{addresses, "addresses"}, {coupons, "coupons"}, {transports, "transports"},
                {orders, "orders"}, {returns, "returns"}}) {
            for (Object o : seed.getJSONArray((String) l[1])) {
                ((List<JSONObject>) l[0]).add((JSONObject) o);
            }
        }
        for (String id : s.users.keySet()) {
            counts(s, id);
        }

        b.on("AppData/Address/AddressList.aspx", r -> {
            List<JSONObject> mine = mine(addresses, r.p("userId"));
            mine.sort((x, y) -> y.getString("isDefault").compareTo(x.getString("isDefault")));
            return ok("", mine);
        });
        b.on("AppData/Address/AddAddress.aspx", r -> {
            for (String k : new String[]{"name", "province", "city", "address"}) {
                if (r.p(k).trim().isEmpty()) {
                    return fail("请填写完整的收货信息");
                }
            }
            if (!r.p("phone").matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            JSONObject a = new JSONObject();
            a.put("addressId", String.valueOf(++lastId));
            a.put("userId", r.p("userId"));
            for (String k : new String[]{"name", "phone", "province", "city", "address"}) {
                a.put(k, r.p(k).trim());
            }
            a.put("isDefault", "0");
            addresses.add(a);
            if ("1".equals(r.p("isDefault")) || mine(addresses, r.p("userId")).size() == 1) {
                makeDefault(a);
            }
            return ok("添加成功", a);
        });
        b.on("AppData/Address/deleteAddress.aspx", r -> {
            JSONObject a = find(addresses, "addressId", r.p("addressId"), r.p("userId"));
            if (a == null) {
                return fail("地址不存在");
            }
            addresses.remove(a);
            List<JSONObject> rest = mine(addresses, r.p("userId"));
            if ("1".equals(a.getString("isDefault")) && !rest.isEmpty()) {
                makeDefault(rest.get(0));
            }
            return ok("删除成功", "");
        });
        b.on("AppData/Address/defaultAddress.aspx", r -> {
            JSONObject a = find(addresses, "addressId", r.p("addressId"), r.p("userId"));
            if (a == null) {
                return fail("地址不存在");
            }
            makeDefault(a);
            return ok("设置成功", "");
        });

        // the user's unused coupons for this shop (or any shop) whose threshold the goods money reaches
        b.on("AppData/ShopCar/preferentialList.aspx", r -> {
            List<JSONObject> out = new ArrayList<>();
            BigDecimal money = money(r.p("money"));
            for (JSONObject c : mine(coupons, r.p("userId"))) {
                if (usable(c, r.p("shopId"), money)) {
                    out.add(c);
                }
            }
            return ok("", out);
        });
        b.on("AppData/ShopCar/transportTypeList.aspx", r -> ok("", transports));

        // orderInfo: [{shopId, shopName, preferentialId, transportId, goodsInfo: [GoodsInfoEntity]}]; unit prices as the
        // goods screens send them (the catalogue is another area's); one order for all shops
        b.on("AppData/Order/Create.aspx", r -> {
            String uid = r.p("userId");
            JSONObject address = find(addresses, "addressId", r.p("addressId"), uid);
            if (address == null) {
                return fail("请选择收货地址");
            }
            JSONArray shops = JSON.parseArray(r.p("orderInfo"));
            if (shops == null || shops.isEmpty()) {
                return fail("请选择商品");
            }
            BigDecimal goods = BigDecimal.ZERO, transport = BigDecimal.ZERO, off = BigDecimal.ZERO;
            JSONArray lines = new JSONArray();
            List<JSONObject> used = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Object o : shops) {
                JSONObject shop = (JSONObject) o;
                JSONObject way = find(transports, "transportId", shop.getString("transportId"), null);
                if (way == null) {
                    return fail("请选择配送方式");
                }
                BigDecimal shopGoods = BigDecimal.ZERO;
                for (Object g : shop.getJSONArray("goodsInfo")) {
                    JSONObject line = (JSONObject) g;
                    int count = Integer.parseInt(line.getString("goodsCount"));
                    if (count <= 0) {
                        return fail("商品数量不能为0");
                    }
                    line.put("shopId", shop.getString("shopId"));
                    lines.add(line);
                    shopGoods = shopGoods.add(money(line.getString("goodsPrice")).multiply(new BigDecimal(count)));
                }
                String cid = shop.getString("preferentialId");
                if (cid != null && !cid.isEmpty()) {
                    JSONObject c = find(coupons, "preferentialId", cid, uid);
                    if (c == null || !usable(c, shop.getString("shopId"), shopGoods)) {
                        return fail("优惠券不可用");
                    }
                    used.add(c);
                    off = off.add(money(c.getString("money")));
                }
                goods = goods.add(shopGoods);
                transport = transport.add(money(way.getString("price")));
                names.add(shop.getString("shopName"));
            }
            BigDecimal total = goods.add(transport).subtract(off).max(BigDecimal.ZERO);
            JSONObject order = new JSONObject();
            String id = String.valueOf(++lastId);
            order.put("orderId", id);
            order.put("orderNumber", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            order.put("userId", uid);
            order.put("state", "0");
            order.put("shopName", String.join("、", names));
            order.put("goodsPrice", str(goods));
            order.put("transportPrice", str(transport));
            order.put("preferentialMoney", str(off));
            order.put("totalPrice", str(total));
            order.put("address", address.clone());
            order.put("goodsInfo", lines);
            order.put("addTime", now());
            JSONArray ids = new JSONArray();
            for (JSONObject c : used) {
                c.put("useState", "1");
                ids.add(c.getString("preferentialId"));
            }
            order.put("couponIds", ids);
            orders.add(order);
            // what was bought from the cart leaves it
            for (Object l : lines) {
                String cartId = ((JSONObject) l).getString("shopCarId");
                s.catalog.cart(uid).removeIf(row -> row.getString("shopCarId").equals(cartId));
            }
            counts(s, uid);
            return ok("下单成功", order);
        });
        // state "" lists all; newest first, page 1, 2, ...
        b.on("AppData/Order/OrderList.aspx", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : mine(orders, r.p("userId"))) {
                if (r.p("state").isEmpty() || r.p("state").equals(o.getString("state"))) {
                    out.add(0, o);
                }
            }
            return ok("", page(out, r.p("page")));
        });
        b.on("AppData/Order/OrderDetail.aspx", r -> {
            JSONObject o = find(orders, "orderId", r.p("orderId"), r.p("userId"));
            return o == null ? fail("订单不存在") : ok("", o);
        });
        // state 5 cancels an unpaid order (its coupons come back), 3 confirms the receipt of a shipped one
        b.on("AppData/Order/EditOrder.aspx", r -> {
            JSONObject o = find(orders, "orderId", r.p("orderId"), r.p("userId"));
            String to = r.p("state");
            if (o == null || !("5".equals(to) && "0".equals(o.getString("state")) || "3".equals(to) && "2".equals(o.getString("state")))) {
                return fail("订单状态已改变，请刷新");
            }
            o.put("state", to);
            if ("5".equals(to)) {
                for (Object cid : o.getJSONArray("couponIds")) {
                    find(coupons, "preferentialId", (String) cid, null).put("useState", "0");
                }
            }
            counts(s, r.p("userId"));
            return ok("5".equals(to) ? "订单已取消" : "已确认收货", "");
        });

        // pays from the balance kept by AccountRoutes (user "balance"); payPwd as the app sends it (SZWUtils.getMd5Pwd)
        b.on("AppData/Order/BalancePay.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            JSONObject o = find(orders, "orderId", r.p("orderId"), r.p("userId"));
            if (u == null || o == null) {
                return fail("订单不存在");
            }
            if (!"0".equals(o.getString("state"))) {
                return fail("该订单不需要付款");
            }
            if (u.getString("payPwd") == null) {
                return fail("未设置支付密码");
            }
            if (!u.getString("payPwd").equals(r.p("payPwd"))) {
                return fail("支付密码错误");
            }
            BigDecimal balance = money(u.getString("balance"));
            BigDecimal total = money(o.getString("totalPrice"));
            if (balance.compareTo(total) < 0) {
                return fail("余额不足");
            }
            u.put("balance", str(balance.subtract(total)));
            o.put("state", "1");
            o.put("payTime", now());
            counts(s, u.getString("id"));
            return ok("支付成功", "");
        });
        // the order strings handed to the payment SDKs, signed here; the order is paid only by their notice (never here)
        b.on("AppData/Order/AliPay/Signature.aspx", r -> {
            JSONObject o = unpaid(r);
            if (o == null) {
                return fail("该订单不需要付款");
            }
            String desc = "out_trade_no=\"" + o.getString("orderNumber") + "\"&subject=\"" + o.getString("shopName")
                    + "\"&total_fee=\"" + o.getString("totalPrice") + "\"";
            JSONObject info = new JSONObject();
            info.put("payDescription", desc + "&sign=\"" + ShopBackend.md5(desc + ShopBackend.SALT) + "\"&sign_type=\"MD5\"");
            return ok("", info);
        });
        b.on("AppData/Order/WeChatPay/Signature.aspx", r -> {
            JSONObject o = unpaid(r);
            if (o == null) {
                return fail("该订单不需要付款");
            }
            JSONObject info = new JSONObject(new java.util.TreeMap<>());
            info.put("appid", "wx0000000000000000");
            info.put("partnerid", "1900000000");
            info.put("prepayid", "wx" + o.getString("orderNumber"));
            info.put("noncestr", ShopBackend.md5(o.getString("orderId") + now()).substring(0, 16));
            info.put("package", "Sign=WXPay");
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (String k : info.keySet()) {
                sb.append(k).append('=').append(info.getString(k)).append('&');
            }
            info.put("sign", ShopBackend.md5(sb + "key=" + ShopBackend.SALT).toUpperCase());
            return ok("", info);
        });

        b.on("AppData/Order/CommentOrder.aspx", r -> {
            JSONObject o = find(orders, "orderId", r.p("orderId"), r.p("userId"));
            if (o == null || !"3".equals(o.getString("state"))) {
                return fail("该订单不能评价");
            }
            if (r.p("content").trim().isEmpty()) {
                return fail("请填写评价内容");
            }
            JSONObject c = new JSONObject();
            for (String k : new String[]{"userId", "orderId", "content", "goodsScore", "serviceScore", "transScore"}) {
                c.put(k, r.p(k));
            }
            c.put("addTime", now());
            s.comments.add(c);
            o.put("state", "4");
            counts(s, r.p("userId"));
            return ok("评价成功", "");
        });

        b.on("AppData/ReturnOrder/OrderList.aspx", r -> {
            List<JSONObject> out = mine(returns, r.p("userId"));
            java.util.Collections.reverse(out);
            return ok("", page(out, r.p("page")));
        });
        b.on("AppData/NewAPI/WriteLogisticsInfo.aspx", r -> {
            JSONObject ret = find(returns, "returnOrderId", r.p("returnOrderId"), r.p("userId"));
            if (ret == null || !"1".equals(ret.getString("state"))) {
                return fail("该退货单不需要填写物流");
            }
            if (r.p("logisticsName").isEmpty() || r.p("logisticsNumber").isEmpty()) {
                return fail("请填写物流信息");
            }
            ret.put("logisticsName", r.p("logisticsName"));
            ret.put("logisticsNumber", r.p("logisticsNumber"));
            ret.put("state", "2");
            return ok("提交成功", "");
        });
    }

    private JSONObject unpaid(ShopBackend.Req r) {
        JSONObject o = find(orders, "orderId", r.p("orderId"), r.p("userId"));
        return o != null && "0".equals(o.getString("state")) ? o : null;
    }

    /** The order badges of the "mine" tab (GetUserInfo answers the user's keys). */
    private void counts(Store s, String userId) {
        JSONObject u = s.users.get(userId);
        if (u == null) {
            return;
        }
        s.couponCounts(userId);
        String[] keys = {"waitPayOrderCount", "waitDispatchOrderCount", "waitReceiveOrderCount", "waitCommentOrderCount"};
        int[] n = new int[4];
        for (JSONObject o : mine(orders, userId)) {
            int st = Integer.parseInt(o.getString("state"));
            if (st < 4) {
                n[st]++;
            }
        }
        for (int i = 0; i < 4; i++) {
            u.put(keys[i], String.valueOf(n[i]));
        }
    }

    private static boolean usable(JSONObject c, String shopId, BigDecimal money) {
        return "0".equals(c.getString("useState")) && !Store.expired(c) && ("0".equals(c.getString("shopId")) || c.getString("shopId").equals(shopId))
                && money(c.getString("minMoney")).compareTo(money) <= 0;
    }

    private void makeDefault(JSONObject a) {
        for (JSONObject o : mine(addresses, a.getString("userId"))) {
            o.put("isDefault", o == a ? "1" : "0");
        }
    }

    private static List<JSONObject> mine(List<JSONObject> all, String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) {
            if (userId.equals(o.getString("userId"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The item whose key has the value (and, with a userId, that belongs to the user). */
    private static JSONObject find(List<JSONObject> all, String key, String value, String userId) {
        for (JSONObject o : all) {
            if (o.getString(key).equals(value) && (userId == null || userId.equals(o.getString("userId")))) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> page(List<JSONObject> all, String page) {
        int p = page.isEmpty() ? 1 : Integer.parseInt(page);
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static BigDecimal money(String s) {
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String str(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
