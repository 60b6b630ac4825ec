/*
 * Tests the two-screen phone change, the login-password change, and setting or changing the pay
 * password. Each test checks the toasts for bad input and the user record on the test backend. SMS
 * codes are read from the backend's code store by phone number. Expected password fields are
 * hashed with the app's own md5 helper, so they compare equal to what the app stored. The last
 * test builds a bare subclass of the pay base activity to drive the "not set" dialog and then the
 * password popup.
 */
package cn.dordanor.manystores.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.utils.PreferencesService;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.module.pwd.PayBaseActivity;
import com.dordanor.dhsinglestore.module.pwd.PwdGetCodeActivity;
import com.dordanor.dhsinglestore.module.pwd.PwdSetActivity;
import com.dordanor.dhsinglestore.utils.SZWUtils;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3, 4 and 5: change phone, change login password, pay password. */
public class PasswordTest extends AccountTestBase {

    /**
     * Uses the same helper as the app, so a stored hash can be compared with a plain string
     * equality check.
     */
    private static String md5(String pwd) {
        return SZWUtils.INSTANCE.getMd5Pwd(pwd);
    }

    /**
     * Looks up the code the backend's store holds for a phone; tests poll until it is no longer
     * null.
     */
    private static String code(String phone) {
        return Shop.backend.store().codes.get(phone);
    }

    @Test
    public void changePhoneInTwoSteps() {
        XiugaiPhoneActivity one = start(XiugaiPhoneActivity.class, "phone", "13800000000");
        // The current number is masked, keeping the first three and the last four digits.
        assertEquals("当前手机号码：138****0000", text(one, R.id.dangqianphone));
        click(one, R.id.yanzhengma);
        toast("验证码已发送");
        // "1" cannot match the issued code, so the first submit is refused before the real code is
        // typed.
        type(one, R.id.yanzhengmaedit, "1");
        click(one, R.id.xiayibu);
        toast("验证码错误，请输入正确的验证码！");
        type(one, R.id.yanzhengmaedit, code("13800000000"));
        click(one, R.id.xiayibu);
        assertEquals(XiugaiPhoneTwoActivity.class.getName(), nextName(one));

        XiugaiPhoneTwoActivity two = start(XiugaiPhoneTwoActivity.class);
        type(two, R.id.shoujihaoma, "13900000000");
        click(two, R.id.yanzhengma);
        // No toast is asserted on this screen, so the test waits for the code to appear on the
        // backend instead.
        Shop.waitUntil(() -> code("13900000000") != null);
        type(two, R.id.yanzhengmaedit, code("13900000000"));
        type(two, R.id.mima, "123456");
        click(two, R.id.tijiao);
        // After submit, both the backend record and the saved login name hold the new number, and
        // the first screen is finishing too.
        Shop.waitUntil(two::isFinishing);
        assertEquals("13900000000", user().getString("mobile"));
        assertEquals("13900000000", new PreferencesService(two).getname());
        assertTrue(one.isFinishing());
    }

