package com.qihoo.download;

import com.qihoo.download.model.DownloadInfo;

public interface DownloadObserver {
    void onDownload(DownloadInfo download);

    void onDownloadChange(DownloadInfo download, boolean changed);
}
