// Stand-in for ShareSDK (cn.sharesdk): no network; each platform answers as a device signed in to it would.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;

/** Collects what would be shared; show() sends nothing anywhere. */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /** The share GUI: the platforms to choose from; choosing one sends nothing. */
    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle((String) params.get("title"))
                .setItems(new String[]{"微信", "QQ", "新浪微博"}, null).show();
    }
}
