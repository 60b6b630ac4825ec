/*
 * Shows a paged list of messages for the "type" intent extra, with pull-to-refresh and load-more.
 * A refresh task and a load-more task run on AbTaskQueue. In each task, get fetches one page into
 * velist through loadPage, and update moves velist into allvelist, the list given to the adapter.
 * pagenumlook is the page counter shared by both tasks, and velist is the hand-off between get and
 * update. The first refresh is queued at start-up and hides the dialog opened in initView.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.adapter.XiaoXiAdapter;
import cn.dordanor.manystores.entity.Xiaoxi;
import cn.dordanor.manystores.entity.XitongXiaoxi;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.WebUtitle;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 消息-系统消息
 */
public class WodeXiaoxiActivity extends Activity {

	private XiaoXiAdapter adapter;
	private ImageView back;
	private TextView title;
	private View view;
	private AbPullListView list;
	private AlertDialogUtil alertDialogUtil;
	private HttpUtils http;
	// 获取到的原始数据。
	private List<Xiaoxi> velist = null;
	// 数据递增使用的数据
	private List<Xiaoxi> allvelist = null;
	/**
	 * This is the page requested last. Refresh resets it to 1, and load-more increments it before
	 * fetching.
	 */
	int pagenumlook = 1;
	private AbTaskQueue mAbTaskQueue = null;
	private AbTaskItem refreshItem;
	private XitongXiaoxi xitongXiaoxi;
	/**
	 * Read from the "type" extra, sent with every page request and also given to the adapter.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wodexiaoxi);
		alertDialogUtil = new AlertDialogUtil(this);
		type = getIntent().getStringExtra("type");
		initView();
		initTasks();
	}

	/**
	 * Runs a blocking POST with page, userId and type. A "-5" reply or a non-success result only
	 * shows a toast, which leaves velist as the caller set it.
	 */
	private void loadPage(int page) {
		NameValuePair pagenum = new BasicNameValuePair("page", page + "");
		NameValuePair uidPair = new BasicNameValuePair("userId", ToolApplication.getLoginUser().getId());
		NameValuePair usertype = new BasicNameValuePair("type", type);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(pagenum);
		params.add(uidPair);
		params.add(usertype);
		String mPageProtocol = WebUtitle.doPost(params, Consts.Xiaoxiliebiao_url);

		if (mPageProtocol.equals("-5")) {
			ToastUtil.show(WodeXiaoxiActivity.this, "链接失败");
		} else {
			xitongXiaoxi = GsonUtils.JsonToBean(mPageProtocol, XitongXiaoxi.class);
			if ("success".equals(xitongXiaoxi.getResult())) {
				// A reply without a list leaves velist empty.
				if (xitongXiaoxi.getInfo() != null) {
					velist = xitongXiaoxi.getInfo();
				}
			} else {
				ToastUtil.show(WodeXiaoxiActivity.this, "暂无数据！");
			}
		}
	}

	public void initView() {
		alertDialogUtil.show();
		mAbTaskQueue = AbTaskQueue.getInstance();
		allvelist = new ArrayList<Xiaoxi>();
		list = (AbPullListView) findViewById(R.id.list);
		adapter = new XiaoXiAdapter(this, allvelist, type);
		list.setAdapter(adapter);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initTasks() {
		new Thread() {
			@Override
			public void run() {
				refreshItem = new AbTaskItem();
				refreshItem.listener = new AbTaskListener() {
					@Override
					public void update() {
						// A refresh replaces the list by clearing allvelist before adding page 1.
						// velist is then cleared so a later update cannot add the same items
						// again.
						allvelist.clear();
						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						} else {
							adapter.notifyDataSetChanged();
							velist.clear();
						}
						alertDialogUtil.hide();
						list.stopRefresh();
					}

					@Override
					public void get() {
						try {
							// velist is replaced before loadPage so that, if the request throws,
							// the catch has a list to clear.
							pagenumlook = 1;
							velist = new ArrayList<Xiaoxi>();
							loadPage(pagenumlook);
						} catch (Exception e) {
							velist.clear();
							ToastUtil.show(WodeXiaoxiActivity.this, R.string.http);
						}
					}
				};
				final AbTaskItem loadMoreItem = new AbTaskItem();
				loadMoreItem.listener = new AbTaskListener() {

					@Override
					public void update() {
						// Load-more appends, so page 3's items follow pages 1 and 2. An empty page
						// shows a toast and leaves the list as it is.
						if (velist != null && velist.size() > 0) {
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						} else {
							ToastUtil.show(WodeXiaoxiActivity.this, "暂无数据！");
						}
						alertDialogUtil.hide();
						list.stopLoadMore();
					}

					@Override
					public void get() {
						try {
							Thread.sleep(1000);
							// The page advances before the fetch, and the catch steps back if the
							// fetch throws. For example, after page 2 a failed page 3 leaves
							// pagenumlook at 2, so the next load-more asks for page 3 again. A
							// reply with no items keeps the advanced number.
							pagenumlook++;
							velist = new ArrayList<Xiaoxi>();
							loadPage(pagenumlook);
						} catch (Exception e) {
							velist.clear();
							pagenumlook--;
						}
					}
				};
				// The pull gestures only queue the prepared tasks, so refresh and load-more share
				// velist and pagenumlook.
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
				// Queues the first page without waiting for a pull gesture.
				mAbTaskQueue.execute(refreshItem);
			}
		}.start();

	}

}
