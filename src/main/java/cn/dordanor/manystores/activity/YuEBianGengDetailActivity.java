/*
 * Lists the login user's balance records page by page in an XListView. onCreate sets up the
 * adapter and pull listeners, takes recordType and the title from the intent, and loads page 1.
 * onRefresh and onLoadMore move page and call initData again, which posts userId, recordType and
 * page and appends a successful reply to list.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.adapter.YuEAdapter;
import cn.dordanor.manystores.entity.YueBean;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.fenxiao.utils.HttpUtilsApi;
import com.dordanor.fenxiao.utils.Utils;
import com.dordanor.fenxiao.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of balance records. Layout and fields are injected from the annotations, and onCreate()
 * runs after injection.
 */
@InjectLayer(value = R.layout.activity_yue_detail)
public class YuEBianGengDetailActivity extends Activity implements XListView.IXListViewListener {
	@InjectView
	private TextView title;
	@InjectView(binders = { @InjectBinder(listeners = { OnClick.class }, method = "onClick") })
	private ImageView back;
	@InjectView
	private XListView lv;
	private YuEAdapter adapter;
	/**
	 * The page the next initData call requests; only onRefresh, onLoadMore and the rollback in
	 * OnFail change it.
	 */
	private int page = 1;
	private Context c = this;
	/**
	 * Stays "1" unless the intent carries a non-empty recordType extra.
	 */
	private String recordType = "1";
	/**
	 * Passed to the adapter in onCreate; rows are appended or cleared here and then
	 * notifyDataSetChanged is called.
	 */
	private List<YueBean>list = new ArrayList<YueBean>();
	@InjectInit
	private void onCreate() {
		adapter = new YuEAdapter(c, list);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		
		Intent i = getIntent();
		// Without a recordType extra the fixed title is used; otherwise the "name" extra supplies
		// the title.
		if(TextUtils.isEmpty(i.getStringExtra("recordType"))){
			title.setText("余额变更明细");
		}else{
			recordType = i.getStringExtra("recordType");
			title.setText(i.getStringExtra("name"));
		}
		initData();
		
	}

	private void initData() {
		HttpUtilsApi api = new HttpUtilsApi();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", ToolApplication.getLoginUserId());
		params.put("recordType", recordType);
		params.put("page", page+"");
		api.sendUrl(c, Consts.YUE_LIST, "post", ConnectNet.getParams(params), true, new HttpUtilsApi.URLSuccessListener() {
			
			@Override
			public void OnSuccess(String success) {
				try {
					JSONObject o = new JSONObject(success);
					// optString gives "" when result is absent, so such a reply goes to the error
					// branch and shows its message.
					if(o.optString("result").equals("success")){
						List<YueBean> l = new Gson().fromJson(o.optString("info"), new TypeToken<List<YueBean>>(){}.getType());
						if (l.size()>0) {
							list.addAll(l);
						}
						// Called even when nothing was added, so rows cleared by onRefresh stay
						// gone once the reply arrives.
						adapter.notifyDataSetChanged();
					}else{
						Utils.toast(c, o.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.toast(c, "网络请求出错!");
				}
			}
			
			@Override
			public void OnFail(String error) {
				// Keeps page from going below 1; a failed load of page 3 goes back to 2, so the
				// next load more asks for 3 again.
				if (page > 1) {
					page--;
				}
				Utils.toast(c, "网络请求出错!");
			}
		});
		// These run right after sendUrl returns, not inside OnSuccess or OnFail.
		lv.stopLoadMore();
		lv.stopRefresh();
		lv.setRefreshTime(Utils.getCurrentHour());
	}

	private void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Cleared before reloading so page 1 is not appended after old rows. XListView notifies the
		// adapter as soon as this returns, so a failed reply leaves an empty list.
		list.clear();
		page = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request and rolled back if the request fails on the network.
		page++;
		initData();
	}

}
