/*
 * Shows one shop's header (name, counts, follow state) and a grid of its goods, both loaded by
 * shopId from the intent. The grid pages in more goods when scrolled to the end, guarded by
 * loading, more and page. The follow button needs a logged-in user and loaded shop data. After a
 * follow change succeeds, the shop header is reloaded so the counts and label update.
 */
package cn.dordanor.manystores.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.adapter.ShangpinAdapter;
import cn.dordanor.manystores.entity.DianPu;
import cn.dordanor.manystores.entity.Shangpin;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺页：店铺信息、关注、店内商品（滑到底加载下一页）
 */
public class DianPuActivity extends BaseActivity {

    private String shopId;
    /**
     * Stays null until loadShop succeeds. guanzhu reads isCollected from it and does nothing while
     * it is null.
     */
    private DianPu shop;
    private TextView name, count, guanzhu;
    private ImageView img;
    private ShangpinAdapter adapter;
    /**
     * The next page to request. It starts at 1 and advances only after a successful page.
     */
    private int page = 1;
    /**
     * loading blocks overlapping requests while one is in flight. more turns false once a page
     * comes back empty, which ends paging.
     */
    private boolean loading, more = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpu);
        shopId = getIntent().getStringExtra("shopId");
        name = (TextView) findViewById(R.id.dianpu_name);
        count = (TextView) findViewById(R.id.dianpu_count);
        guanzhu = (TextView) findViewById(R.id.dianpu_guanzhu);
        img = (ImageView) findViewById(R.id.dianpu_img);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu();
            }
        });
        GridView grid = (GridView) findViewById(R.id.dianpu_goods);
        grid.setAdapter(adapter = new ShangpinAdapter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DianPuActivity.this, ShangpinDetailActivity2.class);
                // Opens the detail screen for the tapped goods, passing its id.
                intent.putExtra("goodsId", adapter.getItem(position).goodsId);
                startActivity(intent);
            }
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible cell reaches the end. With first=10, visible=6 and
                // total=16, 10+6>=16 triggers a load. total>0 skips the empty grid, and the
                // loading check stops repeated scroll events from sending duplicate requests.
                if (total > 0 && first + visible >= total && more && !loading) {
                    loadGoods();
                }
            }
        });
        loadShop();
        // Loads the first page right away. The scroll listener handles later pages.
        loadGoods();
    }

    private void loadShop() {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("userId", ToolApplication.getLoginUserId());
        ConnectNet.postForObject(Consts.DianPu_Url, params, DianPu.class, new ConnectInterface<DianPu>() {
            @Override
            public void onSuccess(NetEntity e, DianPu dianPu) {
                // A reply without "success" only shows the server message, leaving the header
                // empty and shop null.
                if (!"success".equals(e.getResult())) {
                    ToastUtil.show(DianPuActivity.this, e.getMessage());
                    return;
                }
                shop = dianPu;
                name.setText(shop.shopName);
                showCounts();
                // The image address is built by prefixing the shop's image path with the shared
                // image base URL.
                ToolApplication.bitmapUtils.display(img, Consts.img_url + shop.shopImgUrl);
            }

            @Override
            public void onSuccess(NetListEntity e, List<DianPu> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(DianPuActivity.this, R.string.http);
            }
        });
    }

    private void showCounts() {
        count.setText("全部商品 " + shop.allCount + "  上新 " + shop.newCount + "  关注 " + shop.collectedCount);
        // isCollected "1" means the user already follows the shop. Any other value shows the plain
        // follow label.
        guanzhu.setText("1".equals(shop.isCollected) ? "已关注" : "关注");
    }

    private void loadGoods() {
        // Set before the request and cleared in both callbacks, so the scroll listener can trigger
        // again once this call ends.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("page", String.valueOf(page));
        ConnectNet.postForArray(Consts.Dianpulist_url, params, Shangpin.class, new ConnectInterface<Shangpin>() {
            @Override
            public void onSuccess(NetEntity e, Shangpin s) {
            }

            @Override
            public void onSuccess(NetListEntity e, List<Shangpin> list) {
                loading = false;
                if ("success".equals(e.getResult())) {
                    // The second argument tells the adapter whether this is the first page.
                    adapter.addendData(list, page == 1);
                    adapter.updateAdapter();
                    // A null or empty page ends paging. Later scrolls then send no more requests.
                    more = list != null && !list.isEmpty();
                    // The page number advances only on a successful reply, so a failed page is
                    // asked for again on the next scroll to the end.
                    page++;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loading = false;
            }
        });
    }

    /** 关注或取消关注（type "0" 店铺） */
    private void guanzhu() {
        // Users who are not logged in are sent to the login screen instead of making the request.
        if (!ToolApplication.checkUserLogin()) {
            startActivity(new Intent(this, StoreLoginActivity.class));
            return;
        }
        if (shop == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        params.put("id", shopId);
        params.put("type", "0");
        // Inverts the current state: a followed shop sends "0" and an unfollowed one sends "1".
        params.put("addOrDelete", "1".equals(shop.isCollected) ? "0" : "1");
        ConnectNet.postForObject(Consts.Guanzhu_url, params, Object.class, new ConnectInterface<Object>() {
            @Override
            public void onSuccess(NetEntity e, Object o) {
                ToastUtil.show(DianPuActivity.this, e.getMessage());
                if ("success".equals(e.getResult())) {
                    // Reloads the shop rather than flipping fields locally, so the follow count
                    // and label come from the server.
                    loadShop();
                }
            }

            @Override
            public void onSuccess(NetListEntity e, List<Object> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(DianPuActivity.this, R.string.http);
            }
        });
    }
}
