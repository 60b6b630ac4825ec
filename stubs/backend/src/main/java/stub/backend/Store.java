// Stand-in for the shop's backend: state shared by the route files (users, sms codes, platform bindings).
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** The whole seed file; areas read their own sections. */
    public final JSONObject seed;
    /** id -> user, with the keys the app reads (id, name (URL-encoded), image, gender, mobile, balance, ...) plus password. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** mobile -> the last sms code sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    /** platform type + ":" + platform uid -> user id. */
    public final Map<String, String> platformUsers = new HashMap<>();
    /** Viewed goods (FootprintRoutes.viewed): userId, goodsId, goodsName, goodsImage, price, time (yyyy-MM-dd HH:mm:ss). */
    public final List<JSONObject> footprints = new ArrayList<>();
    /** Quiz answers: uid, title, content, time. */
    public final List<JSONObject> answerRecords = new ArrayList<>();
    /** The users' coupons and red packets: preferentialId, userId, shopId ("0": any shop), name, money, minMoney,
     *  useState (0 unused, 1 used), [preferentialType ("1": red packet), startTime, endTime]. */
    public final List<JSONObject> coupons = new ArrayList<>();
    /** Reviews of orders: userId, orderId, content, goodsScore, serviceScore, transScore, addTime. */
    public final List<JSONObject> comments = new ArrayList<>();
    private int lastId;
    /** Goods, types, brands, shops, specials, banners and carts (seed section "catalog"). */
    public final Catalog catalog;

    Store(JSONObject seed) {
        this.seed = seed;
        catalog = new Catalog(seed.getJSONObject("catalog"));
        for (Object o : seed.getJSONArray("users")) {
            add((JSONObject) o);
        }
    }

    /** Stores the user, giving it the next id when it has none. */
    public JSONObject add(JSONObject u) {
        if (u.getString("id") == null) {
            u.put("id", String.valueOf(lastId + 1));
        }
        lastId = Math.max(lastId, Integer.parseInt(u.getString("id")));
        users.put(u.getString("id"), u);
        return u;
    }

    public JSONObject byMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** Past its end day (yyyy-MM-dd). */
    public static boolean expired(JSONObject coupon) {
        String end = coupon.getString("endTime");
        return end != null && !end.isEmpty() && end.compareTo(LocalDate.now().toString()) < 0;
    }

    /** The user's unused, unexpired coupons and red packets, in its "coupons" and "redPackets" (GetUserInfo). */
    public void couponCounts(String userId) {
        int[] n = new int[2];
        for (JSONObject c : coupons) {
            if (userId.equals(c.getString("userId")) && "0".equals(c.getString("useState")) && !expired(c)) {
                n["1".equals(c.getString("preferentialType")) ? 1 : 0]++;
            }
        }
        users.get(userId).put("coupons", String.valueOf(n[0]));
        users.get(userId).put("redPackets", String.valueOf(n[1]));
    }

    /** The user as the app receives it: without the password. */
    public static JSONObject view(JSONObject u) {
        JSONObject v = new JSONObject(new LinkedHashMap<>(u));
        v.remove("password");
        v.remove("payPwd");
        return v;
    }
}
