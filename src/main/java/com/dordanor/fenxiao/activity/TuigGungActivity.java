/*
 * Once the injection framework fills the annotated views, it calls onCreate, which builds the
 * adapter over list and requests the first page. Every later fetch goes through initData,
 * triggered by the XListView refresh and load-more callbacks. page picks what is requested and
 * list accumulates what is displayed.
 */
package com.dordanor.fenxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.fenxiao.adapter.TuigGungAdapter;
import com.dordanor.fenxiao.bean.AwardBean;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.HttpUtilsApi;
import com.dordanor.fenxiao.utils.Utils;
import com.dordanor.fenxiao.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of AwardBean records for the current user, loaded from TUIGUANG_LIST. Refresh restarts
 * at page 1, and load-more appends.
 */
@InjectLayer(R.layout.activity_tuiguang)
public class TuigGungActivity extends Activity implements XListView.IXListViewListener {
	/**
	 * Clicks on this bar reach the private onClick by name through the injector binding.
	 */
	@InjectView(binders = @InjectBinder(method = "onClick", listeners = OnClick.class))
	private LinearLayout iv_back;
	@InjectView
	private TextView tv_title;
	@InjectView
	private XListView lv;
	private Context c = this;
	private TuigGungAdapter adapter;
	private List<AwardBean> list = new ArrayList<AwardBean>();
	private int page = 1;

	@InjectInit
	protected void onCreate() {
		tv_title.setText("推广记录");
		adapter = new TuigGungAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setAdapter(adapter);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		initData();
	}

	private void initData() {
		HttpUtilsApi httpUtils = new HttpUtilsApi();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", ConstantValues.UserId);
		map.put("page", page + "");
		httpUtils.sendUrl(c, Consts.TUIGUANG_LIST, "post",
				ConnectNet.getParams(map), true,
				new HttpUtilsApi.URLSuccessListener() {

					@Override
					public void OnSuccess(String response) {
						try {
							JSONObject object = new JSONObject(response);
							// A result other than "success" is not parsed; the server's message
							// text is toasted instead.
							if (object.optString("result").equals("success")) {
								String info = object.optString("info");
								// Gson turns the "info" JSON array into AwardBean objects, and the
								// anonymous TypeToken keeps the generic list type.
								List<AwardBean> sList = new Gson().fromJson(
										info,
										new TypeToken<List<AwardBean>>() {
										}.getType());
								// Rows are appended, so the list grows page by page; an empty page
								// only shows a toast, though the adapter is still notified.
								if (sList.size() > 0) {
									list.addAll(sList);
								} else {
									Utils.toast(c, "暂无数据");
								}
								adapter.notifyDataSetChanged();
							} else {
								Utils.toast(c, object.optString("message"));
							}
						} catch (JSONException e) {
							// A malformed response body lands here and shows the same
							// network-error toast as a failed request.
							e.printStackTrace();
							Utils.toast(c, "网络请求出错!");
						}
					}

					@Override
					public void OnFail(String ex) {
						Utils.toast(c, "网络请求出错!");
					}
				});

		// These run right after sendUrl returns, independent of the callbacks, and close both the
		// header and footer indicators.
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(Utils.getCurrentHour());
	}

	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Dropping the old rows before fetching keeps page 1 from being added twice after a
		// refresh.
		list.clear();
		initData();
	}

	@Override
	public void onLoadMore() {
		// For example, after pages 1 and 2 this requests page 3 and appends it.
		page++;
		initData();
	}

}
