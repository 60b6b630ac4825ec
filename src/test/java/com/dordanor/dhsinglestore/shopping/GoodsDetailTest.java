/*
 * Exercises the goods detail screen ShangpinDetailActivity2 against the seeded backend: its texts
 * and browse record, the favourite toggle, the spec popup for the cart and for buying, three-rank
 * combinations, the answer quiz that unlocks a lower price, the review filter, taking coupons, and
 * the score label. open starts the screen for a goods id and polls until the name view shows the
 * expected name, laying the window out on each poll; CartAndMineTest also uses it. Popups are
 * reached through popup(), the latest PopupWindow, and pick clicks quiz options in their
 * RecyclerView. Some tests edit the backend's seed topics partway through, so the app holds one
 * copy of the questions while the backend judges answers with another.
 */
package com.dordanor.dhsinglestore.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import cn.dordanor.manystores.activity.DianPuActivity;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;
import cn.dordanor.manystores.activity.YouhuiQuanActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.BrowseHistoryEntity;
import com.dordanor.dhsinglestore.module.ConfirmOrderActivity;
import com.dordanor.dhsinglestore.module.GoodsAskActivity;

import java.util.List;

import org.junit.Test;

/** Job 9: the goods detail screen (details, favourite, spec and count, cart, buy now, quiz, reviews, coupons, shop). */
public class GoodsDetailTest extends ShoppingBase {

    /** Opens goods, waits for the details page to show them. */
    static ShangpinDetailActivity2 open(String goodsId, String name) {
        // start waits only once; the name may show later, so it is polled for below.
        ShangpinDetailActivity2 a = start(ShangpinDetailActivity2.class, "goodsId", goodsId);
        Shop.waitUntil(() -> {
            // Each poll first measures and lays out the window at 720 wide, so the name view is
            // looked up in a laid-out tree.
            layout(a.getWindow().getDecorView());
            View name1 = a.findViewById(R.id.shangpinname);
            // The view can be missing on early polls, hence the null check before reading it.
            return name1 != null && name.equals(text(name1, R.id.shangpinname));
        });
        return a;
    }

