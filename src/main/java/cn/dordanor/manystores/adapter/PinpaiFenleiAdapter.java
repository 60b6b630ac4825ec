/*
 * Binds brand rows on the item_fenlei_row layout that ErjiAdapter also uses, showing the brand
 * name and an image loaded from Urls.url plus the brand's image path. Rows get no click handling
 * here.
 */
package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Brand;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 品牌列表：图与名称
 */
public class PinpaiFenleiAdapter extends MyBaseAdapter<Brand> {

    private final Activity activity;

    public PinpaiFenleiAdapter(Activity activity, List<Brand> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_fenlei_row, parent, false);
        ((TextView) v.findViewById(R.id.cell_name)).setText(getItem(position).getBrandName());
        // The URL is a plain concatenation, so the stored image path must be relative to Urls.url.
        ImageLoader.getInstance().displayImage(Urls.url + getItem(position).getBrandImg(), (ImageView) v.findViewById(R.id.cell_img));
        return v;
    }
}
