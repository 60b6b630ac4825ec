/*
 * Drives the order screens against the test backend through OrderTestBase's helpers. Each test
 * starts an activity with extras, waits for its list to fill from backend answers, then taps rows
 * or buttons and follows the intents those taps start into the next screen. Within a test, state
 * carries from step to step, because each action changes backend data that the next screen reads.
 * Between tests the base class resets the backend and logs user 1 in again. Assertions check both
 * the screen texts and, through user() and detail(), the stored backend data.
 */
package cn.dordanor.manystores.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.dordanor.manystores.activity.OrderActivity;
import cn.dordanor.manystores.activity.OrderDetailActivity;
import cn.dordanor.manystores.activity.PublicPinglunActivity;
import cn.dordanor.manystores.activity.TuiHuanHuoDetailActivity;
import cn.dordanor.manystores.activity.TuihuanHuoActivity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;
import com.dordanor.dhsinglestore.module.SubmitLogisticsUI;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4, 5 and 6: my orders by state with the detail and receipt, returns with their logistics, a review. */
public class MyOrdersTest extends OrderTestBase {

    @Test
    public void ordersByStateDetailAndConfirmReceipt() throws Exception {
        // The "come" extra picks which order state the list opens on; here it is orders awaiting
        // receipt (待收货), which in fresh data is a single order.
        OrderActivity a = start(OrderActivity.class, "come", "daishouhuo");
        ListView list = (ListView) a.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(list) == 1);
        View r = row(list, 0);
        assertEquals("订单号：2018050901", text(r, R.id.order_number));
        assertEquals("待收货", text(r, R.id.order_state));
        assertEquals("保温杯", text(r, R.id.goods_name));
        assertEquals("确认收货", text(r, R.id.btn_right));
        r.findViewById(R.id.btn_right).performClick();
        // Receipt is only confirmed through the dialog's positive button. Once the backend
        // answers, the order leaves this state, so the list empties and the empty view becomes
        // visible.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.waitUntil(() -> rows(list) == 0 && a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        ((RadioGroup) a.findViewById(R.id.group)).check(R.id.tab_all);
        // Switching to the all tab reloads the list, and both orders appear, including the one
        // just received.
        Shop.waitUntil(() -> rows(list) == 2);
        list.performItemClick(row(list, 1), 2, 1);
        Intent detail = next(a);
        // Row 1 of the all tab is order 901, the order whose receipt was confirmed above, and the
        // started intent carries its id.
        assertEquals("901", detail.getStringExtra("orderId"));
        OrderDetailActivity d = start(detail);
        // The detail screen fills from its own request, so the test waits for its state to read
        // awaiting review (待评价) before checking the total and the receiver.
        Shop.waitUntil(() -> "待评价".equals(text(d, R.id.statue)));
        assertEquals("¥18.00", text(d, R.id.summoney));
        assertEquals("张三", text(d, R.id.name));
        // With 901 now awaiting review, user 1's stored count of orders awaiting review reads 2.
        assertEquals("2", user().getString("waitCommentOrderCount"));
    }

    @Test
    public void returnsListAndTheirLogistics() {
        // In fresh data row 0 is waiting to be sent back and row 1 is refunded; a refunded row
        // hides its action button.
        TuihuanHuoActivity a = start(TuihuanHuoActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(list) == 2);
        assertEquals("待寄回", text(row(list, 0), R.id.order_state));
        assertEquals("已退款", text(row(list, 1), R.id.order_state));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_right).getVisibility());

        row(list, 0).findViewById(R.id.btn_right).performClick();
        // The action button on the waiting row opens the logistics form for return 2.
        Intent form = next(a);
        assertEquals("2", form.getStringExtra("returnOrderId"));
        SubmitLogisticsUI s = start(form);
        // Submitting checks the company name before the tracking number and fails each with a
        // toast, so the fields are filled one at a time to reach both messages.
        click(s, R.id.tv_submit);
        toast("请填写物流公司名称");
        ((EditText) s.findViewById(R.id.company)).setText("顺丰速运");
        click(s, R.id.tv_submit);
        toast("请填写物流单号");
        // A failed check shows only the toast, never a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) s.findViewById(R.id.num)).setText("SF1234567890");
        click(s, R.id.tv_submit);
        // A valid submit closes the form, and the list behind it then shows row 0 as sent back
        // (已寄回); the wait polls for this while the looper runs.
        Shop.waitUntil(s::isFinishing);
        Shop.waitUntil(() -> "已寄回".equals(text(row(list, 0), R.id.order_state)));

        // Tapping the row opens that return's detail, whose footer counts 3 items.
        list.performItemClick(row(list, 0), 1, 0);
        TuiHuanHuoDetailActivity d = start(next(a));
        assertEquals("合计(共3件)：", text(d, R.id.number));
    }

    @Test
    public void aReturnDetailDialsTheNumberItShows() {
        // Started with no extras. The dial button's dialog shows a number in its title, and
        // confirming it must start a tel: intent for that same number.
        TuiHuanHuoDetailActivity d = start(TuiHuanHuoDetailActivity.class);
        click(d, R.id.middle);
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        String shown = text(call.getWindow().getDecorView(), R.id.title);
        call.findViewById(R.id.queding).performClick();
        assertEquals("tel:" + shown, next(d).getData().toString());
    }

    @Test
    public void reviewsAnOrder() throws Exception {
        // The awaiting-review list holds one order, 902, and its action button starts the review
        // screen.
        OrderActivity a = start(OrderActivity.class, "come", "daipingjia");
        ListView list = (ListView) a.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.btn_right).performClick();
        Intent review = next(a);
        assertEquals(PublicPinglunActivity.class.getName(), review.getComponent().getClassName());
        PublicPinglunActivity p = start(review);
        // An empty review is refused with a toast before anything is sent.
        click(p, R.id.submit);
        toast("请填写评价内容");
        ((android.widget.RatingBar) p.findViewById(R.id.serviceRatingBar)).setRating(4);
        ((EditText) p.findViewById(R.id.content)).setText("米很香");
        click(p, R.id.submit);
        // After a 4-star review with text the screen closes, and the backend then stores order 902
        // with state "4".
        Shop.waitUntil(p::isFinishing);
        assertEquals("4", detail("902").getString("state"));
        assertEquals("评价成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
