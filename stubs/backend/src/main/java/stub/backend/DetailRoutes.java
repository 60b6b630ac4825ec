// Stand-in for the shop's backend: goods detail (specs, reviews, Q&A, price quiz), favourites and followed shops,
// coupons and red packets, the cart, the shop page, daily sign-in, profile and points; over the catalogue (Catalog).
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DetailRoutes extends Routes {

    static final int PAGE = 10;

    /** Seed section "detail": per-goods extras (allStock, expressPrice, rankInfo, rankComb, answerOff, topics),
     *  per-shop extras (newCount, address), commentTypes, comments, asks, offers (the shops' coupons and red packets
     *  to take: preferentialId, preferentialType, shopId, money, fullMoney, startTime, endTime), taken (userId, offer,
     *  useState), scoreRecords, onlineService. */
    private JSONObject d;
    private Store s;
    private Catalog c;
    /** userId -> favourite goods ids / followed shop ids. */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** "uid:gid" of passed quizzes; userId -> day of the last sign-in. */
    private final Set<String> passed = new LinkedHashSet<>();
    private final Map<String, String> signed = new HashMap<>();
    /** Feedback: userId, content, time. */
    final List<JSONObject> advices = new ArrayList<>();
    private int lastCarId, lastCoupon;

    @Override
    void register(ShopBackend b) {
        s = b.store();
        c = s.catalog;
        d = s.seed.getJSONObject("detail");
        // the goods page under the detail (ShangPinDetailFragment's web view)
        b.on("Mobile/GoodsInfo.aspx", r -> {
            JSONObject g = c.goods.get(r.p("id"));
            return g == null ? fail("商品不存在") : ok("", new JSONObject(true).fluentPut("goodsName", g.getString("goodsName"))
                    .fluentPut("goodsPrice", "¥" + g.getString("goodsPrice")));
        });
        for (Object o : d.getJSONArray("taken")) {
            JSONObject t = (JSONObject) o;
            take(t.getString("userId"), offer(t.getString("offer"))).put("useState", t.getString("useState"));
        }

        b.on("AppData/GoodsType/GoodsDetailInfo.aspx", r -> {
            JSONObject g = c.goods.get(r.p("goodsId"));
            if (g == null) {
                return fail("商品不存在");
            }
            JSONObject x = extra(g);
            JSONObject v = new JSONObject();
            for (String k : new String[]{"goodsId", "goodsName", "goodsPrice", "oldPrice"}) {
                v.put(k, g.getString(k));
            }
            v.put("mainImgs", g.getString("goodsImg"));
            v.put("expressPrice", x.getOrDefault("expressPrice", "0"));
            v.put("monthSale", g.getString("saleCount"));
            v.put("score", g.getString("score"));
            v.put("address", shopExtra(g.getString("shopId")).getOrDefault("address", ""));
            v.put("allStock", stock(g, "0"));
            v.put("isDelete", "0");
            v.put("isLimitGoods", g.containsKey("limitPrice") ? "1" : "0");
            v.put("isHaveRank", x.containsKey("rankInfo") ? "1" : "0");
            v.put("goodsMark", marks(g.getString("shopId")));
            v.put("consultCount", String.valueOf(of("asks", g).size()));
            List<JSONObject> comments = of("comments", g);
            v.put("allCommentCount", String.valueOf(comments.size()));
            v.put("commentList", comments.subList(0, Math.min(2, comments.size())));
            JSONArray types = new JSONArray();
            for (Object o : d.getJSONArray("commentTypes")) {
                JSONObject t = (JSONObject) o;
                int n = 0;
                for (JSONObject cm : comments) {
                    n += t.getString("commentTypeId").equals(cm.getString("commentTypeId")) ? 1 : 0;
                }
                types.add(new JSONObject().fluentPut("commentTypeId", t.getString("commentTypeId"))
                        .fluentPut("commentTypeName", t.getString("commentTypeName") + "(" + n + ")")
                        .fluentPut("isNice", t.getString("isNice")).fluentPut("isCommon", "0"));
            }
            v.put("commentType", types);
            v.put("isCollected", set(favourites, r.p("userId")).contains(g.getString("goodsId")) ? "1" : "0");
            v.put("shopInfo", shop(g.getString("shopId"), r.p("userId")));
            if (s.users.containsKey(r.p("userId"))) {
                FootprintRoutes.viewed(s, r.p("userId"), g.getString("goodsId"), g.getString("goodsName"),
                        g.getString("goodsImg"), g.getString("goodsPrice"));
            }
            return ok("", v);
        });
        b.on("AppData/GoodsType/GoodsRank.aspx", r -> {
            JSONObject g = c.goods.get(r.p("goodsId"));
            JSONObject x = extra(g);
            return ok("", new JSONObject().fluentPut("rankInfo", x.getOrDefault("rankInfo", new JSONArray()))
                    .fluentPut("rankComb", x.getOrDefault("rankComb", new JSONArray())));
        });
        b.on("AppData/GoodsType/GoodsCommentList.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject cm : of("comments", c.goods.get(r.p("goodsId")))) {
                if ("-1".equals(r.p("commentTypeId")) || r.p("commentTypeId").equals(cm.getString("commentTypeId"))) {
                    list.add(cm);
                }
            }
            return ok("", page(list, r.p("page")));
        });
        b.on("AppData/NewAPI/GoodsAskList.aspx", r -> ok("", page(of("asks", c.goods.get(r.p("goodsId"))), r.p("page"))));
        b.on("AppData/NewAPI/GoodsAsk.aspx", r -> {
            if (!s.users.containsKey(r.p("userId"))) {
                return fail("请先登录");
            }
            d.getJSONArray("asks").add(0, new JSONObject().fluentPut("goodsId", r.p("goodsId")).fluentPut("userId", r.p("userId"))
                    .fluentPut("question", r.p("question")).fluentPut("answer", "").fluentPut("askTime", LocalDate.now().toString()));
            return ok("提问成功，请等待回复", "");
        });
        b.on("AppData/NewAPI/MyAskList.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : d.getJSONArray("asks")) {
                JSONObject a = (JSONObject) o;
                if (r.p("userId").equals(a.getString("userId"))) {
                    list.add(new JSONObject().fluentPut("title", c.goods.get(a.getString("goodsId")).getString("goodsName"))
                            .fluentPut("text", "问：" + a.getString("question") + "  答：" + a.getString("answer")));
                }
            }
            return ok("", page(list, r.p("page")));
        });
        b.on("AppData/NewAPI/MyComments.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject cm : s.comments) {
                if (r.p("userId").equals(cm.getString("userId"))) {
                    list.add(0, new JSONObject().fluentPut("title", cm.getString("content")).fluentPut("text", "商品" + cm.getString("goodsScore")
                            + "分 服务" + cm.getString("serviceScore") + "分 物流" + cm.getString("transScore") + "分  " + cm.getString("addTime")));
                }
            }
            return ok("", page(list, r.p("page")));
        });
        b.on("AppData/NewAPI/Advice.aspx", r -> {
            if (r.p("content").trim().isEmpty()) {
                return fail("请写下您的意见");
            }
            advices.add(new JSONObject().fluentPut("userId", r.p("userId")).fluentPut("content", r.p("content")).fluentPut("time", now()));
            return ok("感谢您的反馈", "");
        });
        b.on("AppData/NewAPI/OnlineService.aspx", r -> new JSONObject().fluentPut("code", "200").fluentPut("data", d.getString("onlineService")));

        // price quiz: goods with "topics" need two right answers (state "1"); after that, or without a quiz,
        // state "0" and newprice (the quiz takes answerOff off the price)
        b.on("AppData/NewAPI/IsCanAnswer.aspx", r -> {
            JSONObject g = c.goods.get(r.p("gid"));
            JSONObject x = extra(g);
            boolean quiz = x.containsKey("topics") && !passed.contains(r.p("uid") + ":" + r.p("gid"));
            double price = Double.parseDouble(comb(g, r.p("skuid")) != null ? comb(g, r.p("skuid")).getString("price") : g.getString("goodsPrice"));
            if (x.containsKey("topics") && !quiz) {
                price -= x.getDoubleValue("answerOff");
            }
            return code(new JSONObject().fluentPut("state", quiz ? "1" : "0").fluentPut("newprice", String.format("%.2f", price)));
        });
        b.on("AppData/NewAPI/RandomTopic.aspx", r -> {
            JSONArray list = new JSONArray();
            for (Object o : extra(c.goods.get(r.p("gid"))).getJSONArray("topics")) {
                JSONObject t = (JSONObject) ((JSONObject) o).clone();
                t.put("stem", Base64.getEncoder().encodeToString(t.getString("stem").getBytes(StandardCharsets.UTF_8)));
                list.add(t);
            }
            return code(list);
        });
        b.on("AppData/NewAPI/SubPaper.aspx", r -> {
            JSONObject g = c.goods.get(r.p("gid"));
            Map<String, String> right = new HashMap<>();
            for (Object o : extra(g).getJSONArray("topics")) {
                right.put(((JSONObject) o).getString("id"), ((JSONObject) o).getString("rightAnswer"));
            }
            StringBuilder wrong = new StringBuilder();
            Set<String> ok = new LinkedHashSet<>();   // each question counts once
            for (Object o : JSON.parseArray(r.p("answerList"))) {
                JSONObject a = (JSONObject) o;
                if (a.getString("answer").equals(right.get(a.getString("id")))) {
                    ok.add(a.getString("id"));
                } else {
                    wrong.append("第").append(a.getString("id")).append("题");
                }
            }
            if (wrong.length() == 0 && ok.size() < 2) {
                wrong.append("有题");
            }
            if (wrong.length() == 0) {
                passed.add(r.p("uid") + ":" + r.p("gid"));
            }
            s.answerRecords.add(new JSONObject().fluentPut("uid", r.p("uid")).fluentPut("title", g.getString("goodsName"))
                    .fluentPut("content", wrong.length() == 0 ? "全部答对" : "答错 " + wrong).fluentPut("time", now()));
            return code(new JSONObject().fluentPut("errornums", wrong.toString()));
        });

        // favourites (type "1": goods) and followed shops (other types); addOrDelete "1" adds, "0" removes
        b.on("AppData/Main/Attention.aspx", r -> {
            if (!s.users.containsKey(r.p("userId"))) {
                return fail("请先登录");
            }
            boolean goods = "1".equals(r.p("type"));
            Set<String> set = set(goods ? favourites : follows, r.p("userId"));
            if ("1".equals(r.p("addOrDelete"))) {
                set.add(r.p("id"));
                return ok(goods ? "收藏成功" : "关注成功", "");
            }
            set.remove(r.p("id"));
            return ok(goods ? "已取消收藏" : "已取消关注", "");
        });
        b.on("AppData/Me/CollectedGoodsList.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String id : set(favourites, r.p("userId"))) {
                list.add(row(c.goods.get(id)));
            }
            return ok("", page(list, r.p("page")));
        });
        b.on("AppData/Me/CollectedShopList.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String id : set(follows, r.p("userId"))) {
                list.add(shop(id, r.p("userId")));
            }
            return ok("", page(list, r.p("page")));
        });
        b.on("AppData/GoodsType/ShopDetailInfo.aspx", r -> c.shops.containsKey(r.p("shopId"))
                ? ok("", shop(r.p("shopId"), r.p("userId"))) : fail("店铺不存在"));
        b.on("AppData/GoodsType/ShopGoodsList.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : c.goods.values()) {
                if (r.p("shopId").equals(g.getString("shopId"))) {
                    list.add(row(g));
                }
            }
            return ok("", page(list, r.p("page")));
        });

        // coupons ("0") and red packets ("1") of the goods' shop; taking one; the user's own by use state
        b.on("AppData/NewAPI/GoodsPreferentialList.aspx", r -> {
            JSONArray list = new JSONArray();
            for (Object o : d.getJSONArray("offers")) {
                JSONObject q = (JSONObject) o;
                if (c.goods.get(r.p("goodsId")).getString("shopId").equals(q.getString("shopId"))
                        && r.p("preferentialType").equals(q.getString("preferentialType"))) {
                    list.add(q);
                }
            }
            return ok("", list);
        });
        ShopBackend.Handler take = r -> {
            if (!s.users.containsKey(r.p("userId"))) {
                return fail("请先登录");
            }
            for (JSONObject q : s.coupons) {
                if (r.p("userId").equals(q.getString("userId")) && r.p("preferentialId").equals(q.getString("offer"))) {
                    return fail("您已经领取过了");
                }
            }
            take(r.p("userId"), offer(r.p("preferentialId")));
            s.couponCounts(r.p("userId"));
            return ok("领取成功", "");
        };
        b.on("AppData/Preferential/GetCoupon.aspx", take);
        b.on("AppData/Preferential/GetRedPacket.aspx", take);
        b.on("AppData/Preferential/MyPreferential.aspx", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject q : s.coupons) {
                String state = "0".equals(q.getString("useState")) && Store.expired(q) ? "2" : q.getString("useState");
                if (r.p("userId").equals(q.getString("userId")) && r.p("useState").equals(state)
                        && r.p("preferentialType").equals(q.getOrDefault("preferentialType", "0"))) {
                    JSONObject shop = c.shops.get(q.getString("shopId"));
                    list.add(((JSONObject) q.clone()).fluentPut("fullMoney", q.getString("minMoney"))
                            .fluentPut("startTime", q.getOrDefault("startTime", "")).fluentPut("endTime", q.getOrDefault("endTime", "")).fluentPut("shopInfo", new JSONObject()
                            .fluentPut("shopId", q.getString("shopId")).fluentPut("shopName", shop == null ? "平台" : shop.getString("shopName"))));
                }
            }
            return ok("", list);
        });

        // the cart: rows of Catalog.cart(userId) are shopCarId, goodsId, skuid, num
        b.on("AppData/ShopCar/addShopCar.aspx", r -> {
            if (!s.users.containsKey(r.p("userId"))) {
                return fail("请先登录");
            }
            JSONObject g = c.goods.get(r.p("goodsId"));
            int count = Integer.parseInt(r.p("count"));
            JSONObject row = null;
            for (JSONObject o : c.cart(r.p("userId"))) {
                if (o.getString("goodsId").equals(r.p("goodsId")) && o.getString("skuid").equals(r.p("skuid"))) {
                    row = o;
                }
            }
            int now = row == null ? 0 : row.getIntValue("num");
            if (count <= 0 || now + count > Integer.parseInt(stock(g, r.p("skuid")))) {
                return fail("库存不足");
            }
            if (row == null) {
                c.cart(r.p("userId")).add(new JSONObject().fluentPut("shopCarId", String.valueOf(++lastCarId))
                        .fluentPut("goodsId", r.p("goodsId")).fluentPut("skuid", r.p("skuid")).fluentPut("num", count));
            } else {
                row.put("num", now + count);
            }
            return ok("加入购物车成功", "");
        });
        b.on("AppData/ShopCar/ShopCarList.aspx", r -> {
            Map<String, JSONObject> shops = new LinkedHashMap<>();
            for (JSONObject row : c.cart(r.p("userId"))) {
                JSONObject g = c.goods.get(row.getString("goodsId"));
                JSONObject sc = comb(g, row.getString("skuid"));
                String shopId = g.getString("shopId");
                JSONObject shop = shops.computeIfAbsent(shopId, k -> new JSONObject().fluentPut("shopId", k)
                        .fluentPut("shopName", c.shops.get(k).getString("shopName")).fluentPut("shopImage", c.shops.get(k).getString("shopImgUrl"))
                        .fluentPut("goodsMark", marks(k)).fluentPut("goodsInfo", new JSONArray()));
                shop.getJSONArray("goodsInfo").add(new JSONObject().fluentPut("shopCarId", row.getString("shopCarId"))
                        .fluentPut("goodsId", g.getString("goodsId")).fluentPut("goodsName", g.getString("goodsName"))
                        .fluentPut("goodsType", sc == null ? "" : sc.getString("name")).fluentPut("goodsDescr", "")
                        .fluentPut("goodsPhoto", sc == null ? g.getString("goodsImg") : sc.getString("image"))
                        .fluentPut("goodsPrice", sc == null ? g.getString("goodsPrice") : sc.getString("price"))
                        .fluentPut("oldPrice", g.getString("oldPrice")).fluentPut("skuid", row.getString("skuid"))
                        .fluentPut("goodsCount", row.getString("num")));
            }
            return ok("", new ArrayList<>(shops.values()));
        });
        b.on("AppData/ShopCar/EditShopCar.aspx", r -> {
            for (JSONObject row : c.cart(r.p("userId"))) {
                if (row.getString("shopCarId").equals(r.p("shopCarId"))) {
                    int count = Integer.parseInt(r.p("count"));
                    if (count <= 0 || count > Integer.parseInt(stock(c.goods.get(row.getString("goodsId")), row.getString("skuid")))) {
                        return fail("库存不足");
                    }
                    row.put("num", count);
                    return ok("", "");
                }
            }
            return fail("购物车里没有这件商品");
        });
        b.on("AppData/ShopCar/deleteShopCar.aspx", r -> {
            List<String> ids = Arrays.asList(r.p("shopCarId").split(","));
            c.cart(r.p("userId")).removeIf(row -> ids.contains(row.getString("shopCarId")));
            return ok("删除成功", "");
        });

        // sign-in once a day for signScore points; profile; points and their records
        b.on("AppData/Main/SignEveryDay.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null) {
                return fail("请先登录");
            }
            if (LocalDate.now().toString().equals(signed.get(r.p("userId")))) {
                return fail("今天已经签到过了");
            }
            signed.put(r.p("userId"), LocalDate.now().toString());
            int add = d.getIntValue("signScore");
            u.put("scores", String.valueOf(Integer.parseInt(u.getString("scores")) + add));
            d.getJSONArray("scoreRecords").add(0, new JSONObject().fluentPut("userId", r.p("userId"))
                    .fluentPut("content", "每日签到").fluentPut("score", "+" + add).fluentPut("time", now()));
            return ok("签到成功，获得" + add + "积分", "");
        });
        b.on("AppData/User/UpdateUserInfo.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null) {
                return fail("请先登录");
            }
            u.put("name", r.p("name"));
            u.put("gender", r.p("gender"));
            return ok("修改成功", "");
        });
        b.on("AppData/Me/MyScore.aspx", r -> s.users.containsKey(r.p("userId"))
                ? ok("", new JSONObject().fluentPut("score", s.users.get(r.p("userId")).getString("scores"))) : fail("请先登录"));
        b.on("AppData/Me/MyScoreList.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : d.getJSONArray("scoreRecords")) {
                if (r.p("userId").equals(((JSONObject) o).getString("userId"))) {
                    list.add((JSONObject) o);
                }
            }
            return ok("", page(list, r.p("page")));
        });
    }

    private JSONObject extra(JSONObject g) {
        JSONObject x = d.getJSONObject("goods").getJSONObject(g.getString("goodsId"));
        return x == null ? new JSONObject() : x;
    }

    private JSONObject shopExtra(String shopId) {
        JSONObject x = d.getJSONObject("shops").getJSONObject(shopId);
        return x == null ? new JSONObject() : x;
    }

    /** The goods' combination with this skuid (its rank names joined in "name"), or null. */
    private JSONObject comb(JSONObject g, String skuid) {
        JSONArray combs = extra(g).getJSONArray("rankComb");
        if (combs != null) {
            for (Object o : combs) {
                if (((JSONObject) o).getString("skuid").equals(skuid)) {
                    JSONObject sc = (JSONObject) ((JSONObject) o).clone();
                    StringBuilder name = new StringBuilder();
                    for (String id : sc.getString("rankCombId").split(",")) {
                        for (Object rank : extra(g).getJSONArray("rankInfo")) {
                            for (Object sub : ((JSONObject) rank).getJSONArray("subRank")) {
                                if (id.equals(((JSONObject) sub).getString("rankId"))) {
                                    name.append(name.length() == 0 ? "" : " ").append(((JSONObject) sub).getString("rankName"));
                                }
                            }
                        }
                    }
                    return sc.fluentPut("name", name.toString());
                }
            }
        }
        return null;
    }

    private String stock(JSONObject g, String skuid) {
        JSONObject sc = comb(g, skuid);
        return sc != null ? sc.getString("stock") : extra(g).getOrDefault("allStock", "99").toString();
    }

    /** The shop's coupon marks: "1" has coupons, "2" has red packets. */
    private String marks(String shopId) {
        Set<String> m = new LinkedHashSet<>();
        for (Object o : d.getJSONArray("offers")) {
            JSONObject q = (JSONObject) o;
            if (shopId.equals(q.getString("shopId"))) {
                m.add("0".equals(q.getString("preferentialType")) ? "1" : "2");
            }
        }
        return String.join(",", m);
    }

    private JSONObject offer(String id) {
        for (Object o : d.getJSONArray("offers")) {
            if (id.equals(((JSONObject) o).getString("preferentialId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A coupon of the user's own (Store.coupons, which the order screens use) made from a shop's offer. */
    private JSONObject take(String userId, JSONObject offer) {
        JSONObject q = new JSONObject().fluentPut("preferentialId", String.valueOf(100 + ++lastCoupon)).fluentPut("userId", userId)
                .fluentPut("offer", offer.getString("preferentialId")).fluentPut("shopId", offer.getString("shopId"))
                .fluentPut("name", "满" + offer.getString("fullMoney") + "减" + offer.getString("money"))
                .fluentPut("money", offer.getString("money")).fluentPut("minMoney", offer.getString("fullMoney")).fluentPut("useState", "0");
        for (String k : new String[]{"preferentialType", "startTime", "endTime"}) {
            q.put(k, offer.getString(k));
        }
        s.coupons.add(q);
        return q;
    }

    private JSONObject shop(String shopId, String userId) {
        JSONObject shop = c.shops.get(shopId);
        int all = 0;
        for (JSONObject g : c.goods.values()) {
            all += shopId.equals(g.getString("shopId")) ? 1 : 0;
        }
        int fans = 0;
        for (Set<String> f : follows.values()) {
            fans += f.contains(shopId) ? 1 : 0;
        }
        JSONObject v = new JSONObject();
        for (String k : new String[]{"shopId", "shopName", "shopImgUrl", "isVipShop"}) {
            v.put(k, shop.getString(k));
        }
        v.put("allCount", String.valueOf(all));
        v.put("newCount", shopExtra(shopId).getOrDefault("newCount", "0"));
        v.put("collectedCount", String.valueOf(fans));
        v.put("isCollected", set(follows, userId).contains(shopId) ? "1" : "0");
        return v;
    }

    private static JSONObject row(JSONObject g) {
        return new JSONObject().fluentPut("goodsId", g.getString("goodsId")).fluentPut("goodsName", g.getString("goodsName"))
                .fluentPut("goodsPrice", g.getString("goodsPrice")).fluentPut("imgUrl", g.getString("goodsImg"));
    }

    /** Entries of a seed list ("comments", "asks") for these goods. */
    private List<JSONObject> of(String key, JSONObject g) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : d.getJSONArray(key)) {
            if (g.getString("goodsId").equals(((JSONObject) o).getString("goodsId"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private static Set<String> set(Map<String, Set<String>> m, String userId) {
        return m.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private static List<JSONObject> page(List<JSONObject> list, String page) {
        int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    /** The answer the postNew... callers read: code "200" and data. */
    private static JSONObject code(Object data) {
        return new JSONObject().fluentPut("code", "200").fluentPut("message", "").fluentPut("data", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
