/*
 * Tests the main screen's tab bar, its home, category and footprint tabs, and a home banner. It
 * also holds the static helpers that GoodsListTest imports: texts, started, click and pullUp. Each
 * test resets the backend, clears the user and calls Shop.clicksOn, then idles the main looper
 * when it ends. Logging in means placing a User parsed from JSON into ToolApplication without a
 * request. Cart rows are added to user 1's cart in the backend catalogue before the screen reads
 * them.
 */
package com.dordanor.dhsinglestore.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Banner;
import cn.dordanor.manystores.entity.Erji;
import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.entity.User;
import cn.dordanor.manystores.fragment.GouwuCheFragment;
import cn.dordanor.manystores.fragment.ShangpinFenleiFragment;
import cn.dordanor.manystores.utils.Advertisements;
import cn.dordanor.manystores.utils.GsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 7: the main screen with its tabs, the home tab, the category tab and the footprint tab, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void fresh() throws Exception {
        Shop.backend.reset();
        ToolApplication.setUser(null);
        Shop.clicksOn();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void logIn() {
        // Sets user 1 directly, the same id whose cart cartRow fills.
        ToolApplication.setUser(GsonUtils.JsonToBean("{\"id\":\"1\",\"name\":\"测试用户\",\"image\":\"\"}", User.class));
    }

    /** All visible texts under v, in order, joined by "|". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither do its children, so only text a
        // user could see is joined.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The activity the app asked to start next: its class and the given String extra. */
    static String started(Activity from, String extra) {
        // Idles first, so a start posted from a click handler has already happened; fails if
        // nothing was started or the intent has no component.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertNotNull(i.toString(), i.getComponent());
        // The regex keeps only what follows the last dot, so a start of goods 7 with extra goodsId
        // reads "ShangpinDetailActivity2:7", and a null extra leaves just the name.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + (extra == null ? "" : ":" + i.getStringExtra(extra));
    }

    static void click(AdapterView<?> list, int position) {
        // The view passed is a new one from the adapter, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Scrolled to the end, a finger drags up on the pull-to-refresh view. */
    static void pullUp(PullToRefreshScrollView v) {
        // Scrolls the inner view to its end first, so the drag begins at the bottom edge.
        v.getRefreshableView().scrollTo(0, Integer.MAX_VALUE);
        long t = SystemClock.uptimeMillis();
        // Down at y 600 and up at y 50, 200 ms later: a 550-pixel upward drag with no move events
        // in between.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    private static int centre(Drawable d) {
        // Expects a BitmapDrawable and returns the colour of its middle pixel, which tells apart
        // the icons a view shows.
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static ActivityController<StoreMainActivity> main(Intent intent) {
        return Robolectric.buildActivity(StoreMainActivity.class, intent).setup();
    }

    /**
     * Clicks the tab's child in the bar, then idles so the fragment switch is done before the
     * caller looks for the page.
     */
    private static void tab(StoreMainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.mainTabBar)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(StoreMainActivity a, Class<? extends Fragment> c) {
        // Returns the view of the first added fragment of the given class, and fails the test if
        // none is added.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    private static void cartRow(String id, int num) {
        // The row goes straight into user 1's cart in the backend; shopCarId and goodsId share the
        // given id, and skuid is empty.
        Shop.backend.store().catalog.cart("1").add(new JSONObject().fluentPut("shopCarId", id).fluentPut("goodsId", id)
                .fluentPut("skuid", "").fluentPut("num", num));
    }

    @Test
    public void mainScreenOpensTheAskedTabCountsTheCartGoesBackAndConnectsIm() throws Exception {
        logIn();
        cartRow("1", 2);
        // goods detail's "go to the cart" puts an int
        ActivityController<StoreMainActivity> c = main(new Intent().putExtra("come", 2));
        StoreMainActivity a = c.get();
        assertEquals(2, a.mNavigateTabBar.getCurrentSelectedTab());
        page(a, GouwuCheFragment.class);
        assertTrue(texts(a.findViewById(R.id.mainTabBar)).matches("首页\\|分类\\|.*购物车\\|足迹\\|我的\\|"));
        TextView badge = ((ViewGroup) a.findViewById(R.id.mainTabBar)).getChildAt(2).findViewById(R.id.point);
        // The badge sums num over the cart rows: one row of 2 shows 2; adding a row of 1 and
        // posting updatenum shows 3.
        Shop.waitUntil(() -> "2".equals(badge.getText().toString()));

        cartRow("2", 1);
        EventBus.getDefault().post(new MainSendEvent("updatenum"));
        Shop.waitUntil(() -> "3".equals(badge.getText().toString()));
        EventBus.getDefault().post(new MainSendEvent("tuichu"));
        // tuichu sets the badge to 0 at once, with no wait.
        assertEquals("0", badge.getText().toString());

        // RongIM keeps the connected user in a private field, read here by reflection; it must
        // become user 1 once the screen connects.
        Field f = RongIM.class.getDeclaredField("currentUserInfo");
        f.setAccessible(true);
        Shop.waitUntil(() -> {
            try {
                return f.get(RongIM.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("1", ((UserInfo) f.get(RongIM.getInstance())).getUserId());

        // The first back press, from the cart tab, returns to the home tab; a second one from home
        // starts an intent with CATEGORY_HOME.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, a.mNavigateTabBar.getCurrentSelectedTab());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // newIntent reaches the running screen: an int extra picks a tab by its index, while the
        // strings sousuo and mine pick tabs 1 and 4.
        c.newIntent(new Intent().putExtra("come", 3));
        assertEquals(3, a.mNavigateTabBar.getCurrentSelectedTab());
        // the search's string, to the running screen
        c.newIntent(new Intent().putExtra("come", "sousuo"));
        assertEquals(1, a.mNavigateTabBar.getCurrentSelectedTab());
        assertEquals(4, main(new Intent().putExtra("come", "mine")).get().mNavigateTabBar.getCurrentSelectedTab());
        c.pause().stop().destroy();
        // Destroying the screen must unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void deniedPermissionsAreAskedOnceNotAgainOnEachResume() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<StoreMainActivity> c = main(new Intent());
        // With the camera permission denied, setup requests permissions; after a pause and resume
        // the same request object must still be the last one, so nothing was asked again.
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // the prompt closes: the screen resumes
        c.pause().resume();
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
    }

    @Test
    public void homeShowsItsSectionsCountsDownPagesAndOpensEachEntry() {
        StoreMainActivity a = main(new Intent()).get();
        AdapterView<?> guess = a.findViewById(R.id.myGussGridView);
        LinearLayout rob = a.findViewById(R.id.rob_scrollLiner);
        // The home sections load separately, so all three counts are awaited together: six
        // guesses, three rush items and four today entries.
        Shop.waitUntil(() -> guess.getAdapter().getCount() == 6 && rob.getChildCount() == 3
                && ((AdapterView<?>) a.findViewById(R.id.todayGrid)).getAdapter().getCount() == 4);
        assertTrue(((TextView) a.findViewById(R.id.rob_time)).getText().toString().matches("\\d+点场"));
        assertTrue(texts(rob).startsWith("蓝牙耳机|¥15.00|¥20.00|台灯|¥29.00|¥40.00|"));
        assertEquals("茶叶礼盒|¥50.00|保温杯|¥10.00|手机支架|¥120.00|台灯|¥40.00|", texts(a.findViewById(R.id.hotmaket1)));
        TextView timer = a.findViewById(R.id.timerView);
        String left = timer.getText().toString();
        // After two seconds of looper time, the countdown text must compare lower as a string,
        // which holds while both texts share one format.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(left + " then " + timer.getText(), left.compareTo(timer.getText().toString()) > 0);

        pullUp(a.findViewById(R.id.pullToRefreshScrollView));
        // Pulling up appends six more guesses, a second page, for twelve in all.
        Shop.waitUntil(() -> guess.getAdapter().getCount() == 12);

        // Position 11, the last of twelve, opens goods 12.
        click(guess, 11);
        assertEquals("ShangpinDetailActivity2:12", started(a, "goodsId"));
        AdapterView<?> today = a.findViewById(R.id.todayGrid);
        // Today's entries open different screens by position: entry 0 opens special 1 and entry 2
        // opens shop 1.
        click(today, 0);
        assertEquals("FoodStreetActivtiy:1", started(a, "specialId"));
        click(today, 2);
        assertEquals("DianPuActivity:1", started(a, "shopId"));
        rob.getChildAt(1).performClick();
        assertEquals("ShangpinDetailActivity2:4", started(a, "goodsId"));
        a.findViewById(R.id.rob_more).performClick();
        assertEquals("RushPurchaseActivity", started(a, null));
        // The rush screen is built apart from the intent started above; its third item opens goods
        // 7.
        RushPurchaseActivity rush = Robolectric.setupActivity(RushPurchaseActivity.class);
        AdapterView<?> all = rush.findViewById(R.id.myGridView);
        Shop.waitUntil(() -> all.getAdapter().getCount() == 3);
        click(all, 2);
        assertEquals("ShangpinDetailActivity2:7", started(rush, "goodsId"));
        a.findViewById(R.id.mTitle).performClick();
        assertEquals("SearchActivity", started(a, null));
        // With nobody logged in, the title's right button starts the login screen.
        a.findViewById(R.id.mRight).performClick();
        assertEquals("StoreLoginActivity", started(a, null));
    }

    @Test
    public void categoryTabListsBothLevelsAndBrandsOpensTheGoodsAndShowsUnreadMessages() {
        logIn();
        StoreMainActivity a = main(new Intent()).get();
        tab(a, 1);
        ListView one = a.findViewById(R.id.listone);
        ListView two = a.findViewById(R.id.listtwo);
        // The category tab loads three first-level types and the second-level list of the first
        // type, which has two entries.
        Shop.waitUntil(() -> one.getAdapter() != null && one.getAdapter().getCount() == 3
                && two.getAdapter() != null && two.getAdapter().getCount() == 2);
        TextView right = page(a, ShangpinFenleiFragment.class).findViewById(R.id.mRight);
        // 3 unread messages: the red icon
        Shop.waitUntil(() -> centre(right.getCompoundDrawables()[1]) == 0xFFE21918);

        click(one, 1);
        // Clicking the second first-level type reloads the second list; its second entry opens the
        // goods search with typeId 22.
        Shop.waitUntil(() -> ((Erji) two.getAdapter().getItem(0)).getTypeName().equals("灯具"));
        two.getAdapter().getView(1, null, two).performClick();
        assertEquals("Search_GoodsActivity:22", started(a, "typeId"));

        // The brand list is in the same screen; the third brand opens the search with brandId 3.
        a.findViewById(R.id.pinpai).performClick();
        ListView brands = a.findViewById(R.id.list);
        Shop.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 3);
        click(brands, 2);
        assertEquals("Search_GoodsActivity:3", started(a, "brandId"));
    }

    @Test
    public void footprintTabAsksForLoginAndClearsTheListShown() {
        StoreMainActivity a = main(new Intent()).get();
        tab(a, 3);
        // Opening tab 3 with nobody logged in starts the login screen.
        assertEquals("StoreLoginActivity", started(a, null));

        logIn();
        // Once logged in, the clear button asks for confirmation, and confirming empties the
        // backend's footprints.
        a.findViewById(R.id.titRight).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清空浏览足迹？", ((TextView) dlg.findViewById(R.id.title)).getText().toString());
        dlg.findViewById(R.id.queding).performClick();
        Shop.waitUntil(() -> Shop.backend.store().footprints.isEmpty());

        // rb1 switches to the other footprint list, and the same clear button then asks with the
        // other title.
        a.findViewById(R.id.rb1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.titRight).performClick();
        dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清空答题足迹？", ((TextView) dlg.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aHomeBannerOfAnotherTypeOpensNothing() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A banner of type 3, shown in a plain Activity through Advertisements, must start no
        // activity when its image is clicked.
        Banner banner = GsonUtils.JsonToBean("{\"imgUrl\":\"\",\"type\":\"3\",\"id\":\"1\"}", Banner.class);
        a.setContentView(new Advertisements(a, false, a.getLayoutInflater(), 2000, "shouye").initView(Collections.singletonList(banner)));
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ivAdvertise).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
