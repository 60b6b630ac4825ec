// Stand-in for the update server that com.qihoo.update.UpdateEngine queries: lists the APK newer than the caller's version.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UpdateRoutes extends Routes {

    @Override
    void register(ShopBackend b) {
        JSONObject apk = b.store().seed.getJSONObject("update");
        // params: packageName, versionCode (the caller's); info: [the newer APK] or []
        b.on("update/check.aspx", r -> {
            JSONArray info = new JSONArray();
            if (apk.getString("packageName").equals(r.p("packageName"))
                    && apk.getIntValue("versionCode") > Integer.parseInt(r.p("versionCode"))) {
                JSONObject o = (JSONObject) apk.clone();
                o.put("apkUrl", b.baseUrl() + "update/app.apk");
                info.add(o);
            }
            return ok("", info);
        });
        // the download: a placeholder file, not a real APK
        b.on("update/app.apk", r -> ok("", apk.getString("versionName")));
    }
}
