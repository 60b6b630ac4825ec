/*
 * Base for Robolectric tests of account screens. Before each test the backend is reset and user 1
 * is logged in. Static helpers start activities, read, fill and click views, and inspect toasts,
 * started intents and list rows. Only toast waits for a backend answer.
 */
package cn.dordanor.manystores.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.utils.PreferencesService;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 3's screens: the seed user (13800000000 / 123456, id 1) is logged in against a fresh backend. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {

    /**
     * Touching Shop.backend loads Shop, whose static setup starts the backend and sets shop.url
     * and fenxiao.url before any activity reads them.
     */
    @BeforeClass
    public static void backend() {
        Shop.backend.baseUrl();
    }

    @Before
    public void login() {
        Shop.logIn();
        new PreferencesService(RuntimeEnvironment.getApplication()).savename("13800000000", "123456");
    }

    static JSONObject user() {
        return Shop.backend.store().users.get("1");
    }

    static <T extends Activity> T start(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras are key, value pairs: ("id", "5") puts id=5 as a String extra. An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(c, intent);
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // The condition already holds, so this only idles the main looper once; it runs posted
        // work but does not wait for network answers.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        Shop.waitUntil(() -> true);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        // The listener runs at once, but nothing it posts runs until toast or Shop.waitUntil idles
        // the looper.
        a.findViewById(id).performClick();
    }

    /** Waits for the toast with this text. */
    static void toast(String s) {
        // Only the latest toast is compared, so a match that a later toast replaced is missed, and
        // the wait fails after 30 seconds.
        Shop.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity started (the permission dialog's aside). */
    static Intent next(Activity a) {
        // Each call removes the intent from Robolectric's queue. Intents without a component are
        // skipped, and null means the queue is empty.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null && i.getComponent() == null ? next(a) : i;
    }

    /** The started activity's class name (null when none was started). */
    static String nextName(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Row i of a list as shown: its texts joined by "|". */
    static String row(ListView list, int i) {
        ListAdapter ad = list.getAdapter();
        // With header views, positions count the headers first: with one header, row 0 is position
        // 1. The fresh row view must hold row_title, row_value and row_time.
        View v = ad.getView(i + (ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getHeadersCount() : 0), null, list);
        return ((TextView) v.findViewById(R.id.row_title)).getText() + "|" + ((TextView) v.findViewById(R.id.row_value)).getText()
                + "|" + ((TextView) v.findViewById(R.id.row_time)).getText();
    }

    static int rows(ListView list) {
        ListAdapter ad = list.getAdapter();
        // Counts the wrapped adapter, so headers and footers are left out; with no adapter there
        // are 0 rows.
        return ad == null ? 0 : ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter().getCount() : ad.getCount();
    }
}
