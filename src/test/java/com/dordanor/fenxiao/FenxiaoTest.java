/*
 * Drives the distribution module's activities under Robolectric, with Shop.backend reset before
 * each test and user 1 signed in. Each test clicks views and types into fields, then polls with
 * Shop.waitUntil until the rendered text or the latest toast shows what is expected, because
 * server answers arrive asynchronously. screen() lays the window out on a 720x4000 canvas and
 * joins the visible texts with "|", so expectations are written as "|"-joined runs. Robolectric
 * only records started activities: next() builds each one from the intent its parent started, and
 * results are handed back through receiveResult.
 */
package com.dordanor.fenxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordanor.manystores.entity.User;
import cn.dordanor.manystores.utils.PreferencesService;

import com.alibaba.fastjson.JSON;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.fenxiao.activity.ChangePasswordActivity;
import com.dordanor.fenxiao.activity.ForgetPasswordActivity;
import com.dordanor.fenxiao.activity.JinJiActivity;
import com.dordanor.fenxiao.activity.MainActivity;
import com.dordanor.fenxiao.activity.MyInfoActivity;
import com.dordanor.fenxiao.activity.TiXainPageActivity;
import com.dordanor.fenxiao.activity.TiXianActivity;
import com.dordanor.fenxiao.activity.TuigGungActivity;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Utils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import stub.backend.ShopBackend;
import stub.backend.Store;

/** The distribution module run as a user would, against the backend stand-in; seed user 1 is the distributor. */
@RunWith(RobolectricTestRunner.class)
public class FenxiaoTest {
    /**
     * The backend's data, read after an action to check what the server kept: users, their
     * password hashes and the sms codes it sent.
     */
    private Store store;

