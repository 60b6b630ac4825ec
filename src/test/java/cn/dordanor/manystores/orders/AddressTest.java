/*
 * Walks the address manager through a full sequence. It shows the list with its default marker,
 * adds a new default address, makes another one default and deletes one. It then checks that pick
 * mode returns the chosen address. The controller is kept so the list can be paused and resumed to
 * reload after the add screen closes. names() turns the list into one string for each assertion.
 */
package cn.dordanor.manystores.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.activity.AddAddressActivity;
import cn.dordanor.manystores.activity.AddressManagerActivity;
import cn.dordanor.manystores.entity.Addresses;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.Shop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: the address list with add, default and delete; picking one for the order. */
public class AddressTest extends OrderTestBase {

    /**
     * Joins each row's name with a "*" after the default, e.g. "张三* 李四".
     */
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            View r = row(list, i);
            sb.append(text(r, R.id.name)).append(r.findViewById(R.id.moren).getVisibility() == View.VISIBLE ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void listsAddsMakesDefaultDeletesAndPicks() {
        ActivityController<AddressManagerActivity> c = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity a = c.get();
        ListView list = (ListView) a.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(list) == 2);
        assertEquals("张三* 李四", names(list));
        assertEquals("广东省深圳市", text(row(list, 0), R.id.content));

        click(a, R.id.add);
        AddAddressActivity add = start(next(a));
        click(add, R.id.save);
        toast("输入项不能为空！");
        String[] values = {"王五", "13700000000", "浙江省", "杭州市", "西湖区文三路3号"};
        int[] ids = {R.id.name, R.id.phone, R.id.province, R.id.city, R.id.address};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) add.findViewById(ids[i])).setText(values[i]);
        }
        ((CheckBox) add.findViewById(R.id.isDefault)).setChecked(true);
        click(add, R.id.save);
        Shop.waitUntil(add::isFinishing);

        // Pausing and resuming make the manager reload, which picks up the saved address.
        c.pause().resume();
        Shop.waitUntil(() -> rows(list) == 3);
        // The new default moves to the top.
        assertEquals("王五* 张三 李四", names(list));

        // Item 0 of the row dialog makes 李四 the default and moves it first; item 1 on row 1 then
        // deletes 张三.
        list.performItemClick(row(list, 2), 2, 2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Shop.waitUntil(() -> names(list).equals("李四* 张三 王五"));
        list.performItemClick(row(list, 1), 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Shop.waitUntil(() -> names(list).equals("李四* 王五"));

        // With "choose" true, a row click returns that address with RESULT_OK instead of opening
        // the dialog.
        AddressManagerActivity pick = start(AddressManagerActivity.class, "choose", true);
        ListView pl = (ListView) pick.findViewById(R.id.list);
        Shop.waitUntil(() -> rows(pl) == 2);
        pl.performItemClick(row(pl, 1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("王五", ((Addresses) result.getSerializableExtra("address")).getName());
    }
}
