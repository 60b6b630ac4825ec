/*
 * Fetches the current user's AwardBean records page by page into an XListView and lets the back
 * bar close the screen. After injection calls onCreate, the adapter is built over list and the
 * first page is requested. Pull-to-refresh and load-more both reuse initData and differ only in
 * how they set page and list beforehand.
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
import com.dordanor.fenxiao.adapter.TiXianAdapter;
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

@InjectLayer(R.layout.activity_fen_tixian)
public class TiXianActivity extends Activity implements XListView.IXListViewListener {
	/**
	 * The injector calls the private onClick by this name when the view is clicked, so renaming
	 * that method breaks the back button.
	 */
	@InjectView(binders = @InjectBinder(method = "onClick", listeners = OnClick.class))
	private LinearLayout iv_back;
	@InjectView
	private TextView tv_title;
	@InjectView
	private XListView lv;
	private Context c = this;
	private TiXianAdapter adapter;
	/**
	 * Responses add to this list in place instead of replacing it, and notifyDataSetChanged makes
	 * the adapter show the new rows.
	 */
	private List<AwardBean> list = new ArrayList<AwardBean>();
	private int page = 1;

	@InjectInit
	protected void onCreate() {
		tv_title.setText("提现记录");
		adapter = new TiXianAdapter(this, list);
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
		httpUtils.sendUrl(c, Consts.TIXIAN_LIST, "post",
				ConnectNet.getParams(map), true,
				new HttpUtilsApi.URLSuccessListener() {

					@Override
					public void OnSuccess(String response) {
						try {
							JSONObject object = new JSONObject(response);
							// Only a "success" result is parsed; otherwise the server's message is
							// toasted.
							if (object.optString("result").equals("success")) {
								String info = object.optString("info");
								List<AwardBean> sList = new Gson().fromJson(
										info,
										new TypeToken<List<AwardBean>>() {
										}.getType());

								// An empty page adds nothing and shows a toast; e.g. loading page
								// 4 with no rows keeps pages 1 to 3 on screen.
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
							e.printStackTrace();
							Utils.toast(c, "网络请求出错!");
						}
					}

					@Override
					public void OnFail(String ex) {
						Utils.toast(c, "网络请求出错!");
					}
				});

		// These run right after sendUrl returns, without waiting on either callback.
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
		// Clearing first keeps the refreshed page 1 from duplicating rows already shown.
		list.clear();
		initData();
	}

	@Override
	public void onLoadMore() {
		// From page 2 this requests page 3, whose rows are appended after the existing ones.
		page++;
		initData();
	}

}
