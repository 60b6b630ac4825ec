// Stand-in for ShareSDK (cn.sharesdk): no network; each platform answers as a device signed in to it would.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The local account of one platform: a stable id made on first use, kept in preferences when ShareSDK has a context. */
public class PlatformDb {
    private final String platformName;
    private String userId;
    private boolean valid;

    PlatformDb(String platformName) {
        this.platformName = platformName;
        SharedPreferences sp = prefs();
        if (sp != null) {
            userId = sp.getString(platformName + ".id", null);
            valid = sp.getBoolean(platformName + ".valid", false);
        }
        if (userId == null) {
            userId = platformName.toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            save();
        }
    }

    private static SharedPreferences prefs() {
        Context c = ShareSDK.context;
        return c == null ? null : c.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
    }

    private void save() {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putString(platformName + ".id", userId).putBoolean(platformName + ".valid", valid).apply();
    }

    synchronized void setValid(boolean valid) {
        this.valid = valid;
        save();
    }

    synchronized boolean isValid() {
        return valid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return platformName + " user " + userId.substring(userId.length() - 4);
    }

    /** No picture on the local account: the app loads an icon only when this is not empty. */
    public String getUserIcon() {
        return "";
    }

    public String getUserGender() {
        return "m";
    }

    public String getPlatformNname() {
        return platformName;
    }
}
