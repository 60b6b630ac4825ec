/*
 * Exercises start-up, phone login, registration, QQ sign-in and password reset. Outcomes are read
 * from toasts, started intents, activity results, saved preferences and the user held by
 * ToolApplication. The backend and the logged-in user are static and shared, so each test resets
 * the backend and clears the user first. Requests run asynchronously, so the tests wait through
 * Shop.waitUntil. SMS codes to type are read back from the backend's codes map after they are
 * requested.
 */
package com.dordanor.dhsinglestore.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.utils.SZWUtils;
import com.szw.framelibrary.app.MyApplication;

import cn.dordanor.manystores.activity.LosePassActivity;
import cn.dordanor.manystores.activity.ZhuceActivity;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.PreferencesService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up, log in, register, third-party sign-in and forgotten password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * After a reset this phone logs in with the password 123456 as user 1.
     */
    private static final String PHONE = "13800000000";

    @Before
    public void setUp() {
        Shop.backend.reset();
        ToolApplication.setUser(null);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Reads the latest toast only after Shop.waitUntil returns; its condition is true at once,
        // so the call waits on no state of its own.
        Shop.waitUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordIsHashedWithTheSaltAfterItsFirstCharacter() throws Exception {
        // md5("1" + salt + "23456"): the form the backend stores
        assertEquals("90326b19fcc134c6623ee31643f84e47", SZWUtils.INSTANCE.getMd5Pwd("123456"));
    }

    @Test
    public void startUpLogsInSilentlyWithSavedCredentials() {
        ToolApplication app = (ToolApplication) RuntimeEnvironment.getApplication();
        // Nobody is logged in until onCreate runs again with the name and password already saved
        // in preferences.
        assertFalse(ToolApplication.checkUserLogin());
        new PreferencesService(app).savename(PHONE, "123456");
        app.onCreate();
        // Start-up logs in without any screen; afterwards the user id must be 1 and
        // ToolApplication.db must be set.
        Shop.waitUntil(ToolApplication::checkUserLogin);
        assertEquals("1", ToolApplication.getLoginUserId());
        assertNotNull(ToolApplication.db);
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        StoreLoginActivity a = Robolectric.setupActivity(StoreLoginActivity.class);
        // With both fields empty, the click only shows the toast asserted next.
        a.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的用户名和密码！", toast());

        type(a, R.id.phone, PHONE);
        type(a, R.id.pass, "wrong1");
        a.findViewById(R.id.login).performClick();
        // A wrong password gets the backend's error toast and leaves nobody logged in.
        Shop.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ToolApplication.checkUserLogin());

        type(a, R.id.pass, "123456");
        a.findViewById(R.id.login).performClick();
        // Success finishes the screen with RESULT_OK, sets user 1 in both ToolApplication and
        // MyApplication, and saves the password in preferences.
        Shop.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", ToolApplication.getLoginUserId());
        assertEquals("1", MyApplication.Companion.getUser().getId());
        assertEquals("123456", new PreferencesService(a).getpass());
    }

    @Test
    public void registersWithSmsCodeThenLogsIn() {
        ZhuceActivity a = Robolectric.setupActivity(ZhuceActivity.class);
        type(a, R.id.phone, "13900000001");
        a.findViewById(R.id.yzm).performClick();
        // The backend records the code it sent under the phone number, and the test types that
        // same code back into the form.
        Shop.waitUntil(() -> Shop.backend.store().codes.containsKey("13900000001"));
        Shop.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.yanzhengma, Shop.backend.store().codes.get("13900000001"));
        type(a, R.id.pass, "abcdef");
        type(a, R.id.nickname, "新用户");
        ((android.widget.CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.wancheng).performClick();
        Shop.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The new account becomes user 2 after the reset, and its phone is saved as the login
        // name.
        assertEquals("2", ToolApplication.getLoginUserId());
        assertEquals("13900000001", new PreferencesService(a).getname());
    }

    @Test
    public void registerChecksItsForm() {
        ZhuceActivity a = Robolectric.setupActivity(ZhuceActivity.class);
        a.findViewById(R.id.yzm).performClick();
        assertEquals("请输入正确的手机号码！", toast());
        type(a, R.id.phone, "13900000001");
        a.findViewById(R.id.wancheng).performClick();
        assertEquals("输入项不能为空！", toast());
        type(a, R.id.yanzhengma, "1234");
        type(a, R.id.pass, "abc");
        a.findViewById(R.id.wancheng).performClick();
        assertEquals("请输入长度为6至20位的密码！", toast());
        type(a, R.id.pass, "abcdef");
        a.findViewById(R.id.wancheng).performClick();
        assertEquals("请勾选并同意软件许可及服务协议！", toast());
        ((android.widget.CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.wancheng).performClick();
        assertEquals("请输入收到验证码的手机号！", toast());
    }

    @Test
    public void theCodeRequestEndsItsThreadAndARefusedRegistrationItsWaitDialog() {
        ZhuceActivity a = Robolectric.setupActivity(ZhuceActivity.class);
        type(a, R.id.phone, "13900000001");
        a.findViewById(R.id.yzm).performClick();
        Shop.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until no thread has ZhuceActivity.getYzm on its stack, so the thread that asked
        // for the code must have ended once the code is sent.
        Shop.waitUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().endsWith("ZhuceActivity") && f.getMethodName().equals("getYzm")));
        // "abc" is not the code the backend stored, so registration is refused, and the wait
        // dialog kept in AlertDialogUtil must be null afterwards.
        type(a, R.id.yanzhengma, "abc");
        type(a, R.id.pass, "abcdef");
        type(a, R.id.nickname, "新用户");
        ((android.widget.CheckBox) a.findViewById(R.id.check)).setChecked(true);
        a.findViewById(R.id.wancheng).performClick();
        Shop.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AlertDialogUtil.alertDialog);
    }

    @Test
    public void qqSignInBindsAPhoneInItsDialogThenLogsInAsThatUser() {
        // setUp clears only ToolApplication's user, so MyApplication's is cleared here as well.
        MyApplication.Companion.setUser(null);
        StoreLoginActivity a = Robolectric.setupActivity(StoreLoginActivity.class);
        a.findViewById(R.id.qq).performClick();
        // An account that is not yet bound opens a dialog asking for a phone and a code.
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.phone)).setText(PHONE);
        d.findViewById(R.id.yzm).performClick();
        Shop.waitUntil(() -> Shop.backend.store().codes.containsKey(PHONE));
        // Confirmation waits until the code button shows its countdown text, which appears after
        // the code is sent.
        Shop.waitUntil(() -> ((TextView) d.findViewById(R.id.yzm)).getText().toString().contains("秒后获取"));
        ((EditText) d.findViewById(R.id.yanzhengma)).setText(Shop.backend.store().codes.get(PHONE));
        d.findViewById(R.id.queding).performClick();
        Shop.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", ToolApplication.getLoginUserId());
        assertEquals("1", MyApplication.Companion.getUser().getId());
        // Binding leaves exactly one entry in the backend's platformUsers.
        assertEquals(1, Shop.backend.store().platformUsers.size());

        // the bound account signs in again: logged in at once, as by phone and password
        ToolApplication.setUser(null);
        MyApplication.Companion.setUser(null);
        StoreLoginActivity again = Robolectric.setupActivity(StoreLoginActivity.class);
        again.findViewById(R.id.qq).performClick();
        // No dialog appears this time, and the screen finishes with user 1 logged in.
        Shop.waitUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("1", ToolApplication.getLoginUserId());
        assertEquals("1", MyApplication.Companion.getUser().getId());
    }

    @Test
    public void qqSignInCanRegisterWithThePlatformExtras() {
        StoreLoginActivity a = Robolectric.setupActivity(StoreLoginActivity.class);
        a.findViewById(R.id.qq).performClick();
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the bind dialog starts registration instead, with platformType 1 and a
        // non-empty platformId as extras.
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ZhuceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("platformType"));
        assertTrue(next.getStringExtra("platformId").length() > 0);
    }

    @Test
    public void forgottenPasswordResetsItAndLogsIn() {
        StoreLoginActivity login = Robolectric.setupActivity(StoreLoginActivity.class);
        login.findViewById(R.id.lose).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The lose button's intent is used to build LosePassActivity, as the app would start it.
        LosePassActivity a = Robolectric.buildActivity(LosePassActivity.class, next).setup().get();
        type(a, R.id.phone, PHONE);
        a.findViewById(R.id.yzm).performClick();
        Shop.waitUntil(() -> Shop.backend.store().codes.containsKey(PHONE));
        Shop.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.yanzhengma, Shop.backend.store().codes.get(PHONE));
        type(a, R.id.pass, "newpass1");
        a.findViewById(R.id.wancheng).performClick();
        Shop.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", ToolApplication.getLoginUserId());
        assertEquals("newpass1", new PreferencesService(a).getpass());
        // Once the reset succeeds, the backend no longer holds a code for the phone.
        assertNull(Shop.backend.store().codes.get(PHONE));
    }
}
