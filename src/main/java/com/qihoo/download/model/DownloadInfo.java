package com.qihoo.download.model;

public class DownloadInfo {
    /** 200 = finished. */
    public int status;
    public String url;
    public String savePath;
    public String packageName;
    public boolean autoInstall;
    /** 1 = an app (APK). */
    public int type;
}
