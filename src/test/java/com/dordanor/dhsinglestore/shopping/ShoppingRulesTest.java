/*
 * Checks stock, sign-in and quiz rules, once through the goods detail spec popup and once by
 * posting straight to Shop.post. The UI test picks a colour and a size row in the popup, which
 * fixes the spec whose stock caps the count. The other tests read the backend's text answers and,
 * for sign-in, the stored score.
 */
package com.dordanor.dhsinglestore.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import cn.dordanor.manystores.activity.ShangpinDetailActivity2;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;

import org.junit.Test;

/** The rules the shopping jobs rest on: stock limits, one sign-in a day, two right answers for the quiz price. */
public class ShoppingRulesTest extends ShoppingBase {

    @Test
    public void theCountStopsAtTheChosenSpecsStock() {
        // Goods "1" must offer a red, 500ml spec. Tapping addcar opens the spec popup that popup()
        // returns.
        ShangpinDetailActivity2 a = GoodsDetailTest.open("1", "保温杯");
        a.findViewById(R.id.addcar).performClick();
        View pop = popup().getContentView();
        ListView ranks = (ListView) pop.findViewById(R.id.listView1);
        // Row 0 holds the colours and row 1 the sizes. Both must be chosen before the count is
        // bounded by one spec's stock.
        clickText(row(ranks, 0), "红色");
        clickText(row(ranks, 1), "500ml");
        // Five presses of jia end at "5" with the over-range toast. So at least one press past the
        // spec's stock is refused and leaves the count unchanged.
        for (int i = 0; i < 5; i++) {
            pop.findViewById(R.id.jia).performClick();
        }
        // The toast is checked before the count, so the refusal must have shown a message and not
        // just kept the number.
        toast("数量超出范围~");
        assertEquals("5", text(pop, R.id.number));
    }

    @Test
    public void cartKeepsToStockAndSignInIsOnceADay() throws Exception {
        // Five of sku 102 are accepted. One more is refused as out of stock, so the cart total for
        // a sku is weighed against its stock, not each request alone.
        assertTrue(Shop.post("AppData/ShopCar/addShopCar.aspx", "userId=1&goodsId=1&skuid=102&count=5").contains("加入购物车成功"));
        assertTrue(Shop.post("AppData/ShopCar/addShopCar.aspx", "userId=1&goodsId=1&skuid=102&count=1").contains("库存不足"));
        // The first sign-in of the day succeeds. A second on the same day is answered "already
        // signed in today".
        assertTrue(Shop.post("AppData/Main/SignEveryDay.aspx", "userId=1").contains("签到成功"));
        assertTrue(Shop.post("AppData/Main/SignEveryDay.aspx", "userId=1").contains("今天已经签到过了"));
        // The score is read after both sign-ins, so the refused second one must not have added
        // points.
        assertEquals("55", Shop.backend.store().users.get("1").getString("scores"));
    }

    @Test
    public void oneRightAnswerDoesNotUnlockTheQuizPrice() throws Exception {
        // A single answer is sent, and its reply must carry the errornums text rather than a pass.
        assertTrue(Shop.post("AppData/NewAPI/SubPaper.aspx", "uid=1&gid=2&skuid=0&answerList=[{\"id\":\"1\",\"answer\":\"0\"}]")
                .contains("\"errornums\":\"有题\""));
        // IsCanAnswer is asked afterwards for the same goods and sku, and must still answer state
        // "1".
        assertTrue(Shop.post("AppData/NewAPI/IsCanAnswer.aspx", "uid=1&gid=2&skuid=0").contains("\"state\":\"1\""));
    }
}
