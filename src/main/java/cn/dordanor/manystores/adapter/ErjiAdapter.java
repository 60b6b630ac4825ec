package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Erji;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.module.Search_GoodsActivity;
import com.dordanor.dhsinglestore.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 二级分类列表：图与名称；点一行打开该分类的商品列表
 */
public class ErjiAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Erji> list;

    public ErjiAdapter(Activity activity, List<Erji> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_fenlei_row, parent, false);
        final Erji erji = list.get(position);
        ((TextView) v.findViewById(R.id.cell_name)).setText(erji.getTypeName());
        ImageLoader.getInstance().displayImage(Urls.url + erji.getTypeImg(), (ImageView) v.findViewById(R.id.cell_img));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, Search_GoodsActivity.class);
                i.putExtra("typeId", erji.getTypeId());
                activity.startActivity(i);
            }
        });
        return v;
    }
}
