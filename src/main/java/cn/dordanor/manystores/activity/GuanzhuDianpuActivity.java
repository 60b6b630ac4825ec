/*
 * Lists the shops the user follows, showing each shop's name and follower count, and reloads them
 * on every resume. The raw JSON objects are used as the adapter's row maps. An extra "count" key
 * is added to each for the second text line. Tapping a row opens that shop's page with its shopId.
 */
package cn.dordanor.manystores.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注的店铺（店名、关注人数）；点一行进店铺
 */
public class GuanzhuDianpuActivity extends BaseActivity {

    /**
     * Kept as a field because the adapter is replaced on each reload in onResume.
     */
    private ListView list;
    /**
     * A separate view whose visibility is set by hand after each load.
     */
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.title)).setText("关注的店铺");
        empty = (TextView) findViewById(R.id.list_empty);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GuanzhuDianpuActivity.this, DianPuActivity.class);
                // The item is the same JSON object used as the row map, so its shopId is read
                // directly.
                intent.putExtra("shopId", ((JSONObject) parent.getItemAtPosition(position)).getString("shopId"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on resume means a shop unfollowed on its own page disappears from the list
        // when the user comes back.
        super.onResume();
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        // Only the first page is ever requested. There is no paging on this screen.
        params.put("page", "1");
        ConnectNet.postForArray(Consts.GuanzhuDianpu_url, params, JSONObject.class, new ConnectInterface<JSONObject>() {
            @Override
            public void onSuccess(NetEntity e, JSONObject o) {
            }

            @Override
            public void onSuccess(NetListEntity e, List<JSONObject> shops) {
                if (!"success".equals(e.getResult())) {
                    ToastUtil.show(GuanzhuDianpuActivity.this, e.getMessage());
                    return;
                }
                for (JSONObject shop : shops) {
                    // Builds the display text for the second line from the follower count. For
                    // example, collectedCount 12 gives "关注 12".
                    shop.put("count", "关注 " + shop.getString("collectedCount"));
                }
                // Maps shopName to the first line and the derived count to the second. The JSON
                // objects serve directly as the row maps.
                list.setAdapter(new SimpleAdapter(GuanzhuDianpuActivity.this, shops, android.R.layout.simple_list_item_2,
                        new String[]{"shopName", "count"}, new int[]{android.R.id.text1, android.R.id.text2}));
                // Shows the empty label only when the successful reply has no shops.
                empty.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(GuanzhuDianpuActivity.this, R.string.http);
            }
        });
    }
}