    @Before
    public void signIn() {
        // The reset comes first so that every test starts from the seed data, whatever earlier
        // tests changed.
        Shop.backend.reset();
        store = Shop.backend.store();
        // A User holding only id "1" is enough to count as signed in. Screens that need more fetch
        // it from the backend.
        ToolApplication.setUser(new Gson().fromJson("{\"id\":\"1\"}", User.class));
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "推广奖励" belongs to the first tab, so it shows the home page finished loading before any
        // tab is switched.
        waitFor(a, "推广奖励");
        click(a, R.id.rb_main_2);
        waitFor(a, "分销中心上线");
        assertFalse(screen(a).contains("推广奖励"));
        click(a, R.id.rb_main_3);
        waitFor(a, "团队人数: 2");
        // Team members come in the order the list draws them, each name followed by its level. The
        // full-width spaces are part of the second row's text.
        assertTrue(screen(a).contains("张三  二级分销商|\u3000\u3000李四  会员"));
        click(a, R.id.rb_main_4);
        waitFor(a, "¥500.00");
        // Opening the fourth tab leaves the signed-in id copied into ConstantValues.UserId, which
        // other tests read again.
        assertEquals("1", ConstantValues.UserId);
        click(a, R.id.rb_main_1);
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());   // each tab keeps its page
        // The first back press only shows a toast and keeps the activity. A second press right
        // after it finishes the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aScreenMadeAgainShowsOneTabPage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.rb_main_3);
        waitFor(c.get(), "团队人数: 2");
        MainActivity a = c.recreate().get();   // e.g. turned: the team tab stays checked
        waitFor(a, "团队人数: 2");
        click(a, R.id.rb_main_1);
        waitFor(a, "推广奖励");
        assertFalse(screen(a).contains("团队人数"));
        // Only the team and home tabs have been shown since the rebuild. The count of two
        // fragments shows the rebuilt activity holds just those pages.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void recordListsRefreshAndLoadMore() {
        MainActivity a = mine();
        click(a, R.id.rl_tuiguang);
        TuigGungActivity t = next(a, TuigGungActivity.class);
        // The first page ends before 褚四's record, which is how the later checks tell a loaded
        // second page from a reset list.
        waitFor(t, "推广会员冯二|+10.00|2018-05-11 10:00");
        assertFalse(screen(t).contains("推广会员褚四"));
        // "查看更多" appends the next page, so records from both pages now show together.
        clickText(t, "查看更多");
        waitFor(t, "推广会员褚四");
        assertTrue(screen(t).contains("推广会员张三"));
        // A 300-pixel pull counts as a refresh and brings the list back to its first page alone.
        // The 40-pixel pull in fieldChecksAndShortPullsDoNothing does not.
        pull(t.findViewById(R.id.lv), 300);
        waitFor(t, "推广会员冯二");
        assertFalse(screen(t).contains("推广会员褚四"));
        click(a, R.id.rl_tixian_list);
        // Each record screen is started from the main activity's "mine" tab, so next() is always
        // asked of a.
        waitFor(next(a, TiXianActivity.class), "¥100.00|已到账");
        click(a, R.id.rl_jinji);
        JinJiActivity j = next(a, JinJiActivity.class);
        waitFor(j, "晋级为一级分销商");
        clickText(j, "查看更多");
        // Asking for more when nothing is left shows the "暂无数据" toast and adds no rows.
        Shop.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawChecksSendsAndReportsBack() {
        MainActivity a = mine();
        click(a, R.id.rl_tixian);
        // The withdraw page is started for a result. Its intent is kept so the same request can be
        // answered at the end.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        TiXainPageActivity w = Robolectric.buildActivity(TiXainPageActivity.class, r.intent).setup().get();
        // The bank card, holder and the ¥500.00 balance come from the seed user before anything is
        // typed.
        assertTrue(screen(w).contains("中国银行|6222020000000000001|测试用户|¥500.00"));
        // Each submit is checked in turn: an empty amount is caught first, then an empty password,
        // then a wrong password, and only then the balance.
        submit(w, R.id.tv_sumbint, "请输入提现金额");
        type(w, R.id.et_01, "600");
        submit(w, R.id.tv_sumbint, "请输入提密码");
        type(w, R.id.et_02, "000000");
        submit(w, R.id.tv_sumbint, "提现密码错误");
        type(w, R.id.et_02, "654321");
        // With the right password, 600 is over the 500 balance and is refused.
        submit(w, R.id.tv_sumbint, "余额不足");
        type(w, R.id.et_01, "50");
        // 50 is within the balance and is accepted. The page closes with result code 1.
        submit(w, R.id.tv_sumbint, "提现申请已提交");
        assertTrue(w.isFinishing());
        assertEquals(1, shadowOf(w).getResultCode());
        // Handing result 1 back makes the main page load the balance again: 500.00 - 50 = 450.00.
        shadowOf(a).receiveResult(r.intent, 1, null);
        waitFor(a, "¥450.00");
    }

    @Test
    public void forgottenPasswordCodeCountdownReset() throws Exception {
        // The "status" extra of "1" picks the login-password variant of the change-password page,
        // which offers the forgot link.
        Activity c = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("status", "1")).setup().get();
        click(c, R.id.tv_forget);
        ForgetPasswordActivity f = next(c, ForgetPasswordActivity.class);
        // Asking for a code with no phone typed only shows the prompt and sends nothing.
        submit(f, R.id.tv_code, "请输入手机号码!");
        type(f, R.id.et_phone_number, "13800000000");
        click(f, R.id.tv_code);
        // After a code is sent, the button counts down. The pattern accepts any shown value from
        // 50 to 69 seconds, so a slow poll still matches.
        Shop.waitUntil(() -> screen(f).matches(".*\\|[56]\\d秒\\|.*"));
        submit(f, R.id.tv_sumbint, "请输入正确的验证码!");
        type(f, R.id.et_code, "x");
        type(f, R.id.et_pw_01, "abc");
        // "abc" is refused for length, while the six-letter "abcdef" passes that check.
        submit(f, R.id.tv_sumbint, "请输入大于六位数的密码!");
        type(f, R.id.et_pw_01, "abcdef");
        type(f, R.id.et_pw_02, "abcdeg");
        submit(f, R.id.tv_sumbint, "请输入正确的密码!");
        type(f, R.id.et_pw_02, "abcdef");
        submit(f, R.id.tv_sumbint, "验证码错误");   // the server checks the code: the app never gets it
        // The code is read from the backend's own table under the phone it was sent to.
        type(f, R.id.et_code, store.codes.get("13800000000"));
        submit(f, R.id.tv_sumbint, "密码已重置，请重新登录");
        assertTrue(f.isFinishing());
        assertEquals(StoreLoginActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        // The server keeps a hash of the new password, not the text. "abcdef" is stored as md5("a"
        // + SALT + "bcdef").
        assertEquals(ShopBackend.md5("a" + ShopBackend.SALT + "bcdef"), store.users.get("1").getString("password"));
        // Running the main looper 61 seconds on ends the countdown, and the button shows its label
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(screen(f).contains("获取验证码"));
    }

