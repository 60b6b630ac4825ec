// Stand-in for ShareSDK (cn.sharesdk): a web page to share to WeChat.
package cn.sharesdk.wechat.utils;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
