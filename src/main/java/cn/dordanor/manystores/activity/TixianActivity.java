/*
 * Loads the logged-in user's balance and minimum amount from the server when the screen opens. It
 * then lets the user send a money application with account, name, bank, address, amount and phone.
 * Both requests are POSTs through one lazily created HttpUtils, and each is wrapped in the loading
 * dialog, which is shown before sending and hidden first in both callbacks. A successful
 * application closes the screen; any other reply only shows the server's message.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TixianActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private TextView title, yue, xiane, tijiao;
	private EditText zhifubaozhanghao, xingming, et_kaihu_bank, et_kaihu_address, zhuanchumoney, userPhone;
	private AlertDialogUtil alertDialogUtil;
	/**
	 * Created by whichever request runs first and then reused for both endpoints.
	 */
	private HttpUtils http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		alertDialogUtil = new AlertDialogUtil(this);
		init();
		// getBalance runs after init because its callback writes into yue and xiane, which init looks
		// up.
		getBalance();
	}

	/**
	 * Posts only the user id. The reply needs result "success" and an info field holding a JSON
	 * object with balance and limitMoney, which fill the two labels.
	 */
	private void getBalance() {
		if (http == null) {
			http = new HttpUtils();
		}
		Map<String, String> mmap = new HashMap<String, String>();
		mmap.put("userId", ToolApplication.getLoginUser().getId());
		alertDialogUtil.show();
		http.send(HttpRequest.HttpMethod.POST, Consts.MyYue_url, ConnectNet.getParams(mmap), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The dialog is hidden before any parsing, so a malformed reply cannot leave it on
				// screen.
				alertDialogUtil.hide();
				ToastUtil.show(TixianActivity.this, R.string.http);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				alertDialogUtil.hide();
				try {
					JSONObject json = new JSONObject(arg0.result);

					String result = json.optString("result");
					String message = json.optString("message");
					if ("success".equals(result)) {
						// info is read as a string and parsed again, which works whether it
						// arrives as a nested object or as JSON text. If it is missing, parsing
						// throws and the catch only logs, so both labels keep their layout text.
						JSONObject info = new JSONObject(json.optString("info"));
						// For a balance of 12.5 the label reads ¥12.5, because the value is shown
						// exactly as sent.
						yue.setText("¥" + info.optString("balance"));
						xiane.setText("最低限额" + info.optString("limitMoney") + "元可转出");
					} else {
						ToastUtil.show(TixianActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Binds the fields read by onClick and the two labels written by getBalance, and routes back
	 * and tijiao clicks to onClick.
	 */
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("申请提现");

		yue = (TextView) findViewById(R.id.yue);
		xiane = (TextView) findViewById(R.id.xiane);

		zhifubaozhanghao = (EditText) findViewById(R.id.zhifubaozhanghao);
		xingming = (EditText) findViewById(R.id.xingming);
		et_kaihu_bank = (EditText) findViewById(R.id.et_kaihu_bank);
		et_kaihu_address = (EditText) findViewById(R.id.et_kaihu_address);
		zhuanchumoney = (EditText) findViewById(R.id.zhuanchumoney);
		userPhone = (EditText) findViewById(R.id.userPhone);
		tijiao = (TextView) findViewById(R.id.tijiao);
		back.setOnClickListener(this);
		tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tijiao:
			String zhifubao = zhifubaozhanghao.getText().toString().trim();
			String name = xingming.getText().toString().trim();
			String bankName = et_kaihu_bank.getText().toString().trim();
			String bankAddress = et_kaihu_address.getText().toString().trim();
			// Name, bank name and bank address are URL-encoded as UTF-8 before the check and the
			// map, so a space goes in as "+". zhifubao, money and the phone go in as typed. An
			// empty field stays empty after encoding, so the check still holds.
			try {
				name = URLEncoder.encode(name, "UTF-8");
				bankName = URLEncoder.encode(bankName, "UTF-8");
				bankAddress = URLEncoder.encode(bankAddress, "UTF-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String money = zhuanchumoney.getText().toString().trim();

			// All six fields must be non-empty after trimming. The amount is passed as text with
			// no numeric check.
			if (!"".equals(zhifubao) && !"".equals(name) && !"".equals(bankName) && !"".equals(bankAddress)
					&& !"".equals(money) && !TextUtils.isEmpty(userPhone.getText().toString().trim())) {
				if (http == null) {
					http = new HttpUtils();
				}
				Map<String, String> mmap = new HashMap<String, String>();
				mmap.put("userId", ToolApplication.getLoginUser().getId());
				mmap.put("bankCardNum", zhifubao);
				mmap.put("userName", name);
				mmap.put("bankName", bankName);
				mmap.put("bankAddress", bankAddress);
				mmap.put("applyMoney", money);
				mmap.put("userPhone", userPhone.getText().toString().trim());
				alertDialogUtil.show();
				http.send(HttpRequest.HttpMethod.POST, Consts.Tixian_url, ConnectNet.getParams(mmap),
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								alertDialogUtil.hide();
								ToastUtil.show(TixianActivity.this, R.string.http);
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								alertDialogUtil.hide();
								try {
									JSONObject json = new JSONObject(arg0.result);
									String result = json.optString("result");
									String message = json.optString("message");
									// Success shows the message and closes the screen. Any other
									// result shows the message and keeps the form for editing.
									if ("success".equals(result)) {
										ToastUtil.show(TixianActivity.this, message);
										finish();
									} else {
										ToastUtil.show(TixianActivity.this, message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				ToastUtil.show(this, "输入项不能为空！");
			}
			break;
		default:
			break;
		}
	}
}
