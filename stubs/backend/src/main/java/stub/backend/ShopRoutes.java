// Stand-in for the shop's backend: home page, flash sale, guess-you-like, goods search and filter, specials,
// categories and brands, cart count; all computed from the catalogue (Catalog).
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ShopRoutes extends Routes {

    static final int PAGE = 6;

    @Override
    void register(ShopBackend b) {
        Store s = b.store();
        Catalog c = s.catalog;
        b.on("AppData/NewAPI/CartNums.aspx", r -> {
            int n = 0;
            for (JSONObject row : c.cart(r.p("userId"))) {
                n += row.getIntValue("num");
            }
            JSONObject o = ok("", String.valueOf(n));
            o.put("code", "200");
            o.put("data", new JSONObject().fluentPut("info", String.valueOf(n)));
            return o;
        });
        b.on("AppData/NewAPI/MainBanners.aspx", r -> {
            JSONObject info = new JSONObject();
            for (Map.Entry<String, Object> e : c.banners.entrySet()) {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) e.getValue()) {
                    JSONObject v = (JSONObject) ((JSONObject) o).clone();
                    if (!v.getString("adUrl").isEmpty()) {
                        v.put("adUrl", b.baseUrl() + v.getString("adUrl"));
                    }
                    list.add(v);
                }
                info.put(e.getKey(), list);
            }
            return ok("", info);
        });
        // the current hour's sale: goods with a limitPrice, time left in seconds until the next hour
        b.on("AppData/NewAPI/MainRush.aspx", r -> {
            Calendar now = Calendar.getInstance();
            JSONObject info = new JSONObject();
            info.put("limitPoint", String.valueOf(now.get(Calendar.HOUR_OF_DAY)));
            info.put("limitTime", String.valueOf(3600 - now.get(Calendar.MINUTE) * 60 - now.get(Calendar.SECOND)));
            JSONArray list = new JSONArray();
            for (JSONObject g : c.goods.values()) {
                if (g.containsKey("limitPrice")) {
                    JSONObject v = new JSONObject();
                    v.put("goodsId", g.getString("goodsId"));
                    v.put("goodsName", g.getString("goodsName"));
                    v.put("imgUrl", g.getString("goodsImg"));
                    v.put("goodsLimitPrice", g.getString("limitPrice"));
                    v.put("goodsPrice", g.getString("goodsPrice"));
                    list.add(v);
                }
            }
            info.put("limitGoods", list);
            return ok("", info);
        });
        b.on("AppData/NewAPI/MainModel.aspx", r -> {
            List<JSONObject> all = new ArrayList<>(c.goods.values());
            List<JSONObject> hot = sorted(all, Comparator.comparingInt(g -> -g.getIntValue("saleCount")));
            List<JSONObject> cheap = sorted(all, Comparator.comparingDouble(g -> price(g) - g.getDoubleValue("oldPrice")));
            List<JSONObject> newest = sorted(all, Comparator.comparingInt(g -> -g.getIntValue("goodsId")));
            JSONArray specials = new JSONArray();
            for (JSONObject sp : c.specials.values()) {
                specials.add(market("2", sp.getString("specialId"), sp.getString("imgUrl"), sp.getString("specialName"), "专题"));
            }
            JSONArray shops = new JSONArray();
            for (JSONObject sh : c.shops.values()) {
                shops.add(market("0", sh.getString("shopId"), sh.getString("shopImgUrl"), sh.getString("shopName"), "进店逛逛"));
            }
            JSONArray buttons = new JSONArray();
            buttons.addAll(specials);
            buttons.addAll(shops);
            buttons.add(goods(hot.get(0)));
            JSONArray special = new JSONArray();
            special.addAll(specials);
            special.addAll(markets(filter(all, g -> !g.getString("specialId").isEmpty()), 5 - specials.size()));
            JSONArray today = new JSONArray();
            today.addAll(specials);
            today.addAll(shops);
            JSONObject info = new JSONObject();
            info.put("buttons", buttons);
            info.put("hotMarket", block("Upload/model/hot.png", markets(hot, 6)));
            info.put("benefitModel", block("Upload/model/benefit.png", markets(cheap, 5)));
            info.put("lifeModel", block("Upload/model/life.png", markets(newest, 6)));
            info.put("qualityModel", block("Upload/model/quality.png",
                    markets(filter(all, g -> "1".equals(c.shops.get(g.getString("shopId")).getString("isVipShop"))), 5)));
            info.put("specialModel", block("Upload/model/special.png", special));
            info.put("recommendShop", shops);
            info.put("todayRecommend", today);
            return ok("", info);
        });
        // goods of the types of the given goods (the device's history) first, then the rest
        b.on("AppData/NewAPI/MainGuess.aspx", r -> {
            List<String> types = new ArrayList<>();
            for (String id : r.p("goodsIds").split(",")) {
                if (c.goods.containsKey(id)) {
                    types.add(c.goods.get(id).getString("typeId"));
                }
            }
            List<JSONObject> list = sorted(new ArrayList<>(c.goods.values()),
                    Comparator.comparingInt(g -> types.contains(g.getString("typeId")) ? 0 : 1));
            return ok("", items(page(list, r.p("page"))));
        });
        b.on("AppData/NewAPI/SearchGoodsList.aspx", r -> {
            List<JSONObject> list = filter(search(c, r), sift(r.p("priceSift")).and(other(r.p("otherSift"))));
            switch (r.p("status")) {
                case "1":
                    list = sorted(list, Comparator.comparingInt(g -> -g.getIntValue("score")));
                    break;
                case "2":
                    list = sorted(list, Comparator.comparingDouble(g -> -price(g)));
                    break;
                case "3":
                    list = sorted(list, Comparator.comparingDouble(ShopRoutes::price));
                    break;
                case "4":
                    list = sorted(list, Comparator.comparingInt(g -> -g.getIntValue("saleCount")));
                    break;
                default:
            }
            JSONArray items = items(page(list, r.p("page")));
            for (Object o : items) {
                JSONObject v = (JSONObject) o;
                v.put("shopName", c.shops.get(c.goods.get(v.getString("goodsId")).getString("shopId")).getString("shopName"));
            }
            return ok("", items);
        });
        // sections "brand" and "shop" with the brands and shops of the goods found
        b.on("AppData/NewAPI/SearchGoodsFilter.aspx", r -> {
            List<JSONObject> found = search(c, r);
            JSONArray sections = new JSONArray();
            sections.add(section("brand", "品牌", found, "brandId", c.brands, "brandName"));
            sections.add(section("shop", "店铺", found, "shopId", c.shops, "shopName"));
            return ok("", sections);
        });
        b.on("AppData/NewAPI/SpecialBanner.aspx", r -> {
            JSONObject sp = c.specials.get(r.p("specialId"));
            return sp == null ? fail("专题不存在") : ok("", sp);
        });
        // sortType: 0 default, 1 price up, 2 price down, 3 sales, 4 newest
        b.on("AppData/NewAPI/SpecialList.aspx", r -> {
            List<JSONObject> list = filter(new ArrayList<>(c.goods.values()), g -> g.getString("specialId").equals(r.p("specialId")));
            switch (r.p("sortType")) {
                case "1":
                    list = sorted(list, Comparator.comparingDouble(ShopRoutes::price));
                    break;
                case "2":
                    list = sorted(list, Comparator.comparingDouble(g -> -price(g)));
                    break;
                case "3":
                    list = sorted(list, Comparator.comparingInt(g -> -g.getIntValue("saleCount")));
                    break;
                case "4":
                    list = sorted(list, Comparator.comparingInt(g -> -g.getIntValue("goodsId")));
                    break;
                default:
            }
            return ok("", items(page(list, r.p("page"))));
        });
        b.on("AppData/GoodsType/FirstTypeList.aspx", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject t : c.types) {
                list.add(new JSONObject().fluentPut("typeId", t.getString("typeId")).fluentPut("typeName", t.getString("typeName")));
            }
            return ok("", list);
        });
        b.on("AppData/GoodsType/TypeList.aspx", r -> {
            for (JSONObject t : c.types) {
                if (t.getString("typeId").equals(r.p("typeId"))) {
                    return ok("", t.getJSONArray("children"));
                }
            }
            return fail("分类不存在");
        });
        b.on("AppData/GoodsType/BrandTypeList.aspx", r -> ok("", new ArrayList<>(c.brands.values())));
    }

    /** Goods matching typeId (either level), brandId and searchContent (name, brand or type; sent URL-encoded). */
    private static List<JSONObject> search(Catalog c, ShopBackend.Req r) throws Exception {
        String typeId = r.p("typeId");
        String brandId = r.p("brandId");
        String words = URLDecoder.decode(r.p("searchContent"), "UTF-8").trim();
        return filter(new ArrayList<>(c.goods.values()), g -> {
            JSONObject parent = c.parentType(g.getString("typeId"));
            return (typeId.isEmpty() || typeId.equals(g.getString("typeId")) || parent != null && typeId.equals(parent.getString("typeId")))
                    && (brandId.isEmpty() || brandId.equals(g.getString("brandId")))
                    && (words.isEmpty() || g.getString("goodsName").contains(words)
                    || c.brands.get(g.getString("brandId")).getString("brandName").contains(words)
                    || parent != null && parent.getString("typeName").contains(words));
        });
    }

    /** "low,high" or "low". */
    private static Predicate<JSONObject> sift(String priceSift) {
        if (priceSift.isEmpty()) {
            return g -> true;
        }
        String[] p = priceSift.split(",");
        double low = Double.parseDouble(p[0]);
        double high = p.length > 1 ? Double.parseDouble(p[1]) : Double.MAX_VALUE;
        return g -> price(g) >= low && price(g) <= high;
    }

    /** "sectionId:itemId,itemId|sectionId:itemId", sections brand and shop. */
    private static Predicate<JSONObject> other(String otherSift) {
        Predicate<JSONObject> p = g -> true;
        for (String part : otherSift.split("\\|")) {
            String[] kv = part.split(":");
            if (kv.length == 2) {
                List<String> ids = Arrays.asList(kv[1].split(","));
                String key = kv[0] + "Id";
                p = p.and(g -> ids.contains(g.getString(key)));
            }
        }
        return p;
    }

    private static JSONObject section(String id, String title, List<JSONObject> found, String key, Map<String, JSONObject> names, String nameKey) {
        JSONArray items = new JSONArray();
        for (String v : found.stream().map(g -> g.getString(key)).distinct().collect(Collectors.toList())) {
            items.add(new JSONObject().fluentPut("itemId", v).fluentPut("itemTitle", names.get(v).getString(nameKey)));
        }
        return new JSONObject().fluentPut("sectionId", id).fluentPut("sectionTitle", title).fluentPut("items", items);
    }

    static double price(JSONObject g) {
        return g.getDoubleValue("goodsPrice");
    }

    private static List<JSONObject> filter(List<JSONObject> list, Predicate<JSONObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static List<JSONObject> sorted(List<JSONObject> list, Comparator<JSONObject> by) {
        List<JSONObject> l = new ArrayList<>(list);
        l.sort(by);
        return l;
    }

    static List<JSONObject> page(List<JSONObject> list, String page) {
        int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE;
        return list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()));
    }

    /** The goods as list rows: goodsId, goodsName, goodsImg, goodsPrice, oldPrice, saleCount. */
    private static JSONArray items(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject g : list) {
            JSONObject v = new JSONObject();
            for (String k : new String[]{"goodsId", "goodsName", "goodsImg", "goodsPrice", "oldPrice", "saleCount"}) {
                v.put(k, g.getString(k));
            }
            a.add(v);
        }
        return a;
    }

    /** A home entry: type "0" shop, "1" goods, other a special. */
    private static JSONObject market(String type, String id, String img, String title, String subTitle) {
        return new JSONObject().fluentPut("type", type).fluentPut("id", id).fluentPut("imgUrl", img)
                .fluentPut("title", title).fluentPut("subTitle", subTitle);
    }

    private static JSONObject goods(JSONObject g) {
        return market("1", g.getString("goodsId"), g.getString("goodsImg"), g.getString("goodsName"), "¥" + g.getString("goodsPrice"));
    }

    private static JSONArray markets(List<JSONObject> list, int n) {
        JSONArray a = new JSONArray();
        for (JSONObject g : list.subList(0, Math.min(n, list.size()))) {
            a.add(goods(g));
        }
        return a;
    }

    private static JSONObject block(String img, JSONArray data) {
        return new JSONObject().fluentPut("img", img).fluentPut("data", data);
    }
}
