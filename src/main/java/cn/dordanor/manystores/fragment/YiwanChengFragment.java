/*
 * Shows a pull-to-refresh list of Order rows that is filled page by page from a web GET reply.
 * initTasks builds two AbTaskItem jobs on a new thread: refresh resets the page counter to 1 and
 * replaces the rows, while load-more advances the counter and appends. In each job, get() calls
 * loadPage, which parses the reply into the shared velist buffer. Then update() copies velist into
 * allvelist, notifies the adapter and ends the pull gesture. initView must run before initTasks
 * because the task listeners use list, adapter and mAbTaskQueue.
 */
package cn.dordanor.manystores.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.dordanor.manystores.adapter.TuihuoAdapter;
import cn.dordanor.manystores.entity.Order;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.WebUtitle;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.dordanor.dhsinglestore.R;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiwanChengFragment extends BaseFragment {

	private View view;
	private AlertDialogUtil alertDialogUtil;

	/**
	 * velist is the per-page buffer that loadPage writes and update empties after copying;
	 * allvelist is the list the adapter shows, kept across load-more calls.
	 */
	private List<Order> velist = null;
	private List<Order> allvelist = null;

	private AbPullListView list;
	private HttpUtils http = null;
    private TuihuoAdapter adapter;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 
		// Keeps the soft keyboard hidden while this page is shown.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		view = inflater.inflate(R.layout.fragment_order, container, false);

		alertDialogUtil = new AlertDialogUtil(getActivity());

		// initView must come first: it creates the adapter, list and task queue that the listeners
		// built in initTasks depend on.
		initView();

		initTasks();

		return view;
	}

	/**
	 * Current page number; set to 1 by each refresh, raised by each load-more and lowered again if
	 * that load throws.
	 */
	int pagenumlook = 1;

	private void loadPage(int page) {
		String result = WebUtitle.doGet("");
		// A reply of "-5" is reported with a failure toast and is not parsed.
		if (result.equals("-5")) {
			ToastUtil.show(getActivity(), "链接失败");
		} else {
			try {
				JSONObject resultJSON = new JSONObject(result);
				String jsonResult = resultJSON.getString("result");
				String jsonMessage = resultJSON.getString("message");
				// Only a result field equal to "success" fills velist; any other value shows a
				// failure toast and leaves velist as the caller set it.
				if ("success".equals(jsonResult)) {
					String jsonInfo = resultJSON.getString("info");
					velist = new ArrayList<Order>();

					// The info field is read as a string and parsed again as a JSON array, with
					// one Order added per element; an empty array shows the no-data toast instead.
					JSONArray array = new JSONArray(jsonInfo);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject ver = (JSONObject) array.get(i);
							Order m=new Order();
							velist.add(m);

						}
					} else {
						ToastUtil.show(getActivity(), "暂无数据！");
					}

				}else{
					ToastUtil.show(getActivity(), "链接失败");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				new AlertDialogUtil(getActivity()).hide();
			}
		}
		
	}

	public void initView() {
		// Shows a loading dialog while the first page is fetched.
		alertDialogUtil.show();
		mAbTaskQueue = AbTaskQueue.getInstance();
		allvelist=new ArrayList<Order>();
		list = (AbPullListView) view.findViewById(R.id.list);
		// The adapter is given allvelist itself, so changing that list and calling
		// notifyDataSetChanged updates the rows without a new adapter.
		adapter = new TuihuoAdapter(getActivity(), allvelist);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are shifted by one, so position 1 maps to allvelist index 0.
				Order order = allvelist.get(position - 1);
			}
		});
	}

	private void initTasks() {
		// Task setup and the first refresh run on a new thread instead of inside onCreateView.
		new Thread() {
			@Override
			public void run() {
				refreshItem = new AbTaskItem();

				refreshItem.listener = new AbTaskListener() {

					@Override
					public void update() {
						// Clearing first makes a refresh replace the rows instead of appending,
						// unlike loadMoreItem.
						allvelist.clear();
						// An empty page still notifies the adapter, so the cleared list shows no
						// rows.
						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						} else {
							adapter.notifyDataSetChanged();
							velist.clear();
						}
						new AlertDialogUtil(getActivity()).hide();
						list.stopRefresh();
					}

					@Override
					public void get() {
						try {
							// Refresh always starts again from page 1, so the next load-more asks
							// for page 2.
							pagenumlook = 1;
							velist = new ArrayList<Order>();
							loadPage(pagenumlook);
						} catch (Exception e) {
							// On any exception the buffer is emptied, and update then leaves the
							// list with no rows.
							velist.clear();
						}

					}
				};
				
				final AbTaskItem loadMoreItem = new AbTaskItem();
				loadMoreItem.listener = new AbTaskListener() {

					@Override
					public void update() {
						// Rows are appended without clearing, so pages add up; an empty page shows
						// the no-data toast and keeps the rows already shown.
						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						} else {
							ToastUtil.show(getActivity(),"暂无数据！");
						}
						new AlertDialogUtil(getActivity()).hide();
						list.stopLoadMore();
					}

					@Override
					public void get() {
						try {
							// Waits one second before each load-more fetch.
							Thread.sleep(1000);
							++pagenumlook;
							velist = new ArrayList<Order>();
							loadPage(pagenumlook);
						} catch (Exception e) {
							velist.clear();
							// Undoes the increment: for example, the counter goes from 3 to 4, the
							// load throws, and it returns to 3, so the next attempt asks for page
							// 4 again.
							--pagenumlook;
						}
					}
				};
				
				// Pull-down runs refreshItem and pull-up runs loadMoreItem, both through the same
				// queue.
				list.setAbOnListViewListener(new AbOnListViewListener() {

					@Override
					public void onRefresh() {
						mAbTaskQueue.execute(refreshItem);
					}

					@Override
					public void onLoadMore() {
						mAbTaskQueue.execute(loadMoreItem);
					}
				});
				// Starts the first refresh at once, so the list fills without a gesture.
				mAbTaskQueue.execute(refreshItem);
			}
		}.start();
	}

	private AbTaskItem refreshItem;
	private AbTaskQueue mAbTaskQueue = null;
}
