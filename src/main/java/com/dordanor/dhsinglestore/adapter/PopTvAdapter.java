/*
 * Displays filter option chips whose visible count is set explicitly rather than taken from the
 * list. getCount returns the size field, so a caller must call setSize with a value no larger than
 * the list length before layout, or getItem reads past the end. Each chip is styled from its
 * FilterBean check flag. Checked chips get a leading check icon, a red outline and orange text,
 * while unchecked ones get a grey background and dark grey text.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.FilterBean;
import com.jude.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class PopTvAdapter<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Starts at 0, so the adapter shows nothing until setSize is called.
	 */
	private int size;// 条目数
	private List<T> objects = new ArrayList<T>();

	public PopTvAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public List<T> getAdapterData() {
		return objects;
	}

	public void appendData(T object, boolean isClear) {
		if (object == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects.add(object);
	}

	/**
	 * Keeps the caller's list itself instead of a copy; with isClear the previously held list is
	 * emptied first.
	 */
	public void addendData(List<T> list, boolean isClear) {
		if (list == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects = list;
	}

	public void appendDataTop(T object, boolean isClear) {
		if (object == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects.add(0, object);
	}

	public void addendDataTop(ArrayList<T> list, boolean isClear) {
		if (list == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects.addAll(0, list);
	}

	/**
	 * The data mutators and setSize do not notify, so this is what pushes their changes to the
	 * view.
	 */
	public void updateAdapter() {
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		objects.clear();
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public int getCount() {
		// Limits display independently of the list, e.g. with 5 items and size 3 only positions 0
		// to 2 are requested.
		return size;
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.pop_tv, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(final T object, final ViewHolder holder) {
		// Items must be FilterBean instances or this cast throws ClassCastException.
		final FilterBean bean = (FilterBean) object;
		holder.tv.setText(bean.getValue());
		if (bean.getCheck()) {
			holder.tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.drop_down_checked),
					null, null, null);
			holder.tv.setBackgroundResource(R.drawable.redline);
			holder.tv.setTextColor(ContextCompat.getColor(context, R.color.orange));
		} else {
			holder.tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			holder.tv.setBackgroundResource(R.drawable.garyyuan5);
			holder.tv.setTextColor(ContextCompat.getColor(context, R.color.gary_black));
		}
		// Applied after the background, which can carry its own padding, so these 20dp horizontal
		// and 10dp vertical values, converted to pixels, are the ones that stay.
		holder.tv.setPadding(JUtils.dip2px(20),JUtils.dip2px(10),JUtils.dip2px(20),JUtils.dip2px(10));
	}

	protected class ViewHolder {
		private TextView tv;

		public ViewHolder(View view) {
			tv = (TextView) view.findViewById(R.id.tv);
		}
	}
}
