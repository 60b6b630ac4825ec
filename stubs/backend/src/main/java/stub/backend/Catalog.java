// Stand-in for the shop's backend: the goods catalogue (seed section "catalog") and the carts, read by the route files.
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Catalog {

    /** First-level types (typeId, typeName), each with its second level in "children" (typeId, typeName, typeImg). */
    public final List<JSONObject> types = new ArrayList<>();
    /** By id, in seed order. Goods: goodsId, goodsName, goodsImg, goodsPrice, oldPrice, typeId (second level),
     *  brandId, shopId, specialId, saleCount, score, [limitPrice: in the flash sale]. */
    public final Map<String, JSONObject> goods = new LinkedHashMap<>();
    public final Map<String, JSONObject> brands = new LinkedHashMap<>();
    public final Map<String, JSONObject> shops = new LinkedHashMap<>();
    public final Map<String, JSONObject> specials = new LinkedHashMap<>();
    /** topBanner, middleBanner, bottomBanner: imgUrl, type ("1" goods), id, adUrl. */
    public final JSONObject banners;
    /** userId -> cart rows; each row has at least goodsId and num (int). */
    public final Map<String, List<JSONObject>> carts = new HashMap<>();

    Catalog(JSONObject seed) {
        JSONObject c = seed == null ? new JSONObject() : seed;
        if (c.containsKey("types")) {
            types.addAll(c.getJSONArray("types").toJavaList(JSONObject.class));
        }
        fill(goods, c, "goods", "goodsId");
        fill(brands, c, "brands", "brandId");
        fill(shops, c, "shops", "shopId");
        fill(specials, c, "specials", "specialId");
        for (JSONObject g : goods.values()) {
            g.putIfAbsent("goodsImg", "Upload/goods/" + g.getString("goodsId") + ".png");
        }
        banners = c.containsKey("banners") ? c.getJSONObject("banners") : new JSONObject();
    }

    private static void fill(Map<String, JSONObject> into, JSONObject c, String key, String id) {
        if (c.containsKey(key)) {
            for (JSONObject o : c.getJSONArray(key).toJavaList(JSONObject.class)) {
                into.put(o.getString(id), o);
            }
        }
    }

    /** The user's cart rows (a live list). */
    public List<JSONObject> cart(String userId) {
        return carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** The first-level type of a second-level type id, or null. */
    public JSONObject parentType(String typeId) {
        for (JSONObject t : types) {
            for (Object child : t.getJSONArray("children")) {
                if (typeId.equals(((JSONObject) child).getString("typeId"))) {
                    return t;
                }
            }
        }
        return null;
    }
}
