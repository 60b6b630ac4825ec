// Stand-in for the shop's backend: browsing footprints and quiz answer records (list by page, clear).
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

class FootprintRoutes extends Routes {

    static final int PAGE_SIZE = 10;

    @Override
    void register(ShopBackend b) {
        Store s = b.store();
        JSONObject seed = s.seed.getJSONObject("footprints");
        if (seed != null) {
            s.footprints.addAll(seed.getJSONArray("viewed").toJavaList(JSONObject.class));
            s.answerRecords.addAll(seed.getJSONArray("answers").toJavaList(JSONObject.class));
        }
        // newest first, PAGE_SIZE goods a page, grouped by day: a day may go on on the next page
        b.on("AppData/NewAPI/FootPrint.aspx", r -> {
            if (!s.users.containsKey(r.p("userId"))) {
                return fail("请先登录");
            }
            JSONArray sections = new JSONArray();
            JSONObject section = null;
            for (JSONObject f : page(mine(s.footprints, "userId", r.p("userId")), r.p("page"))) {
                String day = f.getString("time").substring(0, 10);
                if (section == null || !day.equals(section.getString("sectionName"))) {
                    section = new JSONObject();
                    section.put("sectionName", day);
                    section.put("goodsList", new JSONArray());
                    sections.add(section);
                }
                JSONObject goods = new JSONObject();
                for (String k : new String[]{"goodsId", "goodsName", "goodsImage", "price"}) {
                    goods.put(k, f.getString(k));
                }
                section.getJSONArray("goodsList").add(goods);
            }
            return ok("", sections);
        });
        b.on("AppData/NewAPI/ClearFootPrint.aspx", r -> {
            if (!s.users.containsKey(r.p("userId"))) {
                return fail("请先登录");
            }
            s.footprints.removeIf(f -> r.p("userId").equals(f.getString("userId")));
            return ok("浏览足迹已清空", "");
        });
        b.on("AppData/NewAPI/AnswerRecord.aspx", r -> {
            if (!s.users.containsKey(r.p("uid"))) {
                return code("400", "请先登录", null);
            }
            JSONArray data = new JSONArray();
            for (JSONObject a : page(mine(s.answerRecords, "uid", r.p("uid")), r.p("page"))) {
                JSONObject v = new JSONObject(new LinkedHashMap<>(a));
                v.remove("uid");
                data.add(v);
            }
            return code("200", "", data);
        });
        b.on("AppData/NewAPI/AnswerRecordDelete.aspx", r -> {
            if (!s.users.containsKey(r.p("uid"))) {
                return code("400", "请先登录", null);
            }
            s.answerRecords.removeIf(a -> r.p("uid").equals(a.getString("uid")));
            return code("200", "答题足迹已清空", "");
        });
    }

    /** Viewing goods (the goods detail interface) puts it first in the user's footprints, once. */
    static void viewed(Store s, String userId, String goodsId, String goodsName, String goodsImage, String price) {
        s.footprints.removeIf(f -> userId.equals(f.getString("userId")) && goodsId.equals(f.getString("goodsId")));
        JSONObject f = new JSONObject();
        f.put("userId", userId);
        f.put("goodsId", goodsId);
        f.put("goodsName", goodsName);
        f.put("goodsImage", goodsImage);
        f.put("price", price);
        f.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.footprints.add(f);
    }

    /** The user's entries, newest first. */
    private static List<JSONObject> mine(List<JSONObject> all, String key, String id) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : all) {
            if (id.equals(o.getString(key))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("time")).reversed());
        return list;
    }

    private static List<JSONObject> page(List<JSONObject> list, String page) {
        int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** The answer the NetCodeEntity callers read: code ("200" is success), message, data. */
    private static JSONObject code(String code, String message, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }
}
