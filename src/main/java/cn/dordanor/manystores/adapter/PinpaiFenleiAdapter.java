package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Brand;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 品牌列表：图与名称
 */
public class PinpaiFenleiAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Brand> list;

    public PinpaiFenleiAdapter(Activity activity, List<Brand> list) {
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
        ((TextView) v.findViewById(R.id.cell_name)).setText(list.get(position).getBrandName());
        ImageLoader.getInstance().displayImage(Urls.url + list.get(position).getBrandImg(), (ImageView) v.findViewById(R.id.cell_img));
        return v;
    }
}
