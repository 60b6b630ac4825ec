/*
 * Drives the goods question-and-answer screens, the shop page with its follow button, and the
 * coupon list through Robolectric, against the backend that ShoppingBase logs user 1 into. Each
 * test starts screens with start, waits on Shop.waitUntil until list adapters reach the expected
 * counts, then clicks views and checks the toasts, texts and Intents that follow. The first test
 * carries a new question from the asking screen back into the list by passing the asking screen's
 * result to the list screen. The others check what the seed data show before and after a change.
 */
package com.dordanor.dhsinglestore.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.dordanor.manystores.activity.DianPuActivity;
import cn.dordanor.manystores.activity.GuanzhuDianpuActivity;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;
import cn.dordanor.manystores.activity.YouhuiQuanActivity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.module.AskQuestionActivity;
import com.dordanor.dhsinglestore.module.GoodsAskActivity;
import com.dordanor.dhsinglestore.module.MyAskQuestionActivity;

import org.junit.Test;

/** Jobs 10 and 11: goods Q&A and asking; the shop page and its follow; coupons and red packets by use state. */
public class AskAndShopTest extends ShoppingBase {

    @Test
    public void asksAQuestionThatTheQAndAListThenShows() {
        GoodsAskActivity list = start(GoodsAskActivity.class, "goodsId", "1");
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // The seed gives goods 1 two rows here: row 0 holds the question and row 1 the
        // still-unanswered reply, which the next two asserts read.
        Shop.waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("问：能保温多久？", text(row(rows, 0), R.id.ask_question));
        assertEquals("答：暂无回复", text(row(rows, 1), R.id.ask_answer));
        // Submit does not ask in place but starts AskQuestionActivity; its Intent is kept so its
        // result can be passed back to the list below.
        list.findViewById(R.id.tv_submit).performClick();
        Intent ask = next(list);
        assertEquals(AskQuestionActivity.class.getName(), ask.getComponent().getClassName());

        // Robolectric does not launch the next activity itself, so it is started by hand with the
        // goodsId the list put in its Intent.
        AskQuestionActivity a = start(AskQuestionActivity.class, "goodsId", ask.getStringExtra("goodsId"));
        // An empty question is refused with a toast, and the screen stays open.
        a.findViewById(R.id.ask_submit).performClick();
        toast("请输入您的问题");
        ((EditText) a.findViewById(R.id.ask_content)).setText("有礼盒包装吗？");
        a.findViewById(R.id.ask_submit).performClick();
        toast("提问成功，请等待回复");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // Passing RESULT_OK for the ask Intent makes the list load again: the count goes from 2 to
        // 3, with the new question in row 0.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, null);
        Shop.waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals("问：有礼盒包装吗？", text(row(rows, 0), R.id.ask_question));
        MyAskQuestionActivity mine = start(MyAskQuestionActivity.class);
        ListView my = (ListView) mine.findViewById(R.id.list);
        // The adapter can still be null while the user's own questions load, hence the null check
        // before the count.
        Shop.waitUntil(() -> my.getAdapter() != null && my.getAdapter().getCount() == 1);
        // The one row shows the goods name, then the question, with nothing after 答： yet.
        assertEquals("保温杯|问：有礼盒包装吗？  答：|", texts(row(my, 0)));
    }

    @Test
    public void shopPageListsItsGoodsAndIsFollowed() {
        DianPuActivity a = start(DianPuActivity.class, "shopId", "1");
        GridView goods = (GridView) a.findViewById(R.id.dianpu_goods);
        // The wait covers both the grid count and the shop name, so neither assert below runs on a
        // half-filled page.
        Shop.waitUntil(() -> goods.getAdapter().getCount() == 7 && "官方旗舰店".equals(text(a.findViewById(R.id.dianpu_name), R.id.dianpu_name)));
        assertEquals("全部商品 7  上新 2  关注 0", text(a.findViewById(R.id.dianpu_count), R.id.dianpu_count));
        a.findViewById(R.id.dianpu_guanzhu).performClick();
        toast("关注成功");
        // The toast comes before the button text turns to 已关注, so that text is waited for too; the
        // follow count then goes from 0 to 1.
        Shop.waitUntil(() -> "已关注".equals(text(a.findViewById(R.id.dianpu_guanzhu), R.id.dianpu_guanzhu)));
        assertEquals("全部商品 7  上新 2  关注 1", text(a.findViewById(R.id.dianpu_count), R.id.dianpu_count));
        // Grid position 1 holds goods 2 in the seed list, which is the id the detail Intent must
        // carry.
        goods.performItemClick(row(goods, 1), 1, 1);
        Intent detail = next(a);
        assertEquals(ShangpinDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goodsId"));

        GuanzhuDianpuActivity shops = start(GuanzhuDianpuActivity.class);
        ListView list = (ListView) shops.findViewById(R.id.list);
        Shop.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The followed shop shows its name and the follower count just raised to 1.
        assertEquals("官方旗舰店|关注 1|", texts(row(list, 0)));
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("1", next(shops).getStringExtra("shopId"));
    }

    @Test
    public void couponsAndRedPacketsByUseState() {
        // preferentialType 0 lists coupons; 1, started below, lists shop red packets under their
        // own title.
        YouhuiQuanActivity coupons = start(YouhuiQuanActivity.class, "preferentialType", "0");
        assertEquals("优惠券", text(coupons.getWindow().getDecorView(), R.id.title));
        ListView list = (ListView) coupons.findViewById(R.id.list);
        Shop.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("2026-01-01至2099-12-31", text(row(list, 0), R.id.quan_time));
        // The used tab narrows the two listed coupons to the single used one, of ¥10 from 生活小铺.
        coupons.findViewById(R.id.yishiyongly).performClick();
        Shop.waitUntil(() -> list.getAdapter().getCount() == 1 && "¥10".equals(text(row(list, 0), R.id.quan_money)));
        assertEquals("生活小铺", text(row(list, 0), R.id.quan_get));

        YouhuiQuanActivity packets = start(YouhuiQuanActivity.class, "preferentialType", "1");
        assertEquals("店铺红包", text(packets.getWindow().getDecorView(), R.id.title));
        ListView none = (ListView) packets.findViewById(R.id.list);
        // User 1 has no red packets, so the wait looks for an adapter with zero rows.
        Shop.waitUntil(() -> none.getAdapter() != null && none.getAdapter().getCount() == 0);
    }
}
