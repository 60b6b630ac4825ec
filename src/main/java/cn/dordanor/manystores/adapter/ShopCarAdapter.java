/*
 * Drives the shopping-cart list by flattening shops into one row per item while remembering which
 * shop each item came from. setData rebuilds that flat list and clears the selection. The
 * selection is a set of item objects that the check boxes, selectAll, the totals and the checkout
 * helpers all read. A quantity change is posted to the server and applied locally only after a
 * "success" reply; then the listener is told and an "updatenum" MainSendEvent goes out on
 * EventBus. Rows exist only after setData has been called.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.GoodsInfoEntity;
import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.entity.ShopCarEntity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * 购物车：每件商品一行（店铺的第一件带店名），可勾选、改数量；勾选或数量变了就通知 OnPriceChangeListener，
 * 数量变了还发 "updatenum"（角标）
 */
public class ShopCarAdapter extends BaseAdapter {

    /**
     * Called when the selection changes or an item's quantity is updated, so the owner can
     * recompute getTotal and the counts.
     */
    public interface OnPriceChangeListener {
        void onChange();
    }

    private final Context context;
    /**
     * Must not be null: selectAll, the check boxes and changeCount all call it without a check.
     */
    private final OnPriceChangeListener listener;
    /**
     * The shops exactly as passed to setData, in order; getSelectedShops walks these.
     */
    private final List<ShopCarEntity> shops = new ArrayList<>();
    /**
     * Every item of every shop, in shop order, one per list row; list positions index this list.
     */
    private final List<GoodsInfoEntity> rows = new ArrayList<>();
    /**
     * Maps each item back to its shop so a row can show the shop name; lookups use the entity's
     * equals and hashCode.
     */
    private final Map<GoodsInfoEntity, ShopCarEntity> shopOf = new HashMap<>();
    /**
     * The chosen items, with the same keying; as a set, toggling can never hold an item twice.
     */
    private final Set<GoodsInfoEntity> selected = new HashSet<>();