    @Test
    public void myInfoChangesPasswordsAndLogsOut() throws Exception {
        ToolApplication app = (ToolApplication) RuntimeEnvironment.getApplication();
        // The saved phone and password are what the logout at the end must clear.
        // aColdStartWithASavedSignInShowsTheUsersData shows that saved values alone sign a fresh
        // start in.
        new PreferencesService(app).savename("13800000000", "123456");
        MainActivity a = mine();
        click(a, R.id.rl_info);
        MyInfoActivity m = next(a, MyInfoActivity.class);
        assertTrue(screen(m).contains("13800000000|姓名|测试用户|身份证号|110101199001011234|开户银行|中国银行"));
        click(m, R.id.rl_change_loging_pw);
        ChangePasswordActivity c = next(m, ChangePasswordActivity.class);
        assertTrue(screen(c).contains("修改登录密码"));
        type(c, R.id.et_old, "123456");
        type(c, R.id.et_new, "1234567");
        // The two new passwords differ, since et_new2 is still empty, so the request never reaches
        // the server.
        submit(c, R.id.tv_sumbint, "两次输入的密码不一致!");
        type(c, R.id.et_new2, "1234567");
        submit(c, R.id.tv_sumbint, "登录密码已修改");
        assertTrue(c.isFinishing());
        // "1234567" is stored as md5("1" + SALT + "234567").
        assertEquals(ShopBackend.md5("1" + ShopBackend.SALT + "234567"), store.users.get("1").getString("password"));
        click(m, R.id.rl_jiaoyi);
        c = next(m, ChangePasswordActivity.class);
        assertTrue(screen(c).contains("修改提现密码"));
        // The pay-password variant checks the old value on the server. "000000" is refused and the
        // seed's "654321" is accepted.
        type(c, R.id.et_old, "000000");
        type(c, R.id.et_new, "111111");
        type(c, R.id.et_new2, "111111");
        submit(c, R.id.tv_sumbint, "原密码错误");
        type(c, R.id.et_old, "654321");
        submit(c, R.id.tv_sumbint, "提现密码已修改");
        // Logging out finishes the info page and starts the store login screen.
        click(m, R.id.finish_login);
        assertTrue(m.isFinishing());
        assertEquals(StoreLoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        app.onCreate();   // started again: nobody is signed in
        // After a restart no user is signed in, so the logout also removed the saved phone and
        // password.
        assertFalse(ToolApplication.checkUserLogin());
    }

    @Test
    public void aColdStartWithASavedSignInShowsTheUsersData() {
        // With no user held in memory, the sign-in can only come from the values saved in
        // preferences.
        ToolApplication.setUser(null);
        ToolApplication app = (ToolApplication) RuntimeEnvironment.getApplication();
        new PreferencesService(app).savename("13800000000", "123456");
        app.onCreate();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(a, "推广奖励");
        click(a, R.id.rb_main_3);
        waitFor(a, "团队人数: 2");
    }

    @Test
    public void aPageDroppedByTheSignInsAnswerTakesItsPendingAnswerQuietly() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        // Every banner request blocks until the latch opens, so the page made before sign-in still
        // has its request pending when the sign-in event arrives.
        Shop.backend.on("AppData/user/banner.aspx", r -> {
            held.await();
            return JSON.parseObject("{\"result\":\"success\",\"info\":[{\"image\":\"images/banner1.png\"}]}");
        });
        ToolApplication.setUser(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting a User on the EventBus stands for the sign-in answer. The transactions run next,
        // so the page it drops is gone before its banner answer is released.
        EventBus.getDefault().post(new User());
        a.getSupportFragmentManager().executePendingTransactions();
        held.countDown();
        // The sleep gives the released request time to answer the dropped page. The test must
        // survive that, and the new page must still get its banner adapter.
        Thread.sleep(1000);
        Shop.waitUntil(() -> ((ViewPager) a.findViewById(R.id.vp_banner)).getAdapter() != null);
    }

    @Test
    public void withoutSignInTheServerAsksForIt() {
        ToolApplication.setUser(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Without sign-in, no id is copied into ConstantValues.UserId.
        assertEquals("", ConstantValues.UserId);
    }

    @Test
    public void fieldChecksAndShortPullsDoNothing() {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setText("  ");
        // hasText ignores whitespace, and trimmedText returns the text without its outer spaces.
        assertFalse(Utils.hasText(e));
        e.setText(" 5 ");
        assertTrue(Utils.hasText(e));
        assertEquals("5", Utils.trimmedText(e));
        TuigGungActivity t = Robolectric.buildActivity(TuigGungActivity.class).setup().get();
        waitFor(t, "推广会员冯二");
        String before = screen(t);
        // A 40-pixel pull is below the refresh distance, so the screen text stays exactly as
        // before.
        pull(t.findViewById(R.id.lv), 40);
        assertEquals(before, screen(t));
    }

    /**
     * Opens the main activity on its fourth tab and waits for the seed balance of ¥500.00, so
     * callers start with the account loaded.
     */
    private MainActivity mine() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a, R.id.rb_main_4);
        waitFor(a, "¥500.00");
        return a;
    }

