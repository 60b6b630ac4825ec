package com.qihoo.update;

import com.qihoo.product.ApkUpdateInfo;

public interface UpdateListener {
    /** Called on the main thread with request.updateInfos filled; 2 = handled here (set mask[0] for onResult), else the first update is downloaded and installed. */
    int onQueryResult(UpdateRequest request, Boolean[] mask);

    void onResult(boolean success, int code, UpdateRequest request, ApkUpdateInfo info);
}
