/*
 * Shows the login user's coupon-style list in three tabs, each tied to a useState code sent to the
 * server. onCreate reads preferentialType from the intent, init binds the views and listeners, and
 * setDefaultFragment then opens the first tab. Every tab change goes through changeFragment, which
 * updates the radio buttons and underlines and then calls getData. getData posts userId, useState
 * and preferentialType, and its success callback swaps in a new adapter over the returned list.
 * Tapping a row opens DianPuActivity for that row's shop unless its shopId is "0".
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dordanor.manystores.adapter.YouhuiQuanAdapter;
import cn.dordanor.manystores.entity.YouhuiQuan;
import cn.dordanor.manystores.entity.YouhuiQuanutil;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

public class YouhuiQuanActivity extends Activity {
	
	private ImageView back;
	
	private TextView title;
	
	private LinearLayout weishiyongly,yishiyongly,yiguoqily;
	
	private RadioGroup group;
	
	private RadioButton weishiyong,yishiyong,yiguoqi;
	
	private View weishiyongline,yishiyongline,yiguoqiline; 
	
	/**
	 * Created on the first getData call and reused for every later request.
	 */
	private HttpUtils http;
	
	private YouhuiQuanutil youhuiQuanutil;
	
	/**
	 * Null until the first successful reply and replaced on each later one; it holds the rows of
	 * the current adapter, which the item click handler indexes by position.
	 */
	private List<YouhuiQuan> youList;
	
	private ListView list;
	
	private YouhuiQuanAdapter adapter;
	
	private AlertDialogUtil alertDialogUtil;
	
	/**
	 * Read from the intent in onCreate and sent unchanged with every request; the values "0" and
	 * "1" also pick the title in init.
	 */
	private String preferentialType = "";
	
	/**
	 * The useState code of the latest request, set in getData before the reply arrives so
	 * onSuccess can tell whether its reply is still current.
	 */
	private String useState = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhuiquan);
		
		preferentialType = getIntent().getStringExtra("preferentialType");
		alertDialogUtil = new AlertDialogUtil(this);
		// init must run first, because changeFragment uses the radio buttons and underline views
		// that init looks up.
		init();
		setDefaultFragment();
	}
	
	private void getData(String type){
		
		 if (http == null) {
			 http = new HttpUtils();
		 }
		 HashMap<String, String> map = new HashMap<String, String>();
		 // ToolApplication.getLoginUser() is dereferenced directly, so this screen expects a
		 // logged-in user.
		 map.put("userId", ToolApplication.getLoginUser().getId());
		 map.put("useState", type);
		 // Written before the send so that a tab change made before this reply arrives updates
		 // useState. Example: tab "0" is opened, then tab "2"; if the reply for "0" comes last,
		 // its type "0" differs from useState "2".
		 useState = type;
		 map.put("preferentialType", preferentialType);
		 // Shown for every request and hidden first thing in both callbacks, including for replies
		 // that are then dropped.
		 alertDialogUtil.show();
		 http.send(HttpRequest.HttpMethod.POST, Consts.YouhuiquanHongbao_url, ConnectNet.getParams(map), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				alertDialogUtil.hide();
				 // Nothing else changes on failure, so the list keeps the adapter and rows it
				 // already had.
				 ToastUtil.show(YouhuiQuanActivity.this, R.string.http);
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				alertDialogUtil.hide();
				 // A reply for the tab chosen last replaces youList and the adapter. A late reply
				 // for a tab left since is dropped.
				 if (!type.equals(useState)) {
					 return;
				 }
				 youhuiQuanutil = GsonUtils.JsonToBean(res.result, YouhuiQuanutil.class);
				 // Only a "success" result replaces the list; any other result shows the server's
				 // message and leaves the current rows in place.
				 if ("success".equals(youhuiQuanutil.getResult())) {
					youList = youhuiQuanutil.getInfo();
					// A new adapter is built over the new list instead of notifying the old one.
					adapter = new YouhuiQuanAdapter(YouhuiQuanActivity.this, youList);
					list.setAdapter(adapter);
				 }else {
					ToastUtil.show(YouhuiQuanActivity.this, youhuiQuanutil.getMessage());
				 }
			}
		});
	}
       
	private void setDefaultFragment() {
		changeFragment(R.id.weishiyongly);
	}


	private void init(){
		title = (TextView) findViewById(R.id.title);
		// Any other preferentialType, including null from a missing extra, leaves whatever title
		// the layout sets.
		if ("0".equals(preferentialType)) {
			title.setText("优惠券");
		}else if ("1".equals(preferentialType)) {
			title.setText("店铺红包");
		}
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		group = (RadioGroup) findViewById(R.id.group);
		// Forwards the checked id straight to changeFragment, whose switch acts only on the three
		// layout ids; any other id makes no change.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				changeFragment(checkedId);
			}
		});
		
		weishiyong = (RadioButton) findViewById(R.id.weishiyong);
		yishiyong = (RadioButton) findViewById(R.id.yishiyong);
		yiguoqi = (RadioButton) findViewById(R.id.yiguoqi);
		weishiyongline = findViewById(R.id.weishiyongline);
		yishiyongline = findViewById(R.id.yishiyongline);
		yiguoqiline = findViewById(R.id.yiguoqiline);
		weishiyongly = (LinearLayout) findViewById(R.id.weishiyongly);
		yishiyongly = (LinearLayout) findViewById(R.id.yishiyongly);
		yiguoqily = (LinearLayout) findViewById(R.id.yiguoqily);
		
		// Each radio button and its surrounding layout map to the same layout id, so tapping
		// either part of a tab opens that tab.
		weishiyong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFragment(R.id.weishiyongly);
			}
		});
		
		yishiyong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFragment(R.id.yishiyongly);
			}
		});
		
		yiguoqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFragment(R.id.yiguoqily);
			}
		});
		
		weishiyongly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFragment(R.id.weishiyongly);
			}
		});
		
		yishiyongly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFragment(R.id.yishiyongly);
			}
		});
		
		yiguoqily.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeFragment(R.id.yiguoqily);
			}
		});
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A shopId of "0" makes the row do nothing; any other id is passed as the "shopId"
				// extra to DianPuActivity.
				if (youList.get(position).getShopInfo().getShopId().equals("0")){
					return;
				}
				Intent intent = new Intent(YouhuiQuanActivity.this, DianPuActivity.class);
				intent.putExtra("shopId", youList.get(position).getShopInfo().getShopId());
				startActivity(intent);
			}
		});
	}
	
	// 根据 n 切换选中的标签和下划线，并加载对应使用状态的数据
	private void changeFragment(int n) {


		// Each case checks one radio button, unchecks the other two and shows only that tab's
		// underline before loading. The mapping is weishiyongly to "0", yishiyongly to "1",
		// yiguoqily to "2". Example: tapping yiguoqi calls changeFragment(R.id.yiguoqily), which
		// checks yiguoqi, shows yiguoqiline and calls getData("2").
		switch (n) {
			case R.id.weishiyongly:
				weishiyong.setChecked(true);
				yishiyong.setChecked(false);
				yiguoqi.setChecked(false);
				weishiyongline.setVisibility(View.VISIBLE);
				yishiyongline.setVisibility(View.GONE);
				yiguoqiline.setVisibility(View.GONE);
				getData("0");
				break;

			case R.id.yishiyongly:
				weishiyong.setChecked(false);
				yishiyong.setChecked(true);
				yiguoqi.setChecked(false);
				weishiyongline.setVisibility(View.GONE);
				yishiyongline.setVisibility(View.VISIBLE);
				yiguoqiline.setVisibility(View.GONE);
				getData("1");
				break;

			case R.id.yiguoqily:
				weishiyong.setChecked(false);
				yishiyong.setChecked(false);
				yiguoqi.setChecked(true);
				weishiyongline.setVisibility(View.GONE);
				yishiyongline.setVisibility(View.GONE);
				yiguoqiline.setVisibility(View.VISIBLE);
				getData("2");
				break;
		}

	}


}
