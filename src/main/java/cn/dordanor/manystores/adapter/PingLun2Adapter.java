/*
 * Binds comment rows showing the commenter, the time followed by the goods spec, and the comment
 * text. Items are cast to DianPuDetailEntity.CommentListBean whatever T is.
 */
package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.DianPuDetailEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;

/**
 * 评价列表：用户、时间、规格、内容
 */
public class PingLun2Adapter<T> extends MyBaseAdapter<T> {

    public PingLun2Adapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_pinglun, parent, false);
        DianPuDetailEntity.CommentListBean c = (DianPuDetailEntity.CommentListBean) getItem(position);
        ((TextView) view.findViewById(R.id.pinglun_name)).setText(c.userName);
        ((TextView) view.findViewById(R.id.pinglun_time)).setText(c.commentTime + "  " + (c.goodsType == null ? "" : c.goodsType));
        ((TextView) view.findViewById(R.id.pinglun_content)).setText(c.content);
        return view;
    }
}
