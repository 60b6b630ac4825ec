// Stand-in for ShareSDK (cn.sharesdk): no network; each platform answers as a device signed in to it would.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized PlatformDb getDb() {
        if (db == null) db = new PlatformDb(name);
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return getDb().isValid();
    }

    public void removeAccount(boolean removeCookie) {
        getDb().setValid(false);
    }

    /** Signs in (the device is signed in to the platform) and reports the account on a background thread. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlatformDb d = getDb();
                d.setValid(true);
                if (l == null) return;
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", d.getUserId());
                res.put("nickname", d.getUserName());
                res.put("gender", d.getUserGender());
                l.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        }).start();
    }
}
