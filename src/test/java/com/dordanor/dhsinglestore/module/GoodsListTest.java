/*
 * Drives the search screen, the goods grid it opens and the special screen through Robolectric,
 * then checks the names and prices the grids show once the backend's replies arrive. Each test
 * first resets the backend and the static price bounds of Search_GoodsActivity. Each test also
 * idles the main looper when it ends, so state does not carry over. Loading is asynchronous, so
 * every check waits through Shop.waitUntil on a condition over an adapter. Clicks, pulls and the
 * started-activity check come from MainScreenTest's static helpers.
 */
package com.dordanor.dhsinglestore.module;

import static com.dordanor.dhsinglestore.module.MainScreenTest.click;
import static com.dordanor.dhsinglestore.module.MainScreenTest.pullUp;
import static com.dordanor.dhsinglestore.module.MainScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.adapter.ItemSearchGoodsTwoAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 7: the search screen, the goods list (sort, filter, columns, pages) and a special, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Before
    public void fresh() throws Exception {
        Shop.clicksOn();
        Shop.backend.reset();
        // lowPrice and heightPrice are static on Search_GoodsActivity, so a price typed into the
        // filter in one test would otherwise still apply in the next.
        Search_GoodsActivity.lowPrice = "";
        Search_GoodsActivity.heightPrice = "";
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper, so callbacks posted during a test
        // finish before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Names and prices of the goods shown, e.g. "台灯 ¥40.00,". */
    private static String goods(AdapterView<?> grid) {
        // Builds a new row view for each position from the adapter instead of reading the grid's
        // children, so it works without layout; each entry is name, space, price and a comma, and
        // an empty adapter gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            sb.append(((TextView) v.findViewById(R.id.cell_name)).getText()).append(' ')
                    .append(((TextView) v.findViewById(R.id.cell_price)).getText()).append(',');
        }
        return sb.toString();
    }

    private static PopupWindow popup() {
        // The sort list and the filter panel are both popups, reached as the latest popup window
        // of the application right after their radio button is clicked.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void searchFindsByCategoryWordPagesSortsFiltersAndSwitchesColumns() {
        SearchActivity s = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) s.findViewById(R.id.editText)).setText("家居");
        s.findViewById(R.id.search).performClick();
        // The search screen hands the word on and finishes, so the goods screen is built
        // separately from the intent it started.
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals("家居", next.getStringExtra("searchContent"));
        assertTrue(s.isFinishing());

        Search_GoodsActivity a = Robolectric.buildActivity(Search_GoodsActivity.class, next).setup().get();
        GridView grid = a.findViewById(R.id.myGridView);
        // The first page holds six goods in ascending price; pulling up appends a second page,
        // which brings the count to eight.
        Shop.waitUntil(() -> grid.getAdapter().getCount() == 6);
        assertEquals("保温杯 ¥10.00,帆布包 ¥30.00,台灯 ¥40.00,雨伞 ¥60.00,运动水壶 ¥70.00,笔记本 ¥90.00,", goods(grid));
        pullUp(a.findViewById(R.id.pullToRefreshScrollView));
        Shop.waitUntil(() -> grid.getAdapter().getCount() == 8);

        a.findViewById(R.id.radioButton1).performClick();
        // Position 2 of the sort popup gives the descending price order asserted below and puts
        // the chosen label on radioButton1.
        click((ListView) popup().getContentView().findViewById(R.id.list), 2);
        Shop.waitUntil(() -> goods(grid).startsWith("毛巾套装"));
        assertEquals("毛巾套装 ¥110.00,香薰蜡烛 ¥100.00,笔记本 ¥90.00,运动水壶 ¥70.00,雨伞 ¥60.00,台灯 ¥40.00,", goods(grid));
        assertEquals("价格降序", ((TextView) a.findViewById(R.id.radioButton1)).getText().toString());

        // filter: the shop 官方旗舰店 ticked and prices from 50
        a.findViewById(R.id.radioButton4).performClick();
        View filter = popup().getContentView();
        ListView sections = filter.findViewById(R.id.list);
        // The filter's section list fills asynchronously; its second row is the shop section,
        // whose first cell is ticked.
        Shop.waitUntil(() -> sections.getAdapter().getCount() == 2);
        View shops = sections.getAdapter().getView(1, null, sections);
        assertEquals("店铺", ((TextView) shops.findViewById(R.id.title)).getText().toString());
        click((AdapterView<?>) shops.findViewById(R.id.myGridView), 0);
        ((EditText) filter.findViewById(R.id.lowPrice)).setText("50");
        filter.findViewById(R.id.confirm).performClick();
        // With the shop ticked and a low price of 50, only the goods at 110 and 70 remain, still
        // in descending order.
        Shop.waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("毛巾套装 ¥110.00,运动水壶 ¥70.00,", goods(grid));
        assertEquals(a.getResources().getColor(R.color.orange), ((TextView) a.findViewById(R.id.radioButton4)).getCurrentTextColor());

        a.findViewById(R.id.radioButton3).performClick();
        // radioButton3 switches the column layout by replacing the adapter, and the order and
        // contents must stay the same; position 1 then opens goods 7.
        assertTrue(grid.getAdapter() instanceof ItemSearchGoodsTwoAdapter);
        assertEquals("毛巾套装 ¥110.00,运动水壶 ¥70.00,", goods(grid));
        click(grid, 1);
        assertEquals("ShangpinDetailActivity2:7", started(a, "goodsId"));
    }

    @Test
    public void specialShowsItsBannerSortsByPriceBothWaysAndOpensGoods() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FoodStreetActivtiy.class).putExtra("specialId", "1");
        FoodStreetActivtiy a = Robolectric.buildActivity(FoodStreetActivtiy.class, i).setup().get();
        GridView grid = a.findViewById(R.id.myListView);
        // The four goods and the special's title are awaited together because they may arrive
        // separately.
        Shop.waitUntil(() -> grid.getAdapter().getCount() == 4 && "美食街".equals(((TextView) a.findViewById(R.id.mTitle)).getText().toString()));
        assertEquals("保温杯 ¥10.00,茶叶礼盒 ¥50.00,运动水壶 ¥70.00,毛巾套装 ¥110.00,", goods(grid));

        a.findViewById(R.id.radioButton3).performClick();
        // Each sort button reorders the grid only when its reply comes, so the wait is on the
        // first name; radioButton3 also checks radioButton7.
        Shop.waitUntil(() -> goods(grid).startsWith("茶叶礼盒"));
        assertTrue(((RadioButton) a.findViewById(R.id.radioButton7)).isChecked());
        a.findViewById(R.id.radioButton2).performClick();
        Shop.waitUntil(() -> goods(grid).startsWith("保温杯"));
        a.findViewById(R.id.radioButton6).performClick();
        Shop.waitUntil(() -> goods(grid).startsWith("毛巾套装"));
        // radioButton6 gives the full descending price order, from 110 down to 10.
        assertEquals("毛巾套装 ¥110.00,运动水壶 ¥70.00,茶叶礼盒 ¥50.00,保温杯 ¥10.00,", goods(grid));

        // The banner image opens goods 5, and position 3, the cheapest in this order, opens goods
        // 1.
        a.findViewById(R.id.img).performClick();
        assertEquals("ShangpinDetailActivity2:5", started(a, "goodsId"));
        click(grid, 3);
        assertEquals("ShangpinDetailActivity2:1", started(a, "goodsId"));
    }

    @Test
    public void specialSortedWhileItsNextPageLoadsShowsTheNewOrderPageByPage() {
        // Every catalogue entry is put into special 1, so the special pages through all twelve
        // goods, six at a time.
        for (JSONObject g : Shop.backend.store().catalog.goods.values()) {
            g.put("specialId", "1");
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FoodStreetActivtiy.class).putExtra("specialId", "1");
        FoodStreetActivtiy a = Robolectric.buildActivity(FoodStreetActivtiy.class, i).setup().get();
        GridView grid = a.findViewById(R.id.myListView);
        Shop.waitUntil(() -> grid.getAdapter().getCount() == 6);
        pullUp(a.findViewById(R.id.mPullToRefreshScrollView));
        // by sales, before page 2 of the first order has come
        a.findViewById(R.id.radioButton3).performClick();
        // The sales order replaces the grid from its first page; the later assertion expects both
        // pages in sales order, so the earlier order's page 2 must not be appended to it.
        Shop.waitUntil(() -> goods(grid).startsWith("数据线"));
        pullUp(a.findViewById(R.id.mPullToRefreshScrollView));
        // A second pull after the re-sort fetches page 2 of the sales order, which brings the
        // count to twelve.
        Shop.waitUntil(() -> grid.getAdapter().getCount() == 12);
        assertEquals("数据线 ¥80.00,蓝牙耳机 ¥20.00,茶叶礼盒 ¥50.00,保温杯 ¥10.00,手机支架 ¥120.00,台灯 ¥40.00,"
                + "香薰蜡烛 ¥100.00,运动水壶 ¥70.00,帆布包 ¥30.00,毛巾套装 ¥110.00,雨伞 ¥60.00,笔记本 ¥90.00,", goods(grid));
    }
}
