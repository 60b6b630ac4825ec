package com.dordanor.dhsinglestore.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordanor.dhsinglestore.Shop;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7 (goods detail, cart, "mine"): the seed user 1 is logged in against a fresh backend. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShoppingBase {

    @BeforeClass
    public static void backend() {
        Shop.backend.baseUrl();
    }

    /** Fresh backend; clicks let through (a test may end mid-click) and the main screen's permissions granted. */
    @Before
    public void logIn() throws Exception {
        Shop.logIn();
        Shop.clicksOn();
    }

    static <T extends Activity> T start(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T a = Robolectric.buildActivity(c, intent).setup().get();
        Shop.waitUntil(() -> true);
        return a;
    }

    /** All texts under v not hidden (within v), in order, joined by "|". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the first visible view under root showing this text. */
    static void clickText(View root, String s) {
        View v = find(root, s);
        if (v == null) {
            throw new AssertionError("no \"" + s + "\" in " + texts(root));
        }
        v.performClick();
        Shop.waitUntil(() -> true);
    }

    private static View find(View v, String s) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && s.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Row i of a list or grid, made by its adapter (once the list's answer has filled it that far). */
    static View row(AdapterView<?> list, int i) {
        Shop.waitUntil(() -> list.getAdapter().getCount() > i);
        Adapter ad = list.getAdapter();
        return ad.getView(i, null, list);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void toast(String s) {
        Shop.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The class name of the next screen the activity started. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
