package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Shangpin;
import cn.dordanor.manystores.utils.Consts;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品格子：图、名称、价格
 */
public class ShangpinAdapter extends BaseAdapter {

    private final Context context;
    private final List<Shangpin> data = new ArrayList<>();

    public ShangpinAdapter(Context context) {
        this.context = context;
    }

    public void addendData(List<Shangpin> list, boolean replace) {
        if (replace) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Shangpin getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_shangpin, parent, false);
        Shangpin s = data.get(position);
        ToolApplication.bitmapUtils.display((ImageView) view.findViewById(R.id.shangpin_img), Consts.img_url + s.imgUrl);
        ((TextView) view.findViewById(R.id.shangpin_name)).setText(s.goodsName);
        ((TextView) view.findViewById(R.id.shangpin_price)).setText("¥" + s.goodsPrice);
        return view;
    }
}
