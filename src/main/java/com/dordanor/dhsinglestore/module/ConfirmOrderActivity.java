/*
 * Builds an order from the goods JSON passed in, one section per shop, and turns the user's
 * choices into a create-order request. onCreate adds a view for each shop and goods item and sums
 * each shop's goods money. It then starts a coupon lookup and a delivery-way lookup per shop, plus
 * one address lookup. Every reply and every spinner change recomputes the total, so the shown
 * amount follows the latest selections. Submitting needs an address and a delivery way for each
 * shop, and the server's order id and price then go to the payment screen.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.activity.AddressManagerActivity;
import cn.dordanor.manystores.activity.SelectPayActivity;
import cn.dordanor.manystores.adapter.PaydetailorderAdapter;
import cn.dordanor.manystores.entity.Addresses;
import cn.dordanor.manystores.entity.GoodsInfoEntity;
import cn.dordanor.manystores.entity.ShopCarEntity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ShopPost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.ChooseBuyEntity;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单：extra "goodsInfo" 为 ChooseBuyEntity 的 JSON（商品详情“立即购买”、购物车结算）。
 * 选收货地址、每个店铺的优惠券与配送方式，提交后去 SelectPayActivity 付款
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Shop sections in screen order; total and submit both walk this list.
     */
    private final List<Shop> shops = new ArrayList<>();
    /**
     * Null until an address is loaded or chosen; submit refuses to proceed while it is null.
     */
    private Addresses address;

    /** One shop's section: its goods money, usable coupons and delivery ways. */
    private class Shop {
        /**
         * entity keeps the shop id, name and goods that are sent with the order.
         */
        ShopCarEntity entity;
        /**
         * Sum of price times count for this shop, without delivery or coupon.
         */
        BigDecimal goods = BigDecimal.ZERO;
        /**
         * Starts empty so total and submit see no coupon or delivery way until the replies arrive.
         */
        JSONArray coupons = new JSONArray();
        JSONArray ways = new JSONArray();
        Spinner coupon;
        Spinner way;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.address_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address list with choose set to true; the picked address comes back
                // through onActivityResult.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, AddressManagerActivity.class).putExtra("choose", true), 1);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // fastjson maps the extra into ChooseBuyEntity, and each ShopCarEntity in it becomes one
        // section.
        ChooseBuyEntity entity = JSON.parseObject(getIntent().getStringExtra("goodsInfo"), ChooseBuyEntity.class);
        LinearLayout container = (LinearLayout) findViewById(R.id.shops);
        for (ShopCarEntity e : entity.getShopInfo()) {
            Shop shop = new Shop();
            shop.entity = e;
            View section = LayoutInflater.from(this).inflate(R.layout.item_confirm_shop, container, false);
            ((TextView) section.findViewById(R.id.shop_name)).setText(e.getShopName());
            LinearLayout goods = (LinearLayout) section.findViewById(R.id.goods);
            for (GoodsInfoEntity g : e.getGoodsInfo()) {
                View row = LayoutInflater.from(this).inflate(R.layout.item_order_goods, goods, false);
                PaydetailorderAdapter.bind(row, g.getGoodsPhoto(), g.getGoodsName(), g.getGoodsType(), g.getGoodsPrice(), g.getGoodsCount());
                goods.addView(row);
                // Money is summed with BigDecimal; price 12.50 and count 3 add 37.50 to the shop's
                // goods.
                shop.goods = shop.goods.add(new BigDecimal(g.getGoodsPrice()).multiply(new BigDecimal(g.getGoodsCount())));
            }
            shop.coupon = (Spinner) section.findViewById(R.id.coupon);
            shop.way = (Spinner) section.findViewById(R.id.way);
            // The section and its spinners are in place before load, whose replies fill them.
            container.addView(section);
            shops.add(shop);
            load(shop);
        }
        loadAddress();
        // No spinner has data yet, so this first total is just the sum of the goods.
        total();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and a RESULT_OK reply must carry an "address" extra.
        if (resultCode == RESULT_OK) {
            showAddress((Addresses) data.getSerializableExtra("address"));
        }
    }

    private void loadAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        ShopPost.send(this, Consts.AddressList_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                Addresses[] all = new Gson().fromJson(info, Addresses[].class);
                // Uses the first address in the reply, or shows the add-address prompt when there
                // is none.
                showAddress(all.length > 0 ? all[0] : null);
            }
        });
    }

    private void showAddress(Addresses a) {
        // Null clears the phone and address lines and keeps submit blocked.
        address = a;
        ((TextView) findViewById(R.id.name)).setText(a == null ? "请添加收货地址" : a.getName());
        ((TextView) findViewById(R.id.phone)).setText(a == null ? "" : a.getPhone());
        ((TextView) findViewById(R.id.address)).setText(a == null ? "" : a.getProvince() + a.getCity() + a.getAddress());
    }

    /** The shop's usable coupons (for its goods money) and delivery ways, into its spinners. */
    private void load(final Shop shop) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("shopId", shop.entity.getShopId());
        // The coupon lookup gets only the goods money, as a plain string such as "37.50".
        map.put("money", shop.goods.toPlainString());
        ShopPost.send(this, Consts.CanUseYouhui_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                // Replaces the empty default so that total can index coupons by spinner row.
                shop.coupons = JSON.parseArray(info);
                List<String> names = new ArrayList<>();
                // Row 0 means no coupon, which shifts every real coupon one row down the spinner.
                names.add("不使用优惠券");
                for (int i = 0; i < shop.coupons.size(); i++) {
                    names.add(shop.coupons.getJSONObject(i).getString("name"));
                }
                fill(shop.coupon, names);
            }
        });
        // The same map is reused for the delivery lookup, without the money entry.
        map.remove("money");
        ShopPost.send(this, Consts.CanUsePeisong_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                // Stored before fill so the total computed there can read the fees.
                shop.ways = JSON.parseArray(info);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < shop.ways.size(); i++) {
                    JSONObject w = shop.ways.getJSONObject(i);
                    // Each entry reads as the name plus the price, for example "Express ¥10".
                    names.add(w.getString("transportName") + " ¥" + w.getString("price"));
                }
                fill(shop.way, names);
            }
        });
    }

    private void fill(Spinner spinner, List<String> names) {
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                total();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Also recomputes right away, so the total reflects the new list without waiting for a
        // selection event.
        total();
    }

    /** Goods + delivery - coupon, over all shops. */
    private void total() {
        // Example: goods 100, fee 10 and coupon 20 give ¥90.00, while goods 5 with a coupon of 10
        // is clamped to ¥0.00; the result has two decimals, rounded half up.
        BigDecimal sum = BigDecimal.ZERO;
        for (Shop s : shops) {
            sum = sum.add(s.goods);
            int w = s.way.getSelectedItemPosition();
            // The range check skips the fee while no way is selected or the ways array has not
            // arrived.
            if (w >= 0 && w < s.ways.size()) {
                sum = sum.add(new BigDecimal(s.ways.getJSONObject(w).getString("price")));
            }
            // Spinner row minus one, because row 0 means no coupon: row 2 picks coupons[1], and
            // row 0 gives -1 and no discount.
            int c = s.coupon.getSelectedItemPosition() - 1;
            if (c >= 0 && c < s.coupons.size()) {
                sum = sum.subtract(new BigDecimal(s.coupons.getJSONObject(c).getString("money")));
            }
        }
        ((TextView) findViewById(R.id.total)).setText("¥" + sum.max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private void submit() {
        // No order is created without an address; the user must pick one first.
        if (address == null) {
            ToastUtil.show(this, "请选择收货地址");
            return;
        }
        JSONArray orderInfo = new JSONArray();
        for (Shop s : shops) {
            int w = s.way.getSelectedItemPosition();
            // Each shop needs a delivery way, and the first shop without one stops the whole
            // submit.
            if (w < 0 || w >= s.ways.size()) {
                ToastUtil.show(this, "请选择配送方式");
                return;
            }
            JSONObject o = new JSONObject();
            o.put("shopId", s.entity.getShopId());
            o.put("shopName", s.entity.getShopName());
            o.put("transportId", s.ways.getJSONObject(w).getString("transportId"));
            int c = s.coupon.getSelectedItemPosition() - 1;
            // Sends an empty preferentialId when no coupon is chosen.
            o.put("preferentialId", c >= 0 && c < s.coupons.size() ? s.coupons.getJSONObject(c).getString("preferentialId") : "");
            // The goods list is sent back as held, not rebuilt from the screen.
            o.put("goodsInfo", s.entity.getGoodsInfo());
            orderInfo.add(o);
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("addressId", address.getAddressId());
        // orderInfo holds one object per shop, serialized into a single JSON string field.
        map.put("orderInfo", orderInfo.toJSONString());
        ShopPost.send(this, Consts.CreateOrder_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                JSONObject order = JSON.parseObject(info);
                // The price and order id come from the server reply, not from the total shown
                // here.
                startActivity(new Intent(ConfirmOrderActivity.this, SelectPayActivity.class)
                        .putExtra("paymoney", order.getString("totalPrice"))
                        .putExtra("orderId", order.getString("orderId"))
                        .putExtra("address", address));
                // Finishing means a back press cannot return to an order that was already
                // submitted.
                finish();
            }
        });
    }
}
