/*
 * Feeds a list of saved addresses into item_dizhimanager rows and reuses each row's views through
 * a ViewHolder kept in the row's tag. Each row shows the name and phone, a URL-decoded province
 * plus city, and a default marker only when isDefault is "1".
 */
package cn.dordanor.manystores.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Addresses;

import com.dordanor.dhsinglestore.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AddressMnagerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the one-argument constructor gives zero rows; the two-argument constructor
     * stores the caller's list itself, so later changes to that list appear when the list is
     * redrawn.
     */
    private List<Addresses> listData = new ArrayList<Addresses>();

    public AddressMnagerAdapter(Context context) {
        super();
        this.context = context;
    }

    public AddressMnagerAdapter(Context context, List<Addresses> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    //获取数据的长度
    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when items move.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its four TextViews are looked up once; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_dizhimanager, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.moren = (TextView) convertView.findViewById(R.id.moren);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Addresses addresses = (Addresses) getItem(position);

        holder.name.setText(addresses.getName());

        holder.phone.setText(addresses.getPhone());

        try {
            // Province and city are joined with no separator and decoded as UTF-8; if decoding
            // threw, the row would keep the text its recycled view showed before.
            holder.content.setText(URLDecoder.decode(addresses.getProvince() + "" + addresses.getCity() + "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Both branches set visibility because a recycled row may still show the marker from an
        // earlier address.
        if (addresses.getIsDefault().equals("1")) {
            holder.moren.setVisibility(View.VISIBLE);
        } else {
            holder.moren.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {

        TextView name;
        TextView phone;
        TextView content;
        TextView moren;
    }
}
