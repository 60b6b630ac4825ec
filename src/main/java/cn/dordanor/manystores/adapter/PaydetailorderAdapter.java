/*
 * Shows an order's goods lines on item_order_goods. getView reuses or inflates a row and passes
 * the item's fields to the static bind. OrderAdapter.row also calls bind to build goods lines
 * inside order rows, so both lists format a goods line the same way.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Order;
import cn.dordanor.manystores.utils.Consts;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.app.ToolApplication;

import java.util.ArrayList;

/**
 * 订单里的商品行（item_order_goods）
 */
public class PaydetailorderAdapter extends MyBaseAdapter<Order.GoodsInfoBean> {

    public PaydetailorderAdapter(Context context, ArrayList<Order.GoodsInfoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_goods, parent, false);
        }
        Order.GoodsInfoBean g = getItem(position);
        bind(convertView, g.getGoodsPhoto(), g.getGoodsName(), g.getGoodsType(), g.getGoodsPrice(), g.getGoodsCount());
        return convertView;
    }

    /** Fills an item_order_goods row. */
    public static void bind(View row, String photo, String name, String type, String price, String count) {
        ((TextView) row.findViewById(R.id.goods_name)).setText(name);
        ((TextView) row.findViewById(R.id.goods_type)).setText(type == null ? "" : type);
        ((TextView) row.findViewById(R.id.goods_price)).setText("¥" + price);
        ((TextView) row.findViewById(R.id.goods_count)).setText("x" + count);
        // The photo is loaded only when the path is non-empty and the shared bitmapUtils exists;
        // otherwise the image view is left as it was.
        if (photo != null && !photo.isEmpty() && ToolApplication.bitmapUtils != null) {
            // A path starting with "http" is used as it is; any other path is appended to
            // Consts.img_url.
            ToolApplication.bitmapUtils.display(row.findViewById(R.id.goods_photo), photo.startsWith("http") ? photo : Consts.img_url + photo);
        }
    }
}
