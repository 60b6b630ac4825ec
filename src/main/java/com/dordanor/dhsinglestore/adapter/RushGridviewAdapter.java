/*
 * List-backed adapter that inflates pop_item_gridview for each position and caches its image and
 * title views in a ViewHolder stored as the view tag. Data is kept in one internal list. The
 * append methods add items at the end or at the front, optionally clearing the list first. None of
 * them notify the view, so callers follow them with updateAdapter. getCount follows the list size,
 * and getItemId is the position itself.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;
import java.util.List;

public class RushGridviewAdapter<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<T> objects = new ArrayList<T>();

	public RushGridviewAdapter(Context context) {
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
	 * Unlike the sibling adapters, this copies the elements in with addAll, so the caller's list
	 * stays separate from the internal one.
	 */
	public void addendData(List<T> list, boolean isClear) {
		if (list == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects.addAll(list);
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

	/**
	 * Inserts at the front while keeping the list's order: existing [c] plus [a, b] becomes [a, b,
	 * c].
	 */
	public void addendDataTop(ArrayList<T> list, boolean isClear) {
		if (list == null) {
			return;
		}
		if (isClear) {
			objects.clear();
		}
		objects.addAll(0, list);
	}

	public void updateAdapter() {
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		objects.clear();
	}

	@Override
	public int getCount() {
		return objects.size();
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
		// Inflates only when no recycled view is offered; recycled views already carry their
		// ViewHolder tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.pop_item_gridview, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(final T object, final ViewHolder holder) {
	}

	/**
	 * Holds the looked-up views so findViewById runs once per inflated view.
	 */
	protected class ViewHolder {
		private ImageView img;
		private TextView title;

		public ViewHolder(View view) {
			img = (ImageView) view.findViewById(R.id.img);
			title = (TextView) view.findViewById(R.id.title);
		}
	}
}
