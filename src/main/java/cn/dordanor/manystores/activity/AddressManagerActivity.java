/*
 * Lists the user's saved addresses and reloads them from the server each time the screen resumes,
 * so returning from the add screen shows new entries. Tapping a row has two modes. When the
 * starting intent sets "choose", the tapped address is returned to the caller. Otherwise, and on
 * any long press, a two-item dialog sets that address as the default or deletes it. After either
 * call succeeds, the list is fetched again.
 */
package cn.dordanor.manystores.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.adapter.AddressMnagerAdapter;
import cn.dordanor.manystores.entity.Addresses;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ShopPost;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址：新增；点一行（或长按）设为默认、删除。extra "choose" 为 true 时点一行即选中它，结果 extra "address"
 */
public class AddressManagerActivity extends BaseActivity {

    /**
     * The adapter is built on this list object, and every refresh fills it in place.
     */
    private final List<Addresses> addresses = new ArrayList<>();
    private AddressMnagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressManagerActivity.this, AddAddressActivity.class));
            }
        });
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new AddressMnagerAdapter(this, addresses);
        list.setAdapter(adapter);
        // The empty view shows whenever the list has no rows.
        list.setEmptyView(findViewById(R.id.empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choose mode returns the tapped entry as the result and closes, skipping the
                // actions dialog.
                if (getIntent().getBooleanExtra("choose", false)) {
                    setResult(RESULT_OK, new Intent().putExtra("address", addresses.get(position)));
                    finish();
                } else {
                    actions(addresses.get(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                actions(addresses.get(position));
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is loaded here rather than in
        // onCreate.
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        ShopPost.send(this, Consts.AddressList_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                addresses.clear();
                // A TypeToken is needed because a plain List class loses its element type at
                // runtime. Clearing first keeps the old rows from being duplicated.
                addresses.addAll(new Gson().<List<Addresses>>fromJson(info, new TypeToken<List<Addresses>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void actions(final Addresses a) {
        new AlertDialog.Builder(this).setItems(new String[]{"设为默认", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", ToolApplication.getLoginUserId());
                map.put("addressId", a.getAddressId());
                // Dialog index 0 ("set as default") picks the default-address endpoint, and index
                // 1 picks delete. Both send the same userId and addressId.
                ShopPost.send(AddressManagerActivity.this, which == 0 ? Consts.DefaultAddress_Url : Consts.DeleteAddress_Url, map, new ShopPost() {
                    @Override
                    public void ok(String info, String message) {
                        ToastUtil.show(AddressManagerActivity.this, message);
                        // Calls onResume directly to fetch the list again, so the new default flag
                        // or the removed row shows up.
                        onResume();
                    }
                });
            }
        }).show();
    }
}
