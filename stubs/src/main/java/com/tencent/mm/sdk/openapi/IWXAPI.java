// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat is not installed here; nothing is sent or paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();
}
