/*
 * Checks the main screen's cart tab and its "mine" tab, and the screens "mine" opens, against the
 * backend that ShoppingBase logs user 1 into. main starts StoreMainActivity on the tab named by
 * the come extra, and badge reads the number on the third tab button. The cart test writes two
 * rows into user 1's backend cart before the screen is built. It then follows the total, the badge
 * and the backend rows through selecting, raising a count, checking out and deleting. The "mine"
 * tests check the profile, sign-in, points, favourites, profile edit and feedback, and the Intent
 * each row of the tab starts.
 */
package com.dordanor.dhsinglestore.shopping;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.dordanor.manystores.activity.GerenZiliaoActivity;
import cn.dordanor.manystores.activity.GuanzhuDianpuActivity;
import cn.dordanor.manystores.activity.JifenActivity;
import cn.dordanor.manystores.activity.ShoucangShangpinActivity;
import cn.dordanor.manystores.activity.YouhuiQuanActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.AdviceActivity;
import com.dordanor.dhsinglestore.module.ConfirmOrderActivity;
import com.dordanor.dhsinglestore.module.StoreMainActivity;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.example.zxingtest.zxing.activity.CaptureActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 and 6: the cart tab and the "mine" tab of the main screen, and the screens "mine" opens. */
public class CartAndMineTest extends ShoppingBase {

