package com.qihoo.update;

import com.qihoo.download.model.DownloadInfo;
import com.qihoo.product.ApkUpdateInfo;
import com.qihoo.util.ContextUtils;
import com.qihoo.util.DebugUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Downloads the APK of an update on the engine's worker thread; the finished download goes to the engine. */
class UpdateHelper {

    boolean handleUpdateInfo(final ApkUpdateInfo updateInfo) {
        final UpdateEngine engine = UpdateEngine.getInstance();
        engine.handler.post(new Runnable() {
            @Override
            public void run() {
                final DownloadInfo download = new DownloadInfo();
                download.url = updateInfo.apkUrl;
                download.packageName = updateInfo.packageName;
                download.type = 1;
                download.autoInstall = true;
                File file = new File(ContextUtils.getContext().getCacheDir(), "update-" + updateInfo.versionCode + ".apk");
                try (InputStream in = new URL(updateInfo.apkUrl).openStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    out.write(QueryTask.readAll(in));
                    download.savePath = file.getPath();
                    download.status = 200;
                } catch (Exception e) {
                    DebugUtils.log("UpdateHelper", updateInfo.apkUrl + ": " + e);
                    download.status = 500;
                }
                engine.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        engine.onDownloadChange(download, true);
                    }
                });
            }
        });
        return true;
    }
}
