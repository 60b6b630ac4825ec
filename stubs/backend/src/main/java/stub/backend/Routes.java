// Stand-in for the shop's backend: one area's interfaces; ShopBackend.routes() lists each area's class.
package stub.backend;

import com.alibaba.fastjson.JSONObject;

abstract class Routes {

    /** Adds the area's paths with b.on(path, handler); area state goes in fields of the subclass (seed: b.store().seed). */
    abstract void register(ShopBackend b);

    /** The answer the Consts/ConnectNet callers read: result, message, info. */
    static JSONObject ok(String message, Object info) {
        JSONObject o = new JSONObject();
        o.put("result", "success");
        o.put("message", message);
        o.put("info", info);
        return o;
    }

    static JSONObject fail(String message) {
        JSONObject o = new JSONObject();
        o.put("result", "fail");
        o.put("message", message);
        return o;
    }
}
