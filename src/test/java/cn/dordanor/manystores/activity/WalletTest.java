/*
 * Tests the balance screen's links and withdrawal with its rules and record. It also covers
 * balance records paged ten at a time and a recharge through Alipay that ends unpaid. The
 * distribution dashboard and its fans list are checked last. Shared statics in ConstantValues are
 * set before a screen starts, because the screens read them. The backend account holds 100.00 at
 * the start of every test here that checks the balance.
 */
package cn.dordanor.manystores.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.fenxiao.activity.WebViewActivity;
import com.dordanor.fenxiao.utils.ConstantValues;

import org.junit.Test;

/** Jobs 6 and 7: balance, withdraw, records, recharge; distribution dashboard and fans. */
public class WalletTest extends AccountTestBase {

    /**
     * Fills every withdrawal field with valid values so that only the amount changes between
     * calls.
     */
    private static void fill(TixianActivity t, String money) {
        type(t, R.id.zhifubaozhanghao, "6222000011112222");
        type(t, R.id.xingming, "张三");
        type(t, R.id.et_kaihu_bank, "工商银行");
        type(t, R.id.et_kaihu_address, "北京");
        type(t, R.id.zhuanchumoney, money);
        type(t, R.id.userPhone, "13800000000");
    }

    @Test
    public void balanceWithdrawAndItsRecord() {
        // The balance screen shows this static with a yuan sign added.
        ConstantValues.RECHARGE_MONEY = "100.00";
        YueActivity y = start(YueActivity.class);
        assertEquals("¥100.00", text(y, R.id.yue));
        click(y, R.id.tixian);
        assertEquals(TixianActivity.class.getName(), nextName(y));
        click(y, R.id.lishitixian);
        assertEquals(TiXianRecordActivity.class.getName(), nextName(y));
        click(y, R.id.rl_yue);
        assertEquals(YuEBianGengDetailActivity.class.getName(), nextName(y));
        click(y, R.id.tv_pay);
        // The pay button starts its activity for a result with request code 100.
        assertEquals(100, shadowOf(y).getNextStartedActivityForResult().requestCode);

        TixianActivity t = start(TixianActivity.class);
        // The withdrawal screen loads the balance itself, so the test waits for it.
        Shop.waitUntil(() -> "¥100.00".equals(text(t, R.id.yue)));
        assertEquals("最低限额10元可转出", text(t, R.id.xiane));
        fill(t, "30");
        click(t, R.id.tijiao);
        Shop.waitUntil(t::isFinishing);
        // Withdrawing 30 from 100.00 leaves 70.00.
        assertEquals("70.00", user().getString("balance"));

        TiXianRecordActivity r = start(TiXianRecordActivity.class);
        ListView list = (ListView) r.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(list) == 1);
        // The date in the row varies, so only the type, amount and pending state are checked.
        assertTrue(row(list, 0).startsWith("提现 ¥30.00|审核中|"));
    }

    @Test
    public void withdrawRules() {
        TixianActivity t = start(TixianActivity.class);
        // Empty fields, then 5 (below the 10 minimum), then 100.01 (one cent over the balance) are
        // each refused in turn.
        click(t, R.id.tijiao);
        toast("输入项不能为空！");
        fill(t, "5");
        click(t, R.id.tijiao);
        toast("最低提现10元");
        fill(t, "100.01");
        click(t, R.id.tijiao);
        toast("余额不足");
        assertFalse(t.isFinishing());
        assertEquals("100.00", user().getString("balance"));
    }

    @Test
    public void balanceRecordsPageByPage() throws Exception {
        // Ten withdrawals of 10 are added to the existing +100.00 recharge, making eleven records,
        // so the first page holds ten.
        for (int i = 0; i < 10; i++) {
            Shop.post("AppData/Me/ApplyMoney.aspx", "userId=1&applyMoney=10");
        }
        YuEBianGengDetailActivity d = start(YuEBianGengDetailActivity.class);
        assertEquals("余额变更明细", text(d, R.id.title));
        ListView lv = (ListView) d.findViewById(R.id.lv);
        Shop.waitUntil(() -> rows(lv) == 10);
        // The newest record comes first: row 0 is a withdrawal and row 10 is the older recharge.
        assertTrue(row(lv, 0).startsWith("提现|-10.00|"));
        // onLoadMore appends the next page (10 + 1 = 11 rows); onRefresh reloads only the first
        // page, back to 10.
        d.onLoadMore();
        Shop.waitUntil(() -> rows(lv) == 11);
        assertTrue(row(lv, 10).startsWith("充值|+100.00|"));
        d.onRefresh();
        Shop.waitUntil(() -> rows(lv) == 10);
    }

    @Test
    public void rechargeGoesThroughAlipayWhichAnswersUnpaid() {
        PayActivity p = start(PayActivity.class);
        // A zero amount is refused before any payment starts.
        type(p, R.id.money, "0");
        click(p, R.id.tijiao);
        toast("请输入充值金额");
        type(p, R.id.money, "50");
        // The Alipay step answers unpaid, so the screen stays open and the balance is unchanged.
        click(p, R.id.tijiao);
        toast("支付未完成");
        assertFalse(p.isFinishing());
        assertEquals("100.00", user().getString("balance"));
    }

    @Test
    public void distributionDashboardAndFans() {
        // Points the QR link at the backend so it can be compared with the web intent's extra.
        ConstantValues.QRCODE = Shop.backend.baseUrl() + "qr";
        SanJiFenXiaoActivity a = start(SanJiFenXiaoActivity.class);
        assertEquals("分销管理", text(a, R.id.tv_title));
        Shop.waitUntil(() -> "¥350.00".equals(text(a, R.id.tv_money_01)));
        assertEquals("¥12.50", text(a, R.id.tv_money_02));
        // The dashboard also copies the shown dividend into this static.
        assertEquals("¥12.50", ConstantValues.DIVIDENDMONEY);
        click(a, R.id.iv_chouyong);
        Intent records = next(a);
        assertEquals(YuEBianGengDetailActivity.class.getName(), records.getComponent().getClassName());
        // The balance-detail screen is reused for commission records; recordType "2" changes its
        // title and list.
        assertEquals("2", records.getStringExtra("recordType"));
        click(a, R.id.iv_fensi);
        assertEquals(MyFansActivity.class.getName(), nextName(a));
        click(a, R.id.iv_tixian);
        assertEquals(TixianActivity.class.getName(), nextName(a));
        click(a, R.id.qr_code);
        Intent web = next(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ConstantValues.QRCODE, web.getStringExtra("info"));

        YuEBianGengDetailActivity d = start(YuEBianGengDetailActivity.class, records);
        assertEquals("抽佣记录", text(d, R.id.title));
        Shop.waitUntil(() -> rows((ListView) d.findViewById(R.id.lv)) == 1);

        JSONObject fan = new JSONObject();
        fan.put("mobile", "13900000001");
        // The name is stored percent-encoded, and the list is expected to show it decoded with
        // level and masked mobile.
        fan.put("name", "%E7%B2%89%E4%B8%9D%E7%94%B2");
        fan.put("inviter", "13800000000");
        Shop.backend.store().add(fan);
        MyFansActivity f = start(MyFansActivity.class);
        assertEquals("我的粉丝", text(f, R.id.title));
        ListView list = (ListView) f.findViewById(R.id.list);
        // Other fans may already be listed, so every row is searched for this one.
        Shop.waitUntil(() -> rows(list) > 0);
        boolean shown = false;
        for (int i = 0; i < rows(list); i++) {
            shown |= "粉丝甲|1级粉丝|139****0001".equals(row(list, i));
        }
        assertTrue(shown);
    }

}
