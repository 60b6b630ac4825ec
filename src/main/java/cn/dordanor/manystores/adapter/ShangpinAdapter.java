/*
 * Binds goods rows by handing the item's image, name and price to the inherited cell helper with
 * the item_goods_row layout.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.dordanor.manystores.entity.Shangpin;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;

/**
 * 商品行：图、名称、价格（店铺商品、收藏的商品）
 */
public class ShangpinAdapter extends MyBaseAdapter<Shangpin> {

    public ShangpinAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Shangpin s = getItem(position);
        // The yuan sign is added here, so goodsPrice is expected to hold the bare number.
        return cell(R.layout.item_goods_row, convertView, parent, s.imgUrl, s.goodsName, "¥" + s.goodsPrice);
    }
}
