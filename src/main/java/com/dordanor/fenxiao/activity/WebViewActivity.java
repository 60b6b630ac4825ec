/*
 * Shows a web page whose address and title arrive as Intent extras, and offers sharing of that
 * address. onCreate first binds the back bar and WebView in initView, then initData configures the
 * WebView and loads the "info" URL, storing it in url so that showShare and wechatshare can send
 * it later. Navigation stays inside the WebView: link taps load in place, and both the back bar
 * and the hardware back key step back through page history before closing the screen. The
 * right-hand title button, shown for only one page name, opens the ShareSDK share panel.
 */
package com.dordanor.fenxiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.utils.ToastUtil;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WXWebpageObject;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.fenxiao.utils.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

@InjectLayer(R.layout.activity_webview)
public class WebViewActivity extends Activity implements View.OnKeyListener {
    /**
     * Bound by the injector to the private onClick method; only initData makes it visible.
     */
    @InjectView(binders = @InjectBinder(method = "onClick", listeners = OnClick.class))
    private TextView tv_right;
    @InjectView
    private TextView tv_title;
    private Context context = this;
    private WebView webView;
    private LinearLayout back;
    /**
     * Address from the "info" extra, kept for sharing; it is left unchanged if initData skips
     * loading.
     */
    private String url = "";
    private String stateUrl = "";
    private IWXAPI api;

    @InjectInit
    private void onCreate() {
        // initView must run first, because initData uses webView, and only initView assigns it.
        initView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        Intent intent = getIntent();
        // Nothing is configured or loaded unless at least one of the two extras is non-empty.
        if (!TextUtils.isEmpty(intent.getStringExtra("info")) || !TextUtils.isEmpty(intent.getStringExtra("name"))) {
            webView.clearCache(true);
            tv_title.setText(intent.getStringExtra("name"));
            url = intent.getStringExtra("info");
            webView.loadUrl(url);
            // The share button appears only when the name extra equals this exact label.
            if ("推广链接".equals(intent.getStringExtra("name"))) {
                tv_right.setVisibility(View.VISIBLE);
            }

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // settings and webSettings are the same object returned by getSettings, so a setter
            // called twice keeps its later value: wide viewport ends false and cache mode ends
            // LOAD_CACHE_ELSE_NETWORK.
            WebSettings settings = webView.getSettings();
            settings.setLoadsImagesAutomatically(true); // 自动加载图片
            settings.setJavaScriptEnabled(true);  //设置支持javascript

            WebSettings webSettings = webView.getSettings();
            webSettings.setSupportZoom(true); // 支持缩放
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 自适应屏幕
            webSettings.setUseWideViewPort(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadsImagesAutomatically(true);

            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            webView.setWebViewClient(new WebViewClient() {

                // Each link is loaded in this same WebView, and returning true stops the system
                // from handling it again; a URL containing "successful" also shows a toast and
                // closes the screen.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    stateUrl = url;
                    if (url.contains("successful")) {
                        Utils.toast(context, "注册成功");
                        WebViewActivity.this.finish();
                    }
                    return true;
                }
            });
            // Lets onKey intercept the back key while the WebView has focus.
            webView.setOnKeyListener(this);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

            });
        }
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.iv_back);
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        back.setVisibility(View.VISIBLE);
        // The back bar walks back through page history and closes the activity only when none is
        // left.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                showShare();
                break;
        }
    }


    /**
     * flag 0 sends to a single chat and any other value sends to the timeline; the page shared is
     * the current url.
     */
    public void wechatshare(int flag) {
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The package scan is a second check, used when the SDK reports WeChat as not installed.
        if (api.isWXAppInstalled() || isWeixinAvailable(this)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage((WXMediaMessage.IMediaObject) webpage);
            msg.title = "示例服务";
            msg.description = "专业、正规、便捷\n优质服务：上门足疗、上门中医推拿、上门全身按摩、专业修脚、小儿推拿等";


            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            msg.setThumbImage(bmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            ToastUtil.show(WebViewActivity.this, "请先安装微信");
        }
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvailable(Context context) {
        // Walks every installed package looking for the WeChat package name; a null list yields
        // false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享
     */
    private void showShare() {
        // The SDK is initialized on every share, right before the panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("改变消费观念，整顿消费秩序");
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("让你实实在在地体验消费致富，让消费健康有序的发展。");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/test.jpg");
        // url serves as the title link, the shared link and the site link alike.
        oks.setUrl(url);
        // The image is fetched from the logo path under the base Urls.url.
        oks.setImageUrl(Urls.url + "/images/logo.png");
        oks.setSite("改变消费观念，整顿消费秩序，让你实实在在地体验消费致富，让消费健康有序的发展。");
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a back key press (ACTION_DOWN) with history left is consumed; returning false
        // otherwise lets the activity handle back, which closes it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
