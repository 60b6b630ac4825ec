/*
 * Drives the in-app web activity through its shadow WebView. It checks the title from "name", the
 * load of the "info" URL and a back button that walks the history. It also checks that sharing
 * appears only for the promotion title and that the page closes on a URL naming success. History
 * entries are pushed by hand so that back has a page to return to.
 */
package cn.dordanor.manystores.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.fenxiao.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9: the in-app web page. */
public class WebPageTest extends AccountTestBase {

    @Test
    public void loadsWithTitleBackWalksHistoryAndShares() {
        String first = Shop.backend.baseUrl() + "qr";
        String second = Shop.backend.baseUrl() + "more";
        WebViewActivity w = start(WebViewActivity.class, "name", "推广链接", "info", first);
        assertEquals("推广链接", text(w, R.id.tv_title));
        WebView web = (WebView) w.findViewById(R.id.webview);
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(first);
        // A link opened inside the page goes through the client and loads in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, second);
        assertEquals(second, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(second);

        // With this title the share button is visible, and clicking it opens a dialog with the
        // share title.
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_right).getVisibility());
        click(w, R.id.tv_right);
        assertEquals("改变消费观念，整顿消费秩序", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The first back returns to the first page; the second, with no history left, finishes the
        // activity.
        click(w, R.id.iv_back);
        assertEquals(first, web.getUrl());
        assertFalse(w.isFinishing());
        click(w, R.id.iv_back);
        assertTrue(w.isFinishing());
    }

    @Test
    public void shareOnlyForThePromotionLinkAndRegisteredPageCloses() {
        WebViewActivity w = start(WebViewActivity.class, "name", "广告", "info", Shop.backend.baseUrl() + "ad");
        // With any other title the share button is not visible.
        assertFalse(w.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        WebView web = (WebView) w.findViewById(R.id.webview);
        // Loading the "successful" URL toasts and closes the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Shop.backend.baseUrl() + "successful");
        toast("注册成功");
        assertTrue(w.isFinishing());
    }
}