    /**
     * Takes the intent the activity last started, checks it names cls, and builds that activity
     * from it. It fails if nothing was started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as fragment switches and
        // answers already delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the toast it leads to. */
    private static void submit(Activity a, int id, String toast) {
        // Clearing old toasts keeps a message left over from an earlier step with the same text
        // from ending the wait at once.
        ShadowToast.reset();
        click(a, id);
        Shop.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickText(Activity a, String text) {
        // screen() is called for its layout pass. List rows only exist after layout, so without it
        // their texts could not be found.
        screen(a);
        find(a.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * text. It returns null when none matches, so a click on a missing text throws a
     * NullPointerException.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop condition also tests instanceof, so a plain View simply has no children to
        // visit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** A finger pulling the list down by dy pixels. */
    private static void pull(View lv, int dy) {
        // All four events share one time, so the gesture reads as instant. Only the distance moved
        // decides the outcome.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 10 + dy / 2},
                {MotionEvent.ACTION_MOVE, 10 + dy}, {MotionEvent.ACTION_UP, 10 + dy}}) {
            // x stays at 50 while y runs 10, 10+dy/2, 10+dy, 10+dy. With dy = 300 that is 10, 160,
            // 310, 310.
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    private static void waitFor(Activity a, String text) {
        Shop.waitUntil(() -> screen(a).contains(text));
    }

    /** The texts on the screen, in order, joined by "|" (a tall screen, so that whole lists show). */
    private static String screen(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact specs of 720 by 4000 pixels make the window tall enough that lists create every
        // row, so texts below a real screen's fold are included.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Invisible and gone views are both skipped, along with all their children, so hidden
        // pages and dialogs add no text.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the joined string never holds "||".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
