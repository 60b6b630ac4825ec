/*
 * Tests the settings screen and the account security screen. On settings it covers the push
 * switch, the about page, the security entry and log-out. On security it covers each row. Checks
 * go to the backend user record, the push state, the saved preferences and the event bus. Events
 * is registered only around the log-out click, so it records the message posted then. A second
 * test clears the user to check the logged-out behaviour.
 */
package cn.dordanor.manystores.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.utils.PreferencesService;
import cn.jpush.android.api.JPushInterface;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.dhsinglestore.module.pwd.PwdGetCodeActivity;
import com.dordanor.dhsinglestore.module.pwd.PwdSetActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 and 2: settings, account security. */
public class SettingsTest extends AccountTestBase {

    /**
     * Subscriber that EventBus calls through onEventMainThread; keeps the last string message it
     * got.
     */
    public static class Events {
        String got;

        public void onEventMainThread(MainSendEvent e) {
            got = e.getStringMsgData();
        }
    }

    @Test
    public void settingsSwitchPushAboutAndLogOut() {
        // An "ispush" extra of "1" starts the switch checked.
        ShezhiActivity a = start(ShezhiActivity.class, "ispush", "1");
        assertEquals("1.0", text(a, R.id.version));
        CheckBox push = (CheckBox) a.findViewById(R.id.tuisongcheck);
        assertTrue(push.isChecked());
        // Each toggle flips isPush on the backend between "2" and "1" and stops or resumes push to
        // match.
        push.performClick();
        Shop.waitUntil(() -> "2".equals(user().getString("isPush")));
        assertTrue(JPushInterface.isPushStopped(a));
        push.performClick();
        Shop.waitUntil(() -> "1".equals(user().getString("isPush")));
        assertFalse(JPushInterface.isPushStopped(a));

        click(a, R.id.guanyumin);
        Intent about = next(a);
        assertEquals(MyWebView.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        click(a, R.id.zhanghuanquan);
        assertEquals(ZhanghuAnquanActivity.class.getName(), nextName(a));

        Events events = new Events();
        EventBus.getDefault().register(events);
        click(a, R.id.tuichu);
        // The confirm dialog's title and button are found by the app's own ids inside the dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出账号?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.queding).performClick();
        Shop.waitUntil(a::isFinishing);
        // Unregistered right after the screen finishes so the subscriber only sees the log-out
        // event.
        EventBus.getDefault().unregister(events);
        // Log-out finishes with result code 403, clears the logged-in user and the saved name,
        // posts "tuichu" and stops push.
        assertEquals(403, shadowOf(a).getResultCode());
        assertFalse(ToolApplication.checkUserLogin());
        assertEquals("", new PreferencesService(a).getname());
        assertEquals("tuichu", events.got);
        assertTrue(JPushInterface.isPushStopped(a));
    }

    @Test
    public void settingsLoggedOutSendsToLogin() {
        // With a null user, log-out only toasts and the security row opens the login screen.
        ToolApplication.setUser(null);
        ShezhiActivity a = start(ShezhiActivity.class, "ispush", "0");
        click(a, R.id.tuichu);
        toast("您还没有登录哦！");
        click(a, R.id.zhanghuanquan);
        assertEquals(StoreLoginActivity.class.getName(), nextName(a));
    }

    @Test
    public void accountSecurityShowsAndOpensEachRow() {
        ZhanghuAnquanActivity a = start(ZhanghuAnquanActivity.class);
        assertEquals("138****0000", text(a, R.id.phone));
        // The email keeps only its first and last characters.
        assertEquals("s****e", text(a, R.id.youxiang));
        // The pay-password label is filled asynchronously; with no pay password stored it offers
        // to set one.
        Shop.waitUntil(() -> "设置支付密码".equals(text(a, R.id.bt_pay_set_pwd)));
        click(a, R.id.changephone);
        Intent phone = next(a);
        assertEquals(XiugaiPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("13800000000", phone.getStringExtra("phone"));
        click(a, R.id.changepass);
        assertEquals(XiugaiMimaActivity.class.getName(), nextName(a));
        click(a, R.id.bt_pay_set_pwd);
        assertEquals(PwdGetCodeActivity.class.getName(), nextName(a));
        click(a, R.id.bt_pay_change_pwd);
        Intent change = next(a);
        assertEquals(PwdSetActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("PwdSetActivity_Type_1", change.getStringExtra("PwdSetActivity_Type"));
        click(a, R.id.changeyouxiang);
        // The email row starts no activity.
        assertNull(next(a));

        // With a pay password stored, a new instance shows the other label.
        user().put("payPwd", "x");
        ZhanghuAnquanActivity b = start(ZhanghuAnquanActivity.class);
        Shop.waitUntil(() -> "忘记支付密码".equals(text(b, R.id.bt_pay_set_pwd)));
    }
}
