/*
 * Lists the user's favourite goods and opens the goods detail screen for a tapped row. The list is
 * fetched in onResume, so goods removed from favourites elsewhere drop out when the user returns.
 * Rows come from ConnectNet.postForArray into the adapter, and the empty-text view follows the
 * adapter's count.
 */
package cn.dordanor.manystores.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.adapter.ShangpinAdapter;
import cn.dordanor.manystores.entity.Shangpin;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏的商品；点一行看商品
 */
public class ShoucangShangpinActivity extends BaseActivity {

    private ShangpinAdapter adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.title)).setText("收藏的商品");
        empty = (TextView) findViewById(R.id.list_empty);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.list);
        // Kept in a field so the click listener and the reload callback use the same adapter.
        list.setAdapter(adapter = new ShangpinAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShoucangShangpinActivity.this, ShangpinDetailActivity2.class);
                // No header views are added to this ListView, so position maps straight to the
                // adapter's item.
                intent.putExtra("goodsId", adapter.getItem(position).goodsId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        // Only the first page is requested; there is no load-more here.
        params.put("page", "1");
        ConnectNet.postForArray(Consts.ShoucangGoods_url, params, Shangpin.class, new ConnectInterface<Shangpin>() {
            @Override
            public void onSuccess(NetEntity e, Shangpin s) {
            }

            @Override
            public void onSuccess(NetListEntity e, List<Shangpin> list) {
                if ("success".equals(e.getResult())) {
                    adapter.addendData(list, true);
                    adapter.updateAdapter();
                    // The empty text is updated only after a success reply; an error result or
                    // network failure leaves it as it was.
                    empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.show(ShoucangShangpinActivity.this, e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(ShoucangShangpinActivity.this, R.string.http);
            }
        });
    }
}
