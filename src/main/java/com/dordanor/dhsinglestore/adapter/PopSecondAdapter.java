/*
 * Renders a list of filter groups, each row showing a group title, a summary of its checked
 * options and a nested grid of option chips. Each bind builds a fresh PopTvAdapter over the
 * group's own option list, so the row, its grid and its click handlers all read and change the
 * same FilterBean objects. Tapping a chip or the row header changes that shared state and then
 * calls updateAdapter on this outer adapter. That rebinds every visible row and recomputes both
 * the summary text and the number of visible chips.
 */
package com.dordanor.dhsinglestore.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.utils.MyGridView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.FilterBean;
import com.dordanor.dhsinglestore.entity.FilterEntity;

import java.util.ArrayList;
import java.util.List;

public class PopSecondAdapter<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Backing list; addendData replaces it outright, so it may be the caller's own list object.
	 */
	private List<T> objects = new ArrayList<T>();

	public PopSecondAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public List<T> getAdapterData() {
		return objects;
	}

	/**
	 * Like the other mutators here, this does not notify the view, so call updateAdapter
	 * afterwards; a null object is ignored without clearing.
	 */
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
	 * Adopts the given list by reference rather than copying it, so later changes by the caller
	 * show through; with isClear the previously held list is emptied first.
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

	/**
	 * Inserts the whole list at index 0 keeping its order, e.g. existing [c] plus [a, b] gives [a,
	 * b, c].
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.pop_filterlist_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(final T object, final ViewHolder holder) {
		// Items must be FilterEntity instances or this cast throws ClassCastException.
		final FilterEntity entity = (FilterEntity) object;
		holder.title.setText(entity.getValue());
		// Collects the checked option values, each followed by a comma.
		String filter = "";
		for (FilterBean filterBean : entity.getItems()) {
			if (filterBean.getCheck()) {
				filter += filterBean.getValue()+",";
			}
		}
		holder.filter.clearComposingText();
		// Drops the trailing comma, e.g. checked A and C give "A,C," and then "A,C"; with nothing
		// checked the string stays empty and the row shows 全部 instead.
		holder.filter.setText(TextUtils.isEmpty(filter)?"全部":filter.substring(0, filter.length()-1));
		// Up arrow when the group is expanded, down arrow when it is collapsed.
		if (entity.isOpen()) {
			holder.filter.setCompoundDrawablesWithIntrinsicBounds(
					null, null, ContextCompat.getDrawable(
							context, R.mipmap.up), null);
		} else {
			holder.filter.setCompoundDrawablesWithIntrinsicBounds(
					null, null, ContextCompat.getDrawable(
							context, R.mipmap.down), null);	
		}
		// A new inner adapter is built on every bind; through addendData it holds
		// entity.getItems() itself, so chip taps change the entity directly.
		PopTvAdapter<FilterBean> adapter = new PopTvAdapter<FilterBean>(context);
		adapter.addendData(entity.getItems(), true);
		holder.myGridView.setAdapter(adapter);
		// A collapsed group shows at most three chips: 5 options closed gives 3, 5 open gives 5, 2
		// closed gives 2. This is set before updateAdapter so the grid's next layout uses it.
		adapter.setSize(entity.isOpen()||entity.getItems().size()<=3?entity.getItems().size():3);
		adapter.updateAdapter();
		
		holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes entity.getItems() directly, which matches because the inner
				// adapter shows that same list in order from index 0.
				if (entity.getItems().get(position).getCheck()) {
					entity.getItems().get(position).setCheck(false);
				} else {
					entity.getItems().get(position).setCheck(true);
				}
				// Calls the outer adapter's updateAdapter, not the inner one's, so the summary
				// text is rebuilt along with the chips.
				updateAdapter();
			}
		});
		
		holder.topLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The expanded state lives on the entity, so it survives row recycling and
				// rebinding.
				entity.setOpen(!entity.isOpen());
				updateAdapter();
			}
		});
	}

	protected class ViewHolder {
		private LinearLayout topLay;
		private TextView title;
		private TextView filter;
		private MyGridView myGridView;

		public ViewHolder(View view) {
			topLay = (LinearLayout) view.findViewById(R.id.topLay);
			title = (TextView) view.findViewById(R.id.title);
			filter = (TextView) view.findViewById(R.id.filter);
			myGridView = (MyGridView) view.findViewById(R.id.myGridView);
		}
	}
}