    @Test
    public void showsTheGoodsRecordsTheViewAndTogglesTheFavourite() throws Exception {
        ShangpinDetailActivity2 a = open("1", "保温杯");
        View page = a.findViewById(R.id.scrollviewall);
        assertEquals("¥10.00", text(page, R.id.price));
        assertEquals("商品咨询(2)", text(page, R.id.askCount));
        assertEquals("官方旗舰店", text(page, R.id.dianpuming));
        assertEquals("1", ToolApplication.db.selector(BrowseHistoryEntity.class).orderBy("BrowseHistoryTime", true).findFirst()
                .getBrowseHistoryId());   // the latest view (the other tests' views stay in the database)
        // The backend also records the view as a footprint; the newest one is last in its list.
        assertEquals("1", Shop.backend.store().footprints.get(Shop.backend.store().footprints.size() - 1).getString("goodsId"));

        // The same button toggles: the first tap adds the favourite, the second removes it, each
        // with its own toast.
        a.findViewById(R.id.shoucang).performClick();
        toast("收藏成功");
        a.findViewById(R.id.shoucang).performClick();
        toast("已取消收藏");
        // The shop button passes goods 1's shop, id 1, on to DianPuActivity.
        a.findViewById(R.id.dianpu).performClick();
        Intent shop = next(a);
        assertEquals(DianPuActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopId"));
        a.findViewById(R.id.goodsAskLay).performClick();
        assertEquals(GoodsAskActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.connect).performClick();
        // The contact button starts a screen titled 在线客服; only that title is checked.
        assertEquals("在线客服", next(a).getStringExtra("title"));
    }

    @Test
    public void choosesSpecAndCountThenAddsToTheCart() {
        ShangpinDetailActivity2 a = open("1", "保温杯");
        // addcar opens the spec popup instead of adding at once.
        a.findViewById(R.id.addcar).performClick();
        View pop = popup().getContentView();
        ListView ranks = (ListView) pop.findViewById(R.id.listView1);
        // Each rank is a list row: row 0 is colour and row 1 capacity; with only a colour chosen,
        // the popup asks for 容量.
        clickText(row(ranks, 0), "红色");
        assertEquals("请选择 容量", text(pop, R.id.chima));
        clickText(row(ranks, 1), "350ml");
        // With both ranks chosen, one combination is picked and its stock of 10 shows.
        assertEquals("库存10件", text(pop, R.id.kucun));
        // jia raises the count from 1 to 2.
        pop.findViewById(R.id.jia).performClick();
        assertEquals("2", text(pop, R.id.number));
        pop.findViewById(R.id.addcar).performClick();
        toast("加入购物车成功");
        // The backend cart row names sku 101, the 红色 350ml combination, with count 2; the badge
        // then reads 2.
        JSONObject row = Shop.backend.store().catalog.cart("1").get(0);
        assertEquals("101", row.getString("skuid"));
        assertEquals(2, row.getIntValue("num"));
        Shop.waitUntil(() -> "2".equals(text(a.getWindow().getDecorView(), R.id.point)));
    }

    @Test
    public void buyNowSendsTheChosenGoodsToTheOrder() {
        ShangpinDetailActivity2 a = open("1", "保温杯");
        a.findViewById(R.id.buyNow).performClick();
        View pop = popup().getContentView();
        // buyNow opens the same popup, with its button reading 立即购买.
        Shop.waitUntil(() -> "立即购买".equals(text(pop, R.id.buy)));
        ListView ranks = (ListView) pop.findViewById(R.id.listView1);
        clickText(row(ranks, 0), "蓝色");
        clickText(row(ranks, 1), "500ml");
        // 蓝色 500ml has no stock, so the buy is refused with a toast about a count of 0.
        assertEquals("库存0件", text(pop, R.id.kucun));
        pop.findViewById(R.id.buy).performClick();
        toast("商品数量不能为0");
        // Switching to 红色 keeps 500ml, giving ¥12.00; jia then raises the count from 0 to 1.
        clickText(row(ranks, 0), "红色");
        assertEquals("¥12.00", text(pop, R.id.price));
        pop.findViewById(R.id.jia).performClick();
        pop.findViewById(R.id.buy).performClick();
        Intent order = next(a);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // goodsInfo holds shops, each with its goods; the one goods here must be sku 102 at 12.00,
        // count 1.
        JSONObject goods = JSON.parseObject(order.getStringExtra("goodsInfo")).getJSONArray("shopInfo").getJSONObject(0)
                .getJSONArray("goodsInfo").getJSONObject(0);
        assertEquals("102", goods.getString("skuid"));
        assertEquals("12.00", goods.getString("goodsPrice"));
        assertEquals("1", goods.getString("goodsCount"));
    }

    /** Three ranks whose combinations are listed in forward order ("5,7,8"): the popup and 商品分类 find them. */
    @Test
    public void threeRanksFindTheirCombination() {
        // Goods 9 has three ranks; list row i is rank i.
        ShangpinDetailActivity2 a = open("9", "笔记本");
        a.findViewById(R.id.addcar).performClick();
        View pop = popup().getContentView();
        ListView ranks = (ListView) pop.findViewById(R.id.listView1);
        clickText(row(ranks, 0), "皮面");
        clickText(row(ranks, 1), "横线");
        clickText(row(ranks, 2), "A5");
        // 皮面, 横线 and A5 together find a combination with stock 6.
        assertEquals("库存6件", text(pop, R.id.kucun));
        popup().dismiss();
        // The popup opened from the page keeps the earlier choice, so buying reaches sku 901
        // without choosing again.
        a.findViewById(R.id.shangpinfenlei).performClick();   // the full choice again, from the page
        Shop.waitUntil(() -> popup().isShowing() && "立即购买".equals(text(pop, R.id.buy)));
        pop.findViewById(R.id.buy).performClick();
        assertEquals("901", JSON.parseObject(next(a).getStringExtra("goodsInfo")).getJSONArray("shopInfo")
                .getJSONObject(0).getJSONArray("goodsInfo").getJSONObject(0).getString("skuid"));
    }

    /**
     * The quiz: a wrong pick moves on (the mended index: the next question's answer is past this one's options);
     * reopening it and 重新答题 after a wrong paper start the count over.
     */
    @Test
    public void twoRightAnswersUnlockTheQuizPrice() {
        ShangpinDetailActivity2 a = open("2", "蓝牙耳机");
        // The answer button is used only once state reads "1"; after the quiz is passed it reads
        // "0".
        Shop.waitUntil(() -> "1".equals(a.state));
        a.findViewById(R.id.click_answer).performClick();
        // An earlier popup can be the latest until the quiz popup with tv_num appears.
        Shop.waitUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.tv_num) != null);
        View pop = popup().getContentView();
        RecyclerView options = (RecyclerView) pop.findViewById(R.id.recyclerView);
        pick(options, 0);   // 蓝牙: right, then the quiz is closed and opened again
        popup().dismiss();
        a.findViewById(R.id.click_answer).performClick();
        // Reopening shows 0 again: the count of right answers started over.
        assertEquals("0", text(pop, R.id.tv_num));
        // From here the backend's question 1 has answer 1, while the app keeps the questions it
        // loaded, so option 0 is right to the app but wrong to the backend.
        Shop.backend.store().seed.getJSONObject("detail").getJSONObject("goods").getJSONObject("2")
                .getJSONArray("topics").getJSONObject(0).put("rightAnswer", "1");   // the shop changes question 1
        pick(options, 0);   // 蓝牙: right as the app was told
        pick(options, 2);   // 声悦
        // The backend's reply marks question 1 wrong.
        Shop.waitUntil(() -> "您第1题没有答对".equals(text(pop, R.id.tv_commited_content)));
        pop.findViewById(R.id.tv_commited_go).performClick();   // 重新答题: the new questions
        // 重新答题 loads a new question list; the wait holds until the adapter has a different list
        // object, so the picks below go to the new questions.
        List<?> old = ((BaseQuickAdapter<?, ?>) options.getAdapter()).getData();
        Shop.waitUntil(() -> ((BaseQuickAdapter<?, ?>) options.getAdapter()).getData() != old);
        pick(options, 0);   // 蓝牙: wrong now
        pick(options, 2);   // 声悦
        pick(options, 1);   // 20小时: two right, the paper is handed in
        Shop.waitUntil(() -> "恭喜您全部答对".equals(text(pop, R.id.tv_commited_content)));
        pop.findViewById(R.id.tv_commited_go).performClick();
        // Passing sets state to "0" and opens the spec popup at the quiz price of ¥15.00.
        Shop.waitUntil(() -> "0".equals(a.state) && popup().getContentView().findViewById(R.id.price) != null);
        View spec = popup().getContentView();
        assertEquals("¥15.00", text(spec, R.id.price));
        assertEquals("立即购买", text(spec, R.id.buy));
        // The backend keeps an answer record of 全部答对 for this goods.
        assertTrue(Shop.backend.store().answerRecords.stream().anyMatch(r -> "全部答对".equals(r.getString("content"))
                && "蓝牙耳机".equals(r.getString("title"))));
    }

    /** Questions with no fixed answer ("-1") use up places: the quiz hands the answers in at its last question. */
    @Test
    public void aQuizWithQuestionsOfNoAnswerEndsAtItsLastQuestion() {
        // The seed topics are edited before opening, so the app loads question 2 without a right
        // answer.
        JSONArray topics = Shop.backend.store().seed.getJSONObject("detail").getJSONObject("goods").getJSONObject("2")
                .getJSONArray("topics");
        topics.getJSONObject(1).put("rightAnswer", "-1");   // the second question has none
        ShangpinDetailActivity2 a = open("2", "蓝牙耳机");
        Shop.waitUntil(() -> "1".equals(a.state));
        a.findViewById(R.id.click_answer).performClick();
        Shop.waitUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.tv_num) != null);
        View pop = popup().getContentView();
        RecyclerView options = (RecyclerView) pop.findViewById(R.id.recyclerView);
        pick(options, 1);   // 网线: wrong
        pick(options, 0);   // any pick
        pick(options, 0);   // 1小时: wrong on the last question, held there
        toast("请选择正确答案");
        pick(options, 1);   // 20小时: right, no question left: handed in
        // The wrong first answer makes the result 您有题没有答对.
        Shop.waitUntil(() -> "您有题没有答对".equals(text(pop, R.id.tv_commited_content)));
        // Both edits land before 重新答题 loads the questions again.
        topics.getJSONObject(1).put("rightAnswer", "2");
        topics.getJSONObject(2).put("rightAnswer", "-1");   // now the last one has none
        pop.findViewById(R.id.tv_commited_go).performClick();   // 重新答题
        List<?> old = ((BaseQuickAdapter<?, ?>) options.getAdapter()).getData();
        Shop.waitUntil(() -> ((BaseQuickAdapter<?, ?>) options.getAdapter()).getData() != old);
        pick(options, 1);   // 网线: wrong
        pick(options, 2);   // 声悦: right
        pick(options, 0);   // any pick on the last question: handed in
        // Handing in shows visible_commit; with question 1 wrong, its button offers 重新答题.
        Shop.waitUntil(() -> pop.findViewById(R.id.visible_commit).getVisibility() == View.VISIBLE);
        assertEquals("重新答题", text(pop, R.id.tv_commited_go));
    }

    /**
     * Layout makes the RecyclerView create the view holders that findViewHolderForAdapterPosition
     * looks up; option i sits at adapter position i + 1.
     */
    private static void pick(RecyclerView options, int i) {
        layout(options);
        options.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.content).performClick();
        Shop.waitUntil(() -> true);
    }

    @Test
    public void reviewsFilterByTag() {
        ShangpinDetailActivity2 a = open("1", "保温杯");
        // morepinglun switches the same activity to the review list, titled 全部评论.
        a.findViewById(R.id.morepinglun).performClick();
        assertEquals("全部评论", text(a.getWindow().getDecorView(), R.id.title));
        ListView list = (ListView) a.findViewById(R.id.pingjia_list);
        Shop.waitUntil(() -> list.getAdapter().getCount() == 3);
        // The tag text carries its count; choosing it narrows three reviews to one.
        clickText(a.findViewById(R.id.pingjia_tags), "有瑕疵(1)");
        Shop.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("盖子有点划痕", text(row(list, 0), R.id.pinglun_content));
        // Back leaves the review list and brings back the detail title, still in the same
        // activity.
        a.onBackPressed();
        assertEquals("商品详情", text(a.getWindow().getDecorView(), R.id.title));
    }

    /** Job 11's coupons: one taken on the goods detail is in "my coupons", unused. */
    @Test
    public void takesACouponThatMyCouponsThenList() {
        ShangpinDetailActivity2 a = open("1", "保温杯");
        Shop.waitUntil(() -> {   // a tap before the coupons have loaded only asks to wait
            if (popup() == null) {
                a.findViewById(R.id.youhuiquan).performClick();
            }
            // The loaded coupon popup is told apart by its shangdianming view.
            return popup() != null && popup().getContentView().findViewById(R.id.shangdianming) != null;
        });
        ListView list = (ListView) popup().getContentView().findViewById(R.id.listView1);
        View coupon = row(list, 0);
        assertEquals("满50元可用", text(coupon, R.id.quan_full));
        coupon.findViewById(R.id.quan_get).performClick();
        toast("领取成功");
        // The second tap, on a freshly made row for the same coupon, is refused because it is
        // already taken.
        row(list, 0).findViewById(R.id.quan_get).performClick();
        toast("您已经领取过了");

        YouhuiQuanActivity mine = start(YouhuiQuanActivity.class, "preferentialType", "0");
        ListView quan = (ListView) mine.findViewById(R.id.list);
        // The seed's two coupons plus the one taken make 3; the new one is last, from 官方旗舰店.
        Shop.waitUntil(() -> quan.getAdapter() != null && quan.getAdapter().getCount() == 3);
        assertEquals("官方旗舰店", text(row(quan, 2), R.id.quan_get));
        // The expired tab shows a single ¥8 coupon.
        mine.findViewById(R.id.yiguoqily).performClick();
        Shop.waitUntil(() -> quan.getAdapter().getCount() == 1 && "¥8".equals(text(row(quan, 0), R.id.quan_money)));
    }

    @Test
    public void showsTheScoreWithItsLabel() {
        ShangpinDetailActivity2 a = open("1", "保温杯");
        // The score shows as its number followed by 积分.
        assertEquals("5积分", text(a.findViewById(R.id.scrollviewall), R.id.jifen));
    }
}
