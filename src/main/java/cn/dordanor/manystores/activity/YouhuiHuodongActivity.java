/*
 * Shows a paged, pull-to-refresh list of messages of the type passed in the "type" extra. Two
 * AbTaskItems share the state: get() fetches a page through loadPage into velist, and update()
 * moves velist into allvelist, the list the adapter shows. update() then clears velist and stops
 * the refresh or load-more indicator. Pulling down runs refreshItem from page 1, loading more runs
 * loadMoreItem for the next page, and a first refresh runs as soon as the items are built.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.adapter.YouhuiHuodongAdapter;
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

public class YouhuiHuodongActivity extends Activity{
	private AbPullListView list;
	private ImageView back;
	private YouhuiHuodongAdapter adapter;
	/**
	 * velist holds only the most recently fetched page; allvelist collects every row shown and is
	 * the list handed to the adapter.
	 */
	private List<Xiaoxi> velist = null,allvelist = null;
	private HttpUtils http = null;
	int pagenumlook = 1;//第几页，开始要给服务器传的参数
	private AlertDialogUtil alertDialogUtil;
	private AbTaskQueue mAbTaskQueue = null;
	private AbTaskItem refreshItem;
	private XitongXiaoxi xitongXiaoxi;
	private View view;
	private TextView title;
	private String type="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhuihuodong);
		alertDialogUtil=new AlertDialogUtil(this);
		// type is sent with each request and also passed to the adapter.
		type=getIntent().getStringExtra("type");
		initView();
		initTasks();
	}
	//让子线程里面的可以有数据及加载
	private void loadPage(int page) {
		// Blocking POST with page, userId and type, called from the task items' get() rather than
		// the main thread.
		BasicNameValuePair pagePair =new BasicNameValuePair("page",page+"");
		BasicNameValuePair userPair =new BasicNameValuePair("userId",ToolApplication.getLoginUser().getId());
		BasicNameValuePair typePair =new BasicNameValuePair("type",type);
		List<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(pagePair);
		params.add(userPair);
		params.add(typePair);
		String	reply =WebUtitle.doPost(params,Consts.Xiaoxiliebiao_url);
		// A "-5" reply is treated as a connection failure and leaves velist as the empty list
		// get() created.
		if(reply.equals("-5")){
			ToastUtil.show(this, "链接失败");
		}
		else {
			xitongXiaoxi = GsonUtils.JsonToBean(reply, XitongXiaoxi.class);
			// A non-success result also leaves velist empty, so the following update() adds no
			// rows.
			if("success".equals(xitongXiaoxi.getResult())){
				//没有列表的应答：velist保持为空
				if (xitongXiaoxi.getInfo() != null) {
					velist = xitongXiaoxi.getInfo();
				}
			}else{
				ToastUtil.show(this, "暂无数据！");
			}
		}	
	}
	
	/**
	 * 控件初始化及样式
	 */
	public void initView(){
		// The loading dialog shown here is hidden in each task item's update().
		alertDialogUtil.show();
		//1.拿到消息队列单列
		mAbTaskQueue = AbTaskQueue.getInstance();
		//2.数据源
		allvelist = new ArrayList<Xiaoxi>();
		//3.拿到列表视图
		list = (AbPullListView)findViewById(R.id.list);
		//4.listView的方法
		adapter = new YouhuiHuodongAdapter(YouhuiHuodongActivity.this, allvelist,type);
		// The adapter holds allvelist itself, so later changes to that list appear through
		// notifyDataSetChanged.
		list.setAdapter(adapter);
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 1.上啦下啦的监听器与划动监听
	 */
	private void initTasks(){
		new Thread(){
			public void run() {
				/**
				 * 1.实例化列表项目
				 */
				refreshItem=new AbTaskItem();
				refreshItem.listener =new AbTaskListener() {
				/**
				 * 更新
				 */
				@Override
				public void update() {
					/**
					 * 0.数据源清空
					 */
					allvelist.clear();
					/**
					 * 1.velist数据源里添加数据到数据源
					 */
					if (velist != null && velist.size()>0) {
						allvelist.addAll(velist);
						adapter.notifyDataSetChanged();
						// Clearing velist after copying keeps a repeated update from appending the
						// same page twice.
						velist.clear();					
					}else {
						//刷新适配器
						adapter.notifyDataSetChanged();
						velist.clear();						
					}
						alertDialogUtil.hide();
						list.stopRefresh();
					}
				/**
				 * 返回数据，数据源下啦刷新数据源
				 */
				@Override
				public void get() {
					try {
						// A refresh always restarts at page 1; the old rows are dropped in
						// update().
						pagenumlook = 1; 
						velist = new ArrayList<Xiaoxi>();
						loadPage(pagenumlook);
					} catch (Exception e) {
						velist.clear();
						ToastUtil.show(YouhuiHuodongActivity.this, R.string.http);
						}
					}
				};
				
				final AbTaskItem loadMoreItem = new AbTaskItem();
				/**
				 * 2.实例化列表项目
				 */
				loadMoreItem.listener = new AbTaskListener() {
					
					@Override
					public void update() {
						if(velist!=null&&velist.size()>0) {
							allvelist.addAll(velist);
							adapter.notifyDataSetChanged();
							velist.clear();
						}else {
							// An empty page keeps the rows already shown and only tells the user
							// there is no more data.
							ToastUtil.show(YouhuiHuodongActivity.this,"暂无数据！");
						}
						alertDialogUtil.hide();
						list.stopLoadMore();
					}
					
					@Override
					public void get() {
						try {
							// Waits one second before fetching the next page.
							Thread.sleep(1000);
							pagenumlook++;
							velist = new ArrayList<Xiaoxi>();
							loadPage(pagenumlook);
						} catch (Exception e) {
							velist.clear();
							// Steps the counter back after a failure, for example from 3 to 2, so
							// the next load-more asks for page 3 again.
							pagenumlook--;
						}
						
					}
				};
				
				list.setAbOnListViewListener(new AbOnListViewListener() {
					/**
					 * 下拉刷新
					 */
					@Override
					public void onRefresh() {
						mAbTaskQueue.execute(refreshItem);
					}
					/**
					 * 上滑加载更多
					 */
					@Override
					public void onLoadMore() {
						mAbTaskQueue.execute(loadMoreItem);
					}
				});
				// Runs the first refresh right away, so the list fills without a pull gesture.
				mAbTaskQueue.execute(refreshItem);
			};
		}.start();
	}
	
}