    public ShopCarAdapter(Context context, OnPriceChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ShopCarEntity> list) {
        shops.clear();
        rows.clear();
        shopOf.clear();
        // The old selection refers to the previous objects, so it is dropped with them.
        selected.clear();
        // A null list yields an empty cart with no rows.
        if (list != null) {
            shops.addAll(list);
        }
        for (ShopCarEntity shop : shops) {
            // Each shop's goods list is read without a null check; a shop with an empty list adds
            // no rows.
            for (GoodsInfoEntity g : shop.getGoodsInfo()) {
                rows.add(g);
                shopOf.put(g, shop);
            }
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean all) {
        // Replaces the selection rather than toggling it; false leaves nothing selected.
        selected.clear();
        if (all) {
            selected.addAll(rows);
        }
        // Redraws so every check box matches, then reports the change in price.
        notifyDataSetChanged();
        listener.onChange();
    }

    public boolean isAllSelected() {
        // An empty cart is never "all selected". Comparing sizes works because selected only ever
        // receives items taken from rows.
        return !rows.isEmpty() && selected.size() == rows.size();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public double getTotal() {
        // Sums price times count over the selected items; for example, "12.5" x "2" plus "3" x "1"
        // gives 28.0. A non-numeric price or count throws NumberFormatException.
        double total = 0;
        for (GoodsInfoEntity g : selected) {
            total += Double.parseDouble(g.getGoodsPrice()) * Integer.parseInt(g.getGoodsCount());
        }
        return total;
    }

    /** 所选商品的购物车 id，以 "," 相连 */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        // Walks rows rather than the set, so ids come out in list order, not hash order.
        for (GoodsInfoEntity g : rows) {
            if (selected.contains(g)) {
                // A comma goes before the second and later ids only, giving for example "101,105".
                sb.append(sb.length() == 0 ? "" : ",").append(g.getShopCarId());
            }
        }
        return sb.toString();
    }

    /** 所选商品按店铺分组（结算用） */
    public List<ShopCarEntity> getSelectedShops() {
        // Builds new ShopCarEntity objects holding only the selected items, leaving the cart's own
        // shops unchanged. Shops with nothing selected are left out.
        List<ShopCarEntity> out = new ArrayList<>();
        for (ShopCarEntity shop : shops) {
            List<GoodsInfoEntity> goods = new ArrayList<>();
            for (GoodsInfoEntity g : shop.getGoodsInfo()) {
                if (selected.contains(g)) {
                    goods.add(g);
                }
            }
            if (!goods.isEmpty()) {
                ShopCarEntity s = new ShopCarEntity();
                s.setShopId(shop.getShopId());
                s.setShopName(shop.getShopName());
                s.setShopImage(shop.getShopImage());
                s.setGoodsMark(shop.getGoodsMark());
                s.setGoodsInfo(goods);
                out.add(s);
            }
        }
        return out;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_shopcar, parent, false);
        final GoodsInfoEntity g = rows.get(position);
        // The map entry written in setData gives the shop for this row.
        ShopCarEntity shop = shopOf.get(g);
        TextView shopName = (TextView) view.findViewById(R.id.car_shop);
        // The shop name shows only on the shop's first item, so each shop's group gets one header;
        // the == check works because rows holds the same objects as the shop's list.
        shopName.setVisibility(shop.getGoodsInfo().get(0) == g ? View.VISIBLE : View.GONE);
        shopName.setText(shop.getShopName());
        CheckBox check = (CheckBox) view.findViewById(R.id.car_check);
        // Set from the set each time, since convertView may still show another item's check state.
        check.setChecked(selected.contains(g));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the item is absent, so one tap toggles it. The
                // CheckBox flips its own look on click, so no redraw is needed.
                if (!selected.remove(g)) {
                    selected.add(g);
                }
                listener.onChange();
            }
        });
        // The image URL is always Consts.img_url plus the stored photo path.
        ToolApplication.bitmapUtils.display((ImageView) view.findViewById(R.id.car_img), Consts.img_url + g.getGoodsPhoto());
        ((TextView) view.findViewById(R.id.car_name)).setText(g.getGoodsName());
        ((TextView) view.findViewById(R.id.car_type)).setText(g.getGoodsType());
        ((TextView) view.findViewById(R.id.car_price)).setText("¥" + g.getGoodsPrice());
        ((TextView) view.findViewById(R.id.car_count)).setText(g.getGoodsCount());
        view.findViewById(R.id.car_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count goes to the server first; the stored count changes only when the
                // reply succeeds.
                changeCount(g, Integer.parseInt(g.getGoodsCount()) + 1);
            }
        });
        view.findViewById(R.id.car_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = Integer.parseInt(g.getGoodsCount());
                // Minus stops at 1, so this control never takes an item out of the cart.
                if (n > 1) {
                    changeCount(g, n - 1);
                }
            }
        });
        return view;
    }

    /**
     * Posts the new count for the item's shopCarId. The local count is left alone until the server
     * answers "success", so a refused or failed request leaves the item as it was.
     */
    private void changeCount(final GoodsInfoEntity g, final int count) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        params.put("shopCarId", g.getShopCarId());
        params.put("count", String.valueOf(count));
        ConnectNet.postForObject(Consts.GouWuCheShuLiang_Url, params, Object.class, new ConnectInterface<Object>() {
            @Override
            public void onSuccess(NetEntity e, Object o) {
                if ("success".equals(e.getResult())) {
                    g.setGoodsCount(String.valueOf(count));
                    // The listener lets the owner recompute the total with the new count, and the
                    // event tells other parts of the app that the cart changed.
                    listener.onChange();
                    EventBus.getDefault().post(new MainSendEvent("updatenum"));
                } else {
                    // A refusal from the server shows its message and keeps the old count.
                    ToastUtil.show(context, e.getMessage());
                }
            }

            @Override
            public void onSuccess(NetListEntity e, List<Object> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the generic http string; the count is unchanged.
                ToastUtil.show(context, R.string.http);
            }
        });
    }
}
