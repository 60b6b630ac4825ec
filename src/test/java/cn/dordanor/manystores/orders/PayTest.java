/*
 * Pays orders on the pay screen against the test backend. Each test creates an unpaid order by a
 * direct post, opens the pay screen with that order's total, its id and a fixed address, then
 * picks a pay method and taps pay. The third-party pay calls answer from another thread, so
 * settle() sleeps before idling the looper. Balance payment goes through the pay-password popup
 * and changes the stored balance. A paid order ends with the screen closing and the pay success
 * screen as the next intent.
 */
package cn.dordanor.manystores.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.dordanor.manystores.activity.SelectPayActivity;
import cn.dordanor.manystores.entity.Addresses;
import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.utils.GsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.module.PaySuccessActivity;
import com.dordanor.dhsinglestore.utils.SZWUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: pay an order (Alipay and WeChat answer unpaid; the balance with the pay password); pay success; the back dialog. */
public class PayTest extends OrderTestBase {

    /**
     * The address extra, parsed from JSON. The pay success screen joins its province, city and
     * address fields.
     */
    private static final Addresses ADDRESS = GsonUtils.JsonToBean(
            "{\"addressId\":\"1\",\"name\":\"张三\",\"phone\":\"13800000000\",\"province\":\"广东省\",\"city\":\"深圳市\",\"address\":\"南山区科技园1号\"}",
            Addresses.class);

    private SelectPayActivity pay(JSONObject order) {
        SelectPayActivity p = start(SelectPayActivity.class, "paymoney", order.getString("totalPrice"),
                "orderId", order.getString("orderId"), "address", ADDRESS);
        // Waiting for the available balance of ¥100.00 ensures the balance request has answered
        // before any tap.
        Shop.waitUntil(() -> "¥100.00".equals(text(p, R.id.keyongyue)));
        return p;
    }

    /** Lets the pay thread answer and its message arrive. */
    private static void settle() throws InterruptedException {
        // The sleep is a fixed 300 ms, because no screen state shows that the pay thread has
        // answered; waitUntil then delivers its message.
        Thread.sleep(300);
        Shop.waitUntil(() -> true);
    }

    private static void password(SelectPayActivity p, String pwd) {
        // The popup appears only after the balance method and pay are chosen; setting its text is
        // the only input the test gives.
        Shop.waitUntil(() -> p.getPwdPop().isShowing());
        ((TextView) p.getPwdPop().findViewById(R.id.pwd_input)).setText(pwd);
    }

    @Test
    public void alipayAndWechatStayUnpaidThenTheBalancePaysWithThePayPassword() throws Exception {
        // The stored pay password is the MD5 form that SZWUtils makes from 123456.
        user().put("payPwd", SZWUtils.INSTANCE.getMd5Pwd("123456"));
        JSONObject order = order("39.00", "1", "").getJSONObject("info");
        SelectPayActivity p = pay(order);
        // 39.00 for one item plus 8.00 express gives 47.00.
        assertEquals("¥47.00", text(p, R.id.totalprice));

        click(p, R.id.zhifu);
        settle();
        click(p, R.id.weixinly);
        click(p, R.id.zhifu);
        settle();
        // The first pay, made before any method is picked, and the WeChat pay both leave the
        // screen open and start nothing.
        assertNull(next(p));
        assertFalse(p.isFinishing());

        click(p, R.id.yuely);
        click(p, R.id.zhifu);
        password(p, "123456");
        // Balance pay closes the screen: 100.00 − 47.00 leaves 53.00, and the order's state
        // becomes "1".
        Shop.waitUntil(p::isFinishing);
        Intent done = next(p);
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("53.00", user().getString("balance"));
        assertEquals("1", detail(order.getString("orderId")).getString("state"));

        PaySuccessActivity s = start(done);
        assertEquals("¥47.00", text(s, R.id.price));
        // The success screen shows the total it was handed and the address joined as province,
        // city and street.
        assertEquals("广东省深圳市南山区科技园1号", text(s, R.id.address));
    }

    @Test
    public void alipayPaidOpensPaySuccess() throws Exception {
        Field paid = PayTask.class.getDeclaredField("paid");
        paid.setAccessible(true);
        // Setting PayTask's static paid flag by reflection makes the Alipay call report success.
        // The finally block puts it back so later tests get unpaid answers.
        paid.set(null, true);
        try {
            SelectPayActivity p = pay(order("39.00", "1", "").getJSONObject("info"));
            click(p, R.id.zhifu);
            Shop.waitUntil(p::isFinishing);
            assertEquals(PaySuccessActivity.class.getName(), next(p).getComponent().getClassName());
        } finally {
            paid.set(null, false);
        }
    }

    @Test
    public void balancePayNeedsTheRightPasswordAndEnoughMoney() throws Exception {
        user().put("payPwd", SZWUtils.INSTANCE.getMd5Pwd("123456"));
        SelectPayActivity p = pay(order("39.00", "1", "").getJSONObject("info"));
        click(p, R.id.yue);
        click(p, R.id.zhifu);
        // A wrong password is refused with a toast, and the screen stays open.
        password(p, "654321");
        toast("支付密码错误");
        assertFalse(p.isFinishing());

        // 99.00 plus 8.00 express is 107.00, above the 100.00 balance. The pay is refused without
        // any password being entered, and the balance stays untouched.
        SelectPayActivity poor = pay(order("99.00", "1", "").getJSONObject("info"));
        click(poor, R.id.yue);
        click(poor, R.id.zhifu);
        toast("余额不足");
        assertEquals("100.00", user().getString("balance"));
    }

    @Test
    public void backAsksFirstAndAClosedScreenTakesNoPayResult() throws Exception {
        // The activity is built directly from its class, so the intent needs no component; "47.00"
        // and order 901 serve only as extras.
        ActivityController<SelectPayActivity> c = Robolectric.buildActivity(SelectPayActivity.class,
                new Intent().putExtra("paymoney", "47.00").putExtra("orderId", "901").putExtra("address", ADDRESS)).setup();
        SelectPayActivity p = c.get();
        click(p, R.id.back);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定不付款吗？", ((TextView) d.findViewById(R.id.title)).getText().toString());
        // Confirming the back dialog closes the pay screen.
        d.findViewById(R.id.queding).performClick();
        assertEquals(true, p.isFinishing());
        // After destroy the screen must be off EventBus, so an event posted afterwards starts no
        // activity.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(p));
        EventBus.getDefault().post(new MainSendEvent("0"));
        assertNull(next(p));
    }
}
