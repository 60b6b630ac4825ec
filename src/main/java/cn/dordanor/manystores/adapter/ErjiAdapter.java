/*
 * Binds second-level category rows, each showing a category's name and an image loaded by
 * ImageLoader from Urls.url joined with the item's image path. A tap starts Search_GoodsActivity
 * with that category's typeId as an extra.
 */
package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Erji;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.module.Search_GoodsActivity;
import com.dordanor.dhsinglestore.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 二级分类列表：图与名称；点一行打开该分类的商品列表
 */
public class ErjiAdapter extends MyBaseAdapter<Erji> {

    private final Activity activity;

    public ErjiAdapter(Activity activity, List<Erji> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row the list hands back when there is one; inflating with attachToRoot false
        // leaves attaching to the list view.
        View v = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_fenlei_row, parent, false);
        final Erji erji = getItem(position);
        ((TextView) v.findViewById(R.id.cell_name)).setText(erji.getTypeName());
        ImageLoader.getInstance().displayImage(Urls.url + erji.getTypeImg(), (ImageView) v.findViewById(R.id.cell_img));
        // A new listener replaces the old one on every bind, so a reused row opens the category it
        // shows now, not the one it showed before.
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
