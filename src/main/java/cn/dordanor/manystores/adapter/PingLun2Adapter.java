package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.entity.DianPuDetailEntity;

import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表：用户、时间、规格、内容
 */
public class PingLun2Adapter<T> extends BaseAdapter {

    private final Activity activity;
    private final List<T> data = new ArrayList<>();

    public PingLun2Adapter(Activity activity) {
        this.activity = activity;
    }

    public void addendData(List<T> list, boolean replace) {
        if (replace) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_pinglun, parent, false);
        DianPuDetailEntity.CommentListBean c = (DianPuDetailEntity.CommentListBean) data.get(position);
        ((TextView) view.findViewById(R.id.pinglun_name)).setText(c.userName);
        ((TextView) view.findViewById(R.id.pinglun_time)).setText(c.commentTime + "  " + (c.goodsType == null ? "" : c.goodsType));
        ((TextView) view.findViewById(R.id.pinglun_content)).setText(c.content);
        return view;
    }
}