    static StoreMainActivity main(int tab) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class).putExtra("come", tab);
        // setup takes the activity through create, start and resume, so the tab's views exist when
        // the method returns.
        StoreMainActivity a = Robolectric.buildActivity(StoreMainActivity.class, i).setup().get();
        Shop.waitUntil(() -> true);
        return a;
    }

    static String badge(StoreMainActivity a) {
        // Child 2 of the tab bar is the cart button; its point view counts goods, not rows: two
        // rows of counts 1 and 2 show 3.
        return text(a.mNavigateTabBar.getChildAt(2), R.id.point);
    }

    @Test
    public void cartChangesCountsDeletesAndChecksOut() {
        // The rows go straight into the backend's cart list; the test keeps that list to read
        // counts and ids back after the screen changes them.
        List<JSONObject> cart = Shop.backend.store().catalog.cart("1");
        cart.add(JSON.parseObject("{\"shopCarId\":\"1\",\"goodsId\":\"1\",\"skuid\":\"101\",\"num\":1}"));
        cart.add(JSON.parseObject("{\"shopCarId\":\"2\",\"goodsId\":\"3\",\"skuid\":\"0\",\"num\":2}"));
        StoreMainActivity a = main(2);
        ListView list = (ListView) a.findViewById(R.id.cart_list);
        Shop.waitUntil(() -> list.getAdapter().getCount() == 2 && "3".equals(badge(a)));
        assertEquals("官方旗舰店||保温杯|红色 350ml|¥10.00|-|1|+|", texts(row(list, 0)));
        // Selecting all gives ¥70.00: 1 × ¥10.00 for goods 1 plus 2 × ¥30.00 for goods 3.
        a.findViewById(R.id.cart_all).performClick();
        assertEquals("合计：¥70.00", text(a.findViewById(R.id.cart_total), R.id.cart_total));
        // + on row 0 raises its count to 2, so the total becomes 2 × 10 + 60 = ¥80.00 and the
        // badge 4; the backend row follows.
        row(list, 0).findViewById(R.id.car_jia).performClick();
        Shop.waitUntil(() -> "合计：¥80.00".equals(text(a.findViewById(R.id.cart_total), R.id.cart_total)) && "4".equals(badge(a)));
        assertEquals(2, cart.get(0).getIntValue("num"));

        a.findViewById(R.id.cart_jiesuan).performClick();
        Intent order = next(a);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // Both selected rows go to the order, under two shop entries in shopInfo.
        assertEquals(2, JSON.parseObject(order.getStringExtra("goodsInfo")).getJSONArray("shopInfo").size());

        // A second tap on select all clears every check, so only row 1 is then checked and the
        // button counts 1.
        a.findViewById(R.id.cart_all).performClick();
        row(list, 1).findViewById(R.id.car_check).performClick();
        assertEquals("结算(1)", text(a.findViewById(R.id.cart_jiesuan), R.id.cart_jiesuan));
        a.findViewById(R.id.cart_delete).performClick();
        toast("删除成功");
        // Deleting row 1 (goods 3, count 2) leaves one row and a badge of 2, the count raised
        // above; the backend keeps shopCarId 1.
        Shop.waitUntil(() -> list.getAdapter().getCount() == 1 && "2".equals(badge(a)));
        assertEquals("1", cart.get(0).getString("shopCarId"));
    }

    @Test
    public void mineShowsTheProfileSignsInAndOpensItsScreens() {
        StoreMainActivity a = main(4);
        View mine = a.findViewById(R.id.main_content);
        // The name appears once the profile has loaded; the balance, coupon and score asserts
        // depend on the same load.
        Shop.waitUntil(() -> "测试用户".equals(text(mine, R.id.name)));
        assertEquals("¥100.00", text(mine, R.id.balance));
        assertEquals("2", text(mine, R.id.couponCount));
        assertEquals("50", text(mine, R.id.scoreCount));
        assertEquals("0", ConstantValues.SANJIFANS);

        mine.findViewById(R.id.sign_in).performClick();
        // the loading dialog comes first: wait for the sign-in dialog itself
        Shop.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's title is waited on separately because it may change after the dialog shows;
        // sign-in here gives 5 points.
        Shop.waitUntil(() -> "签到成功，获得5积分".equals(text(d.getWindow().getDecorView(), R.id.title)));
        d.findViewById(R.id.queding).performClick();
        // Closing the dialog raises the score shown from 50 to 55.
        Shop.waitUntil(() -> "55".equals(text(mine, R.id.scoreCount)));

        // rows[i] must start screens[i], so the two arrays keep the same length and order.
        int[] rows = {R.id.goodsCollectionLay, R.id.shoopCollectionLay, R.id.scoreLay, R.id.addressManager, R.id.feedbackLay, R.id.couponLay};
        Class<?>[] screens = {ShoucangShangpinActivity.class, GuanzhuDianpuActivity.class, JifenActivity.class,
                GerenZiliaoActivity.class, AdviceActivity.class, YouhuiQuanActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Shop.waitUntil(() -> true);
            Intent next = next(a);
            // Intents that name no component class are passed over until the Intent of the next
            // screen.
            while (next != null && next.getComponent() == null) {
                next = next(a);
            }
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        // The logged-in user is cleared first; the setting button then leads to the scanning
        // screen.
        ToolApplication.setUser(null);
        mine.findViewById(R.id.setting).performClick();
        assertEquals(CaptureActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void favouritesPointsProfileAndFeedback() throws Exception {
        // Favourites goods 1 from its detail page, so the favourites list below has one row.
        GoodsDetailTest.open("1", "保温杯").findViewById(R.id.shoucang).performClick();
        toast("收藏成功");
        ShoucangShangpinActivity fav = start(ShoucangShangpinActivity.class);
        ListView goods = (ListView) fav.findViewById(R.id.list);
        Shop.waitUntil(() -> goods.getAdapter().getCount() == 1);
        assertEquals("保温杯|¥10.00||", texts(row(goods, 0)));

        JifenActivity points = start(JifenActivity.class);
        // The header shows the 50 points the seed user holds; the single record is the
        // registration gift.
        Shop.waitUntil(() -> "可用积分：50".equals(text(points.findViewById(R.id.list_header), R.id.list_header)));
        ListView records = (ListView) points.findViewById(R.id.list);
        Shop.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals("注册赠送|+50    2026-12-01 10:00:00|", texts(row(records, 0)));

        GerenZiliaoActivity profile = start(GerenZiliaoActivity.class);
        EditText name = (EditText) profile.findViewById(R.id.ziliao_name);
        Shop.waitUntil(() -> "测试用户".equals(name.getText().toString()));
        assertEquals("13800000000", text(profile.findViewById(R.id.ziliao_mobile), R.id.ziliao_mobile));
        name.setText("新名字");
        profile.findViewById(R.id.ziliao_woman).performClick();
        profile.findViewById(R.id.ziliao_save).performClick();
        toast("修改成功");
        JSONObject u = Shop.backend.store().users.get("1");
        // The backend keeps the name in the encoded form the app sent, not as the typed text.
        assertEquals("%E6%96%B0%E5%90%8D%E5%AD%97", u.getString("name"));
        // Tapping ziliao_woman saves gender 2.
        assertEquals("2", u.getString("gender"));

        AdviceActivity advice = start(AdviceActivity.class);
        ((EditText) advice.findViewById(R.id.ask_content)).setText("希望多上新");
        advice.findViewById(R.id.ask_submit).performClick();
        toast("感谢您的反馈");

        CaptureActivity scan = start(CaptureActivity.class);
        // The test environment reports no camera, so the scanner shows its empty message.
        assertEquals("未找到相机，无法扫描二维码", text(scan.findViewById(R.id.list_empty), R.id.list_empty));
    }
}
