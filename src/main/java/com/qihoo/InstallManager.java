package com.qihoo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.qihoo.download.model.DownloadInfo;

import java.io.File;

/** Hands a downloaded APK to the system installer. */
public class InstallManager {
    private static final InstallManager instance = new InstallManager();

    public static InstallManager getInstance() {
        return instance;
    }

    public boolean install(Context context, DownloadInfo info) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(info.savePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return true;
    }
}
