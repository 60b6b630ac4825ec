/*
 * Base for the order tests. Before the class it makes sure the test backend exists, and before
 * each test it resets that backend and logs user 1 in. Its helpers post forms straight to the
 * backend, start activities with Robolectric and read their views. Subclasses use them in one
 * order: build data with order(), or read it with user() and detail(); start() a screen; act with
 * click() or a row's click; wait with toast() or Shop.waitUntil; and follow next() into the
 * following screen.
 */
package cn.dordanor.manystores.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.GoodsInfoEntity;
import cn.dordanor.manystores.entity.ShopCarEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.entity.ChooseBuyEntity;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the seed user (id 1: balance 100.00, addresses 张三 (default) and 李四) is logged in against a fresh backend. */
@RunWith(RobolectricTestRunner.class)
public abstract class OrderTestBase {

    @BeforeClass
    public static void backend() {
        // Reading Shop.backend runs Shop's static initializer, which sets the shop.url and
        // fenxiao.url properties before any activity reads them; the returned address itself is
        // unused.
        Shop.backend.baseUrl();
    }

    @Before
    public void login() {
        // Each test starts from fresh backend data, so orders created or paid in one test never
        // reach the next.
        Shop.logIn();
    }

    /**
     * This is user 1's record in the backend's store. Tests read its balance and counters from it
     * and put a pay password into it.
     */
    static JSONObject user() {
        return Shop.backend.store().users.get("1");
    }

    /** The goodsInfo extra as goods detail builds it: one shop ("1"), one goods line. */
    static String goodsInfo(String price, String count) {
        // Price and count pass through unchanged as strings. The shop id, goods id 1 and the zero
        // sku and cart ids fix everything else, and fastjson serializes the whole tree.
        GoodsInfoEntity g = new GoodsInfoEntity();
        g.setGoodsId("1");
        g.setGoodsName("保温杯");
        g.setGoodsPrice(price);
        g.setGoodsCount(count);
        g.setGoodsType("5kg");
        g.setSkuid("0");
        g.setShopCarId("0");
        ShopCarEntity s = new ShopCarEntity();
        s.setShopId("1");
        s.setShopName("单店自营");
        s.setGoodsInfo(Collections.singletonList(g));
        ChooseBuyEntity c = new ChooseBuyEntity();
        c.setUserId("1");
        c.setShopInfo(Collections.singletonList(s));
        return JSON.toJSONString(c);
    }

    /** An unpaid order made through the interface: goods, express (8.00), coupon id or "". */
    static JSONObject order(String price, String count, String coupon) throws Exception {
        // The single shop entry is taken back out as a JSON object so the transport and coupon
        // fields can be added before it is sent.
        JSONObject shop = JSON.parseObject(goodsInfo(price, count)).getJSONArray("shopInfo").getJSONObject(0);
        shop.put("transportId", "1");
        shop.put("preferentialId", coupon);
        // The one-element order array is URL-encoded into the form. The whole answer is returned,
        // and callers take its "info" object for orderId and totalPrice.
        return post("AppData/Order/Create.aspx", "userId=1&addressId=1&orderInfo=" + URLEncoder.encode("[" + shop + "]", "UTF-8"));
    }

    /** A form POST straight to the backend stand-in; its answer. */
    static JSONObject post(String path, String form) throws Exception {
        return JSON.parseObject(Shop.post(path, form));
    }

    static JSONObject detail(String orderId) throws Exception {
        // Only the "info" object is returned; tests compare its "state", which is "1" after a
        // balance payment, for example.
        return post("AppData/Order/OrderDetail.aspx", "userId=1&orderId=" + orderId).getJSONObject("info");
    }

    static <T extends Activity> T start(Class<T> c, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras come as name/value pairs, so ("come", "daishouhuo") becomes one String extra. An
        // odd count throws ArrayIndexOutOfBoundsException, and a value that is not Serializable
        // fails the cast.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return start(intent);
    }

    static <T extends Activity> T start(Intent intent) {
        @SuppressWarnings("unchecked")
        T a = (T) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // An always-true condition makes waitUntil idle the main looper exactly once, which runs
        // whatever the activity posted while starting.
        Shop.waitUntil(() -> true);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unloadable class fails the test as an assertion, so callers need not declare the
            // checked exception.
            throw new AssertionError(e);
        }
    }

    static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread; answers that arrive from
        // worker threads still need a waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toast(String s) {
        // Polls until the latest toast has exactly this text, and fails after Shop.waitUntil's
        // 30-second limit.
        Shop.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(Activity a) {
        // Each call takes the next started intent off the shadow's queue, so a second call returns
        // the one after it, or null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Rows of a list (without its header and footer). */
    static int rows(ListView list) {
        // Example: 4 adapter entries with one header and one footer give 2 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i as the list shows it. */
    static View row(ListView list, int i) {
        // Builds a new view from the adapter with nothing to recycle, at the position shifted past
        // the headers. It is not the view on screen, but it carries the same bindings and click
        // listeners.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }
}
