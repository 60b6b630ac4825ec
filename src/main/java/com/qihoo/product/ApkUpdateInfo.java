package com.qihoo.product;

/** One newer version of an app, as the update server lists it. */
public class ApkUpdateInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public String apkUrl;
    public String description;
}