    @Test
    public void eachCodeRequestEndsItsThread() {
        XiugaiPhoneActivity one = start(XiugaiPhoneActivity.class, "phone", "13800000000");
        click(one, R.id.yanzhengma);
        toast("验证码已发送");
        XiugaiPhoneTwoActivity two = start(XiugaiPhoneTwoActivity.class);
        type(two, R.id.shoujihaoma, "13900000000");
        click(two, R.id.yanzhengma);
        Shop.waitUntil(() -> code("13900000000") != null);
        // Scans every live thread's frames. It passes once no frame from a class whose name
        // contains XiugaiPhone is inside getYzm, so both code requests have returned.
        Shop.waitUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().contains("XiugaiPhone") && f.getMethodName().equals("getYzm")));
    }

    @Test
    public void newPhoneNeedsValidNumberAndLoginPassword() {
        XiugaiPhoneTwoActivity two = start(XiugaiPhoneTwoActivity.class);
        // A seven-digit number fails the phone check before any request is made, and the empty
        // form then fails the empty-field check.
        type(two, R.id.shoujihaoma, "1390000");
        click(two, R.id.yanzhengma);
        toast("请输入正确的手机号码！");
        click(two, R.id.tijiao);
        toast("输入项不能为空！");
        type(two, R.id.shoujihaoma, "13900000000");
        click(two, R.id.yanzhengma);
        Shop.waitUntil(() -> code("13900000000") != null);
        type(two, R.id.yanzhengmaedit, code("13900000000"));
        // "654321" is not the account's login password "123456", so the change is refused and the
        // mobile stays unchanged.
        type(two, R.id.mima, "654321");
        click(two, R.id.tijiao);
        toast("登录密码错误");
        assertEquals("13800000000", user().getString("mobile"));
    }

    @Test
    public void changeLoginPassword() {
        XiugaiMimaActivity a = start(XiugaiMimaActivity.class);
        type(a, R.id.old_pass, "123456");
        type(a, R.id.new_pass, "abc123");
        // The confirmation differs only in its last character, which triggers the mismatch toast.
        type(a, R.id.new_pass2, "abc124");
        click(a, R.id.tijiao);
        toast("两次输入的密码不一致");
        type(a, R.id.new_pass2, "abc123");
        click(a, R.id.tijiao);
        Shop.waitUntil(a::isFinishing);
        // The backend keeps the hash while the preferences keep the plain new password.
        assertEquals(md5("abc123"), user().getString("password"));
        assertEquals("abc123", new PreferencesService(a).getpass());
    }

    @Test
    public void loginPasswordNeedsTheOldOne() {
        XiugaiMimaActivity a = start(XiugaiMimaActivity.class);
        type(a, R.id.old_pass, "111111");
        type(a, R.id.new_pass, "abc123");
        type(a, R.id.new_pass2, "abc123");
        click(a, R.id.tijiao);
        toast("原密码错误");
        // With a wrong old password the screen stays open and the stored hash is still that of
        // "123456".
        assertFalse(a.isFinishing());
        assertEquals(md5("123456"), user().getString("password"));
    }

    @Test
    public void setPayPasswordAfterSmsCheckThenChangeIt() {
        PwdGetCodeActivity g = start(PwdGetCodeActivity.class);
        assertEquals("138****0000", text(g, R.id.ed_phone));
        click(g, R.id.get_code);
        // The code field fills itself with the issued code without typing, and the send button is
        // left unclickable.
        Shop.waitUntil(() -> text(g, R.id.ed_code).equals(code("13800000000")));
        assertFalse(g.findViewById(R.id.get_code).isClickable());
        click(g, R.id.bt_next);
        // A one-element array lets the lambda keep the intent it waits for.
        Intent[] set = new Intent[1];
        Shop.waitUntil(() -> (set[0] = next(g)) != null);
        assertEquals("PwdSetActivity_Type_2", set[0].getStringExtra("PwdSetActivity_Type"));

        PwdSetActivity s = start(PwdSetActivity.class, set[0]);
        assertEquals("设置支付密码", text(s, R.id.title));
        type(s, R.id.new_pwd, "123456");
        type(s, R.id.new_pwd2, "123456");
        click(s, R.id.tijiao);
        Shop.waitUntil(s::isFinishing);
        // The set screen finishes with RESULT_OK; feeding that result back to the code screen
        // makes it finish as well.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(md5("123456"), user().getString("payPwd"));
        shadowOf(g).receiveResult(set[0], Activity.RESULT_OK, null);
        assertTrue(g.isFinishing());

        // Type_1 opens change mode, which needs the old pay password.
        PwdSetActivity c = start(PwdSetActivity.class, "PwdSetActivity_Type", "PwdSetActivity_Type_1");
        assertEquals("修改支付密码", text(c, R.id.title));
        type(c, R.id.old_pwd, "123456");
        type(c, R.id.new_pwd, "654321");
        type(c, R.id.new_pwd2, "654321");
        click(c, R.id.tijiao);
        Shop.waitUntil(c::isFinishing);
        assertEquals(md5("654321"), user().getString("payPwd"));
    }

    @Test
    public void payPasswordRules() {
        // Seeds a pay password so the old-password check has a hash to match.
        user().put("payPwd", md5("123456"));
        PwdSetActivity c = start(PwdSetActivity.class, "PwdSetActivity_Type", "PwdSetActivity_Type_1");
        type(c, R.id.old_pwd, "123456");
        // Five digits break the six-digit rule before the two entries are compared.
        type(c, R.id.new_pwd, "65432");
        click(c, R.id.tijiao);
        toast("请输入6位数字密码");
        type(c, R.id.new_pwd, "654321");
        type(c, R.id.new_pwd2, "654320");
        click(c, R.id.tijiao);
        toast("两次输入的密码不一致");
        // The new entries now match, so only the old-password check fails and the stored hash
        // stays the same.
        type(c, R.id.old_pwd, "111111");
        type(c, R.id.new_pwd2, "654321");
        click(c, R.id.tijiao);
        toast("原支付密码错误");
        assertEquals(md5("123456"), user().getString("payPwd"));

        PwdGetCodeActivity g = start(PwdGetCodeActivity.class);
        // With no code, next starts nothing; with "000000" it shows the code error and still
        // starts nothing.
        click(g, R.id.bt_next);
        assertNull(next(g));
        type(g, R.id.ed_code, "000000");
        click(g, R.id.bt_next);
        toast("验证码错误");
        assertNull(next(g));
    }

    /**
     * Smallest concrete subclass Robolectric can build; entered keeps what the popup's callback
     * received.
     */
    public static class Pay extends PayBaseActivity {
        String entered;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; returns the first
     * match or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void payPasswordNotSetDialogThenPopup() {
        Pay p = Robolectric.buildActivity(Pay.class).setup().get();
        // The callback keeps the password and returns Unit because the popup takes a Kotlin
        // function type.
        p.setPwdPop(p.initPop(pwd -> {
            p.entered = pwd;
            return Unit.INSTANCE;
        }));
        // With no pay password stored, the check shows the "not set" dialog instead of the popup.
        PayBaseActivity.Companion.checkHavePayPwd(p, p.getPwdPop(), null);
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notSet = ShadowDialog.getLatestDialog();
        assertTrue(find(notSet.getWindow().getDecorView(), "未设置支付密码！") != null);
        find(notSet.getWindow().getDecorView(), "去设置").performClick();
        assertEquals(PwdGetCodeActivity.class.getName(), nextName(p));

        // Once a pay password is stored, the same check opens the popup.
        user().put("payPwd", md5("123456"));
        PayBaseActivity.Companion.checkHavePayPwd(p, p.getPwdPop(), null);
        Shop.waitUntil(() -> p.getPwdPop().isShowing());
        p.getPwdPop().setPrice("30.00");
        // setPrice adds the yuan sign, so "30.00" shows as "¥30.00".
        assertEquals("¥30.00", ((TextView) p.getPwdPop().findViewById(R.id.pwd_price)).getText().toString());
        ((TextView) p.getPwdPop().findViewById(R.id.pwd_input)).setText("123456");
        // Six digits typed into the input reach the callback and close the popup.
        assertEquals("123456", p.entered);
        assertFalse(p.getPwdPop().isShowing());
    }
}
