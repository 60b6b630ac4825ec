/*
 * Builds a detail screen that binds the order, request, reply and refund views, attaches a goods
 * list and an image grid, and wires the bottom buttons. No data is loaded here, so the goods list
 * is backed by the empty model list. The order, time and status views keep their layout text. The
 * middle button opens a confirm dialog, and confirming it places a phone call to the number shown
 * as the dialog's title.
 */
package cn.dordanor.manystores.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.adapter.PaydetailorderAdapter;
import cn.dordanor.manystores.adapter.TupianAdapter;
import cn.dordanor.manystores.entity.Order;
import cn.dordanor.manystores.utils.LinearLayoutForListView;
import cn.dordanor.manystores.utils.NoScrollGridView;

import com.dordanor.dhsinglestore.R;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;

/**
 * 交易-退货、换货
 */
public class TuiHuanHuoDetailActivity extends Activity {
	/**
	 * These three containers are looked up in initView, but this class never changes their
	 * visibility.
	 */
	private LinearLayout shenqingly,maijiahuiyingly,tuikuanly;
	private PaydetailorderAdapter adapter;
	private HttpUtils http = null;
	private TextView left, middle, right,summoney;
	private TextView dingdannum_value;
	private ArrayList<Order.GoodsInfoBean> model;
	private TextView fukuan_time, receiver_time, receiver_bianhao,maijiashenqing,shenqingtime,tuihuoyuanyin,tuihuobeizhu,maijiahuiying,tongyitime,
	maijiayijian,tuikuanbiaozhi,tuikuantime,tuikuancontent;
	private LinearLayoutForListView detailview;
	private TextView number;

	private String orderNumber,totalPrice,id;
	private TextView statue;
	private ImageView back;
	private NoScrollGridView tupian;
	TupianAdapter tupianAdapter;
	private ArrayList<Bitmap> imageonelist;

	/**
	 * Both lists are created here so that model already exists when initView hands it to
	 * PaydetailorderAdapter.
	 */
	public TuiHuanHuoDetailActivity() {
		model = new ArrayList<Order.GoodsInfoBean>();
		imageonelist = new ArrayList<Bitmap>();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuihuanhuodetai);
		initView();
	}

	
	@SuppressLint("InflateParams")
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dingdannum_value = (TextView) findViewById(R.id.dingdannum_value);
		statue = (TextView) findViewById(R.id.statue);
		number = (TextView) findViewById(R.id.number);
		// This total label is fixed text and is not computed from model.
		number.setText("合计(共3件)：");
		summoney = (TextView) findViewById(R.id.summoney);
		receiver_bianhao = (TextView) findViewById(R.id.receiver_bianhao);//编码
		receiver_time = (TextView) findViewById(R.id.receiver_time);//下单时间
		fukuan_time = (TextView) findViewById(R.id.fukuan_time);//付款时间
		maijiashenqing = (TextView) findViewById(R.id.maijiashenqing);
		shenqingtime = (TextView) findViewById(R.id.shenqingtime);
		tuihuoyuanyin = (TextView) findViewById(R.id.tuihuoyuanyin);
		tuihuobeizhu = (TextView) findViewById(R.id.tuihuobeizhu);
		maijiahuiying = (TextView) findViewById(R.id.maijiahuiying);
		tongyitime = (TextView) findViewById(R.id.tongyitime);
		maijiayijian = (TextView) findViewById(R.id.maijiayijian);
		tuikuanbiaozhi = (TextView) findViewById(R.id.tuikuanbiaozhi);
		tuikuantime = (TextView) findViewById(R.id.tuikuantime);
		tuikuancontent = (TextView) findViewById(R.id.tuikuancontent);
		shenqingly = (LinearLayout) findViewById(R.id.shenqingly);
		maijiahuiyingly = (LinearLayout) findViewById(R.id.maijiahuiyingly);
		tuikuanly = (LinearLayout) findViewById(R.id.tuikuanly);
		
		// The adapter receives model, which this class never fills.
		detailview = (LinearLayoutForListView) findViewById(R.id.receiver_listview);
		adapter = new PaydetailorderAdapter(this, model);
		detailview.setAdapter(adapter);

		left = (TextView) findViewById(R.id.left);
		middle = (TextView) findViewById(R.id.middle);
		right = (TextView) findViewById(R.id.right);
		middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only dialogView's buttons get listeners. The separate inflation passed to
				// setView is a different instance.
				final AlertDialog dlg = new AlertDialog.Builder(TuiHuanHuoDetailActivity.this).create();
				LayoutInflater inflater = LayoutInflater.from(TuiHuanHuoDetailActivity.this);
				final View dialogView = inflater.inflate(R.layout.dialog_shanchu, null);
		           
	            dlg.setView(TuiHuanHuoDetailActivity.this.getLayoutInflater().inflate(R.layout.dialog_shanchu, null));
				dlg.show();
				// This runs after show because show installs the AlertDialog's own layout in the
				// window. Replacing it afterwards makes dialogView, with its wired buttons, the
				// whole dialog content.
				dlg.getWindow().setContentView(dialogView);

				TextView title = (TextView) dialogView.findViewById(R.id.title);
				// This title is also the number that confirm dials, so changing the text changes
				// the call target.
				title.setText("12345678909");
				TextView queding = (TextView) dialogView.findViewById(R.id.queding);
				TextView quxiao = (TextView) dialogView.findViewById(R.id.quxiao);
				quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
				queding.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
						// ACTION_CALL starts the call directly instead of opening the dialer.
						// Android allows this only when the app holds the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + title.getText()));
						startActivity(intent);
					}
				});
				
			}
		});
		// The left and right buttons have empty listeners, so taps on them do nothing.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		tupian = (NoScrollGridView) findViewById(R.id.tupian);
		tupianAdapter = new TupianAdapter(this,4);
		tupian.setAdapter(tupianAdapter);
	}
}
