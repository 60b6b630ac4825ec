// Stand-in for ShareSDK (cn.sharesdk): no network; each platform answers as a device signed in to it would.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    static Context context;
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The one instance of the named platform, or null for a name this app does not use. */
    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            if (QQ.NAME.equals(name)) p = new QQ();
            else if (Wechat.NAME.equals(name)) p = new Wechat();
            else if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else return null;
            PLATFORMS.put(name, p);
        }
        return p;
    }
}
