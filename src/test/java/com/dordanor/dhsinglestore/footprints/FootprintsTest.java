/*
 * Exercises the browsing and answer history screens, the chat screens and the full-screen image
 * viewer on Robolectric against the test backend, whose data is reset before every test. History
 * fragments are hosted in a bare FragmentActivity. Tests wait on the list's child count or its
 * joined texts, load the next page with a simulated upward drag, and clear through a confirm
 * dialog. That dialog is opened either by the title button or by a MainSendEvent whose value picks
 * the tab: "2" for browsing, "1" for answers. Request counters installed with backend.on check
 * when a screen asks the backend and when it must not.
 */
package com.dordanor.dhsinglestore.footprints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.entity.User;
import cn.dordanor.manystores.fragment.zuji.DatiHistoryFragment;
import cn.dordanor.manystores.fragment.zuji.LiuLanHistoryFragment;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.map.PreviewOnlyActivity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.HistoryActivity;
import com.dordanor.dhsinglestore.url.Urls;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: browsing and answer history, the chat screens, the full-screen image; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FootprintsTest {

    @BeforeClass
    public static void backend() {
        Shop.backend.reset();
    }

    @Before
    public void fresh() {
        // Backend data is reset before each test, so a clear in one test never empties the next
        // test's lists.
        Shop.backend.reset();
    }

    private static void logIn() {
        // Unlike Shop.logIn, this only sets user 1 and leaves the backend data as it is.
        ToolApplication.setUser(GsonUtils.JsonToBean("{\"id\":\"1\"}", User.class));
    }

    /** All texts under v, in order, joined by "|". */
    static String texts(View v) {
        // Walks depth-first in child order: a day group yields its heading, then each row's name
        // and price, each followed by "|".
        StringBuilder sb = new StringBuilder();
        // Only the TextView's own visibility is checked, so text inside a hidden group is still
        // collected.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Scrolled to the end, a finger drags up on the pull-to-refresh view. */
    private static void pullUp(PullToRefreshScrollView v) {
        // The drag only asks for more when the scroll view is at its end.
        v.getRefreshableView().fullScroll(View.FOCUS_DOWN);
        long t = SystemClock.uptimeMillis();
        // Down at y 600, a move to 300 and up at 50 make a 550 px upward drag within 200 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before returning, so the caller can
        // find its list at once.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private static void confirm(String title) {
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, ((TextView) dlg.findViewById(R.id.title)).getText().toString());
        dlg.findViewById(R.id.queding).performClick();
        // Confirming must also dismiss the dialog.
        assertFalse(dlg.isShowing());
    }

    @Test
    public void historyScreenPagesMergesADayAndClears() {
        logIn();
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.myListView);
        // Page 1 forms two day groups, so the list has two children.
        Shop.waitUntil(() -> list.getChildCount() == 2);
        String page1 = texts(list);
        assertTrue(page1, page1.startsWith("2026-12-16|保温杯|¥10.00|"));
        assertTrue(page1, page1.contains("2026-12-15|茶叶礼盒|") && page1.endsWith("香薰蜡烛|¥100.00|"));
        assertEquals("历史足迹", ((TextView) a.findViewById(R.id.mTitle)).getText().toString());

        pullUp((PullToRefreshScrollView) a.findViewById(R.id.pullToRefreshScrollView));
        Shop.waitUntil(() -> texts(list).endsWith("手机支架|¥120.00|"));
        // Page 2's items fall on the last day shown, so they join that group instead of adding a
        // third child.
        assertEquals("page 2 goes on the same day", 2, list.getChildCount());

        // The title's right image opens the clear dialog.
        a.findViewById(R.id.mRightImg).performClick();
        confirm("确定清空历史足迹？");
        Shop.waitUntil(() -> list.getChildCount() == 0);
        assertEquals("浏览足迹已清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browsingTabAsksNothingLoggedOutThenClearsOnEvent() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Any request to the browsing endpoint counts and throws, so a request made while logged
        // out both fails and is caught.
        Shop.backend.on("AppData/NewAPI/FootPrint.aspx", r -> {
            asked.incrementAndGet();
            throw new AssertionError("asked while logged out");
        });
        FragmentActivity a = host(new LiuLanHistoryFragment());
        // Nothing marks a request that never happens, so the test waits 300 ms and idles before
        // reading the counter.
        Thread.sleep(300);
        Shop.waitUntil(() -> true);
        assertEquals(0, asked.get());

        // With fresh data and user 1 logged in, a new fragment fills two day groups.
        Shop.backend.reset();
        logIn();
        a = host(new LiuLanHistoryFragment());
        ListView list = a.findViewById(R.id.myListView);
        Shop.waitUntil(() -> list.getChildCount() == 2);
        // Event "2" targets the browsing tab and must ask before clearing; after the confirm, the
        // backend's footprint store is empty as well.
        EventBus.getDefault().post(new MainSendEvent("2"));
        confirm("确定清空浏览足迹？");
        Shop.waitUntil(() -> list.getChildCount() == 0);
        assertTrue(Shop.backend.store().footprints.isEmpty());
    }

    @Test
    public void answerHistoryPagesDropsARepeatedTitleAndClears() {
        logIn();
        FragmentActivity a = host(new DatiHistoryFragment());
        ListView list = a.findViewById(R.id.myListView);
        // The first page of answer records holds ten rows.
        Shop.waitUntil(() -> list.getChildCount() == 10);
        assertTrue(texts(list).startsWith("保温杯|答错 1 题|2026-12-20 10:00:00|蓝牙耳机|全部答对|"));

        pullUp((PullToRefreshScrollView) a.findViewById(R.id.pullToRefreshScrollView));
        Shop.waitUntil(() -> texts(list).endsWith("毛巾套装|全部答对|2026-12-09 10:00:00|"));
        assertEquals("the second 香薰蜡烛 opens page 2 and is dropped", 11, list.getChildCount());

        // Event "1" targets the answer tab.
        EventBus.getDefault().post(new MainSendEvent("1"));
        confirm("确定清空答题足迹？");
        Shop.waitUntil(() -> list.getChildCount() == 0);
        assertEquals("答题足迹已清空", ShadowToast.getTextOfLatestToast());
    }

    private static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The chat intents may not name a class, so the package manager resolves which activity
        // handles each one.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void back(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, and clicking it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void chatOpensAsTheImRoutesKeepsWhatIsSentAndGoesBack() {
        FragmentActivity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A private chat with target kf1 and title 店铺客服 must route to the conversation activity
        // showing that title.
        RongIM.getInstance().startPrivateChat(start, "kf1", "店铺客服");
        Activity chat = follow(start);
        assertEquals("ConversationActivity", chat.getClass().getSimpleName());
        assertEquals("店铺客服", ((TextView) chat.findViewById(R.id.mTitle)).getText().toString());
        View fragment = chat.findViewById(R.id.conversation);
        // The input is the first child of the fragment's second child and the send button is the
        // second; the test depends on this layout.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) fragment).getChildAt(1)).getChildAt(0);
        input.setText("在吗");
        ((ViewGroup) ((ViewGroup) fragment).getChildAt(1)).getChildAt(1).performClick();
        // A sent message must appear first among the fragment's texts.
        Shop.waitUntil(() -> texts(fragment).startsWith("在吗|"));
        back(chat);

        RongIM.getInstance().startConversationList(start);
        Activity list = follow(start);
        assertEquals("聊天列表", ((TextView) list.findViewById(R.id.mTitle)).getText().toString());
        // The list then shows exactly the one conversation just used.
        Shop.waitUntil(() -> texts(list.findViewById(R.id.conversationlist)).equals("店铺客服|"));
        back(list);
    }

    @Test
    public void fullScreenImageLoadsFromTheBackendAndATapCloses() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(Urls.url + "Upload/banner/1.jpg", Urls.url + "Upload/banner/2.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewOnlyActivity.class)
                .putExtra("position", 1).putStringArrayListExtra("images", images).putExtra("isDelete", true);
        PreviewOnlyActivity a = Robolectric.buildActivity(PreviewOnlyActivity.class, intent).setup().get();
        Fragment page = null;
        // The viewer builds one page fragment per image; the test finds the second page by its
        // img_url argument.
        Shop.waitUntil(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (images.get(1).equals(f.getArguments().getString("img_url"))) {
                page = f;
            }
        }
        View photo = page.getView().findViewById(R.id.preview_only);
        // Waits until the image loaded from the backend is set as a bitmap, then checks one of its
        // pixels.
        Shop.waitUntil(() -> ((android.widget.ImageView) photo).getDrawable() instanceof BitmapDrawable);
        BitmapDrawable d = (BitmapDrawable) ((android.widget.ImageView) photo).getDrawable();
        assertEquals(0xFF9E9E9E, d.getBitmap().getPixel(5, 5));
        photo.performClick();
        // A tap on the photo finishes the viewer.
        assertTrue(a.isFinishing());
    }

    @Test
    public void bothTabsComeBackFromTheBackStackAndAskNothingOnceLeftWhileClearing() throws Exception {
        logIn();
        // "2" runs the browsing fragment and "1" the answer fragment, with each event value
        // matching its tab.
        for (String tab : new String[] {"2", "1"}) {
            Fragment f = "2".equals(tab) ? new LiuLanHistoryFragment() : new DatiHistoryFragment();
            FragmentActivity a = host(f);
            // Replacing the fragment with an empty one on the back stack and popping it back
            // recreates the history view, so the list loads a second time.
            a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            a.getSupportFragmentManager().executePendingTransactions();
            a.getSupportFragmentManager().popBackStackImmediate();
            ListView list = a.findViewById(R.id.myListView);
            Shop.waitUntil(() -> list.getChildCount() > 0);
            Thread.sleep(1000);   // both loads (first shown, back from the stack) answered: the first fills the list too
            Shop.waitUntil(() -> true);

            EventBus.getDefault().post(new MainSendEvent(tab));
            confirm("2".equals(tab) ? "确定清空浏览足迹？" : "确定清空答题足迹？");
            AtomicInteger asked = new AtomicInteger();
            // The counter is installed only after the clear is confirmed, so it sees just the
            // later requests; it answers each with an empty object.
            Shop.backend.on("2".equals(tab) ? "AppData/NewAPI/FootPrint.aspx" : "AppData/NewAPI/AnswerRecord.aspx", r -> {
                asked.incrementAndGet();
                return new com.alibaba.fastjson.JSONObject();
            });
            // The fragment is removed right after the clear is confirmed, and the wait then checks
            // that the clear still emptied the backend's store.
            a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            Shop.waitUntil(() -> ("2".equals(tab) ? Shop.backend.store().footprints : Shop.backend.store().answerRecords).isEmpty());
            // Fixed sleeps around an idle give any late load time to run, and none of them may
            // reach the endpoint.
            Thread.sleep(1000);
            Shop.waitUntil(() -> true);
            Thread.sleep(500);
            assertEquals("a screen no longer shown loads nothing", 0, asked.get());
        }
    }
}
