/*
 * Collects a new delivery address from five text fields and a default checkbox, then posts them
 * with the logged-in user's id. Saving is refused while any field is blank. On success the screen
 * closes, and the address list screen reloads its data in its own onResume.
 */
package cn.dordanor.manystores.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ShopPost;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增收货地址
 */
public class AddAddressActivity extends BaseActivity {

    /**
     * Paired by index with IDS: the value read from IDS[i] is sent under KEYS[i], so both arrays
     * must keep the same length and order.
     */
    private static final String[] KEYS = {"name", "phone", "province", "city", "address"};
    private static final int[] IDS = {R.id.name, R.id.phone, R.id.province, R.id.city, R.id.address};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Map<String, String> map = new HashMap<>();
        // Stops at the first blank field and shows one toast, so a form with any empty entry sends
        // nothing at all.
        for (int i = 0; i < KEYS.length; i++) {
            // Trimming means a field holding only spaces counts as empty.
            String s = ((EditText) findViewById(IDS[i])).getText().toString().trim();
            if (s.isEmpty()) {
                ToastUtil.show(this, "输入项不能为空！");
                return;
            }
            map.put(KEYS[i], s);
        }
        map.put("userId", ToolApplication.getLoginUserId());
        // The checkbox becomes the flag "1" when ticked and "0" otherwise.
        map.put("isDefault", ((CheckBox) findViewById(R.id.isDefault)).isChecked() ? "1" : "0");
        ShopPost.send(this, Consts.AddAddress_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                ToastUtil.show(AddAddressActivity.this, message);
                finish();
            }
        });
    }
}
