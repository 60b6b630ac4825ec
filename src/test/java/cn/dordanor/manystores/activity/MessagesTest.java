/*
 * Drives the message-centre screens against the test backend and checks them in order. The summary
 * screen shows two counters and opens two lists. A list row is read back as pipe-joined text, and
 * opening a row gives a detail intent whose URL is fetched. The promotions list is checked through
 * its footer and a pull-down refresh. The first test depends on its order: reading a message must
 * change its row and lower the counter from 2 to 1 on a fresh summary. The last test swaps the
 * list reply for one that has no list.
 */
package cn.dordanor.manystores.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.dordanor.manystores.utils.AlertDialogUtil;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;

import java.net.URL;

import org.junit.Test;

/** Job 8: message centre, system messages, promotions. */
public class MessagesTest extends AccountTestBase {

    @Test
    public void readingAMessageLowersTheUnreadCount() throws Exception {
        XiaoXiActivity c = start(XiaoXiActivity.class);
        // The counters fill in asynchronously, so the test waits on the first one before reading
        // the second.
        Shop.waitUntil(() -> "2".equals(text(c, R.id.xitong_count)));
        assertEquals("1", text(c, R.id.youhui_count));
        click(c, R.id.xitong);
        Intent system = next(c);
        assertEquals(WodeXiaoxiActivity.class.getName(), system.getComponent().getClassName());
        assertEquals("1", system.getStringExtra("type"));
        click(c, R.id.youhui);
        assertEquals(YouhuiHuodongActivity.class.getName(), nextName(c));

        // The captured intent is reused to start the list screen, so it carries the same "type"
        // extra of "1".
        WodeXiaoxiActivity w = start(WodeXiaoxiActivity.class, system);
        ListView list = (ListView) w.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(list) == 2);
        assertEquals("您的订单已发货|未读|2018-05-02 12:00", row(list, 0));
        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = next(w);
        assertEquals(MyWebView.class.getName(), detail.getComponent().getClassName());
        assertEquals("您的订单已发货", detail.getStringExtra("title"));
        // Once opened, row 0 has an empty middle field where the unread marker stood, so "||"
        // shows the read state.
        Shop.waitUntil(() -> row(list, 0).contains("||"));
        // Fetching the URL from the intent checks that the backend serves the body of the opened
        // message.
        assertTrue(Shop.read(new URL(detail.getStringExtra("url")).openStream()).contains("<p>订单已交快递发出。</p>"));

        // A new summary instance reloads from the backend, where the read has already lowered the
        // count from 2 to 1.
        XiaoXiActivity again = start(XiaoXiActivity.class);
        Shop.waitUntil(() -> "1".equals(text(again, R.id.xitong_count)));
    }

    @Test
    public void promotionsRefreshAndLoadMore() throws Exception {
        YouhuiHuodongActivity y = start(YouhuiHuodongActivity.class, "type", "2");
        ListView list = (ListView) y.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(list) == 1);
        assertEquals("周末全场满100减20|未读|2018-05-03 18:00", row(list, 0));
        // The last adapter position is the footer; clicking it asks for more, and with one
        // promotion it toasts and leaves one row.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        toast("暂无数据！");
        assertEquals(1, rows(list));
        // Marks promotion 3 read directly on the backend, so only a refresh of the list can show
        // it.
        Shop.post("AppData/Main/Read.aspx", "userId=1&id=3");
        // Down at y 0, move to y 600, up at y 600, all at x 10, make a downward pull that
        // refreshes the list.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        Shop.waitUntil(() -> row(list, 0).contains("||"));
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(Shop.read(new URL(next(y).getStringExtra("url")).openStream()).contains("<p>活动时间：本周六、日。</p>"));
    }

    @Test
    public void aSuccessfulReplyWithoutAListShowsNoMessages() {
        // Every list request now gets only a success result with no info field.
        Shop.backend.on("AppData/Main/InfoList.aspx", r -> new JSONObject().fluentPut("result", "success"));
        WodeXiaoxiActivity w = start(WodeXiaoxiActivity.class, "type", "1");
        // The dialog clearing is the sign that the request has ended, so the rows are counted only
        // after it.
        Shop.waitUntil(() -> AlertDialogUtil.alertDialog == null);
        assertEquals(0, rows((ListView) w.findViewById(R.id.list)));
        YouhuiHuodongActivity y = start(YouhuiHuodongActivity.class, "type", "2");
        Shop.waitUntil(() -> AlertDialogUtil.alertDialog == null);
        assertEquals(0, rows((ListView) y.findViewById(R.id.list)));
    }
}
