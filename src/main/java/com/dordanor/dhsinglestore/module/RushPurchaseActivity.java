/*
 * Shows the current flash-sale round in a grid. It posts to the rush endpoint, then shows the
 * round's hour, starts a countdown and fills the adapter with the round's goods. The adapter is
 * attached before the request, so the grid is empty until a successful reply arrives. Tapping a
 * cell opens ShangpinDetailActivity2 with that cell's goods id.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.entity.LimitGoodsBean;
import com.dordanor.dhsinglestore.entity.MainRushEntity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.dordanor.dhsinglestore.widget.TimerView;

import java.util.HashMap;

/**
 * 限时抢购的全部商品：场次、倒计时与商品格子，点开商品详情
 */
public class RushPurchaseActivity extends BaseActivity {

    /**
     * Kept as a field so the click listener and the network callback work on the same data list
     * the grid shows.
     */
    private MyBaseAdapter<LimitGoodsBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rush_purchase);
        adapter = new MyBaseAdapter<LimitGoodsBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LimitGoodsBean g = getItem(position);
                // Each cell gets the goods image, the name and the limit price prefixed with ¥.
                return cell(R.layout.item_goods_cell, convertView, parent, g.getImgUrl(), g.getGoodsName(), "¥" + g.getGoodsLimitPrice());
            }
        };
        findViewById(R.id.mLeft).setBackgroundResource(R.mipmap.fanhui);
        findViewById(R.id.mLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.mTitle)).setText("限时抢购");
        GridView grid = (GridView) findViewById(R.id.myGridView);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RushPurchaseActivity.this, ShangpinDetailActivity2.class);
                // The grid position indexes the adapter's data list, the same list getView reads,
                // so the goods id matches the tapped cell.
                intent.putExtra("goodsId", adapter.getAdapterData().get(position).getGoodsId());
                startActivity(intent);
            }
        });
        // No parameters are sent, so the reply alone decides which round is shown.
        XUtil.Post(Urls.MAIN_RUSH, new HashMap<String, Object>(), new MyCallBack<NetEntity<MainRushEntity>>() {
            @Override
            public void onSuccess(NetEntity<MainRushEntity> entity) {
                // Any other result leaves the title, the timer and the grid untouched. Only
                // onSuccess is overridden here.
                if ("success".equals(entity.getResult())) {
                    ((TextView) findViewById(R.id.rob_time)).setText(entity.getInfo().getLimitPoint() + "点场");
                    ((TimerView) findViewById(R.id.timerView)).startTiming(Integer.valueOf(entity.getInfo().getLimitTime()), 0);
                    // limitTime is parsed with Integer.valueOf on the line above, so a non-numeric
                    // value throws before the goods are added.
                    adapter.addendData(entity.getInfo().getLimitGoods(), true);
                    adapter.updateAdapter();
                }
            }
        });
    }
}
