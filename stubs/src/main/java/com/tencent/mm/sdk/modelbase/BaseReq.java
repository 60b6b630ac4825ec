// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat is not installed here; nothing is sent or paid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
