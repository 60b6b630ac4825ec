/*
 * Tests confirming an order and the backend coupon rules it relies on. The first test runs the
 * confirm screen from goods info through coupon and delivery choice to the payment intent and the
 * stored order. The other tests post straight to the backend to check coupon thresholds, shops and
 * one-time use.
 */
package cn.dordanor.manystores.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import cn.dordanor.manystores.activity.AddressManagerActivity;
import cn.dordanor.manystores.activity.SelectPayActivity;
import cn.dordanor.manystores.entity.Addresses;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.module.ConfirmOrderActivity;

import org.junit.Test;

/** Job 1: confirm an order; the coupon and total rules it rests on. */
public class ConfirmOrderTest extends OrderTestBase {

    @Test
    public void confirmsTheGoodsWithAddressCouponAndDeliveryThenOpensPayment() throws Exception {
        // Two items at 39.00 make 78.00, and the shown total of 86.00 is 8.00 above that.
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, "goodsInfo", goodsInfo("39.00", "2"));
        Spinner coupon = (Spinner) a.findViewById(R.id.coupon);
        Spinner way = (Spinner) a.findViewById(R.id.way);
        Shop.waitUntil(() -> "张三".equals(text(a, R.id.name)) && coupon.getCount() == 2 && way.getCount() == 2);
        assertEquals("保温杯", text(a, R.id.goods_name));
        assertEquals("x2", text(a, R.id.goods_count));
        assertEquals("满50减10", coupon.getItemAtPosition(1));
        assertEquals("¥86.00", text(a, R.id.total));
        // The coupon at position 1 takes 10 off: 86.00 becomes 76.00.
        coupon.setSelection(1);
        Shop.waitUntil(() -> "¥76.00".equals(text(a, R.id.total)));

        click(a, R.id.address_lay);
        Intent pick = next(a);
        assertEquals(AddressManagerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(true, pick.getBooleanExtra("choose", false));

        // Submitting finishes the screen and starts payment with 76.00 and the chosen address; the
        // order is stored in state "0" and the wait-pay count becomes 1.
        click(a, R.id.submit);
        Shop.waitUntil(a::isFinishing);
        Intent pay = next(a);
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("76.00", pay.getStringExtra("paymoney"));
        assertEquals("张三", ((Addresses) pay.getSerializableExtra("address")).getName());
        JSONObject order = detail(pay.getStringExtra("orderId"));
        assertEquals("0", order.getString("state"));
        assertEquals("76.00", order.getString("totalPrice"));
        assertEquals("1", user().getString("waitPayOrderCount"));
    }

    @Test
    public void couponsNeedTheirThresholdAndShop() throws Exception {
        // 49.99 is below the 50 threshold and gets no coupon, while exactly 50 gets coupon 1; shop
        // 2 gets only coupon 2, even at 200.
        assertEquals(0, post("AppData/ShopCar/preferentialList.aspx", "userId=1&shopId=1&money=49.99").getJSONArray("info").size());
        assertEquals("1", post("AppData/ShopCar/preferentialList.aspx", "userId=1&shopId=1&money=50")
                .getJSONArray("info").getJSONObject(0).getString("preferentialId"));
        com.alibaba.fastjson.JSONArray other = post("AppData/ShopCar/preferentialList.aspx", "userId=1&shopId=2&money=200").getJSONArray("info");
        assertEquals(1, other.size());
        assertEquals("2", other.getJSONObject(0).getString("preferentialId"));
        assertEquals("优惠券不可用", order("20.00", "1", "1").getString("message"));
    }

    @Test
    public void aCouponIsSpentOnceAndComesBackWhenTheOrderIsCancelled() throws Exception {
        // 58.00 matches 2 × 30.00 = 60.00, plus the same 8.00, less the 10.00 coupon.
        JSONObject made = order("30.00", "2", "1").getJSONObject("info");
        assertEquals("58.00", made.getString("totalPrice"));
        // The coupon is already spent, so a second identical order is refused.
        assertEquals("优惠券不可用", order("30.00", "2", "1").getString("message"));
        // State 3 is refused for an unpaid order; state 5 cancels it and frees the coupon, so the
        // same order then succeeds.
        assertEquals("订单状态已改变，请刷新", post("AppData/Order/EditOrder.aspx", "userId=1&state=3&orderId=" + made.getString("orderId")).getString("message"));
        assertEquals("订单已取消", post("AppData/Order/EditOrder.aspx", "userId=1&state=5&orderId=" + made.getString("orderId")).getString("message"));
        assertEquals("success", order("30.00", "2", "1").getString("result"));
    }
}
