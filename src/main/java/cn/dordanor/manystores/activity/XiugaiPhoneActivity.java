/*
 * First step of changing the bound phone number: it shows the current number masked, asks the
 * server for an SMS code for it, and opens XiugaiPhoneTwoActivity only when the typed code equals
 * the one the server returned. getYzm runs on a worker thread with its own Looper, which the HTTP
 * callbacks end. On success it starts TimeCount and stores the code in telCode, which the
 * next-step click compares against. The activity stays registered with EventBus from onCreate to
 * onDestroy, so a MainSendEvent carrying "1" closes it.
 */
package cn.dordanor.manystores.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiugaiPhoneActivity extends Activity implements OnClickListener{
	private ImageView back;
	private TextView xiayibu,callphone,yanzhengma,dangqianphone;
	private EditText yanzhengmaedit;
	private HttpUtils http;
	/**
	 * mobile comes from the "phone" extra. telCode stays empty until a code request succeeds.
	 */
	private String mobile="",telCode="";
	private AlertDialogUtil alertDialogUtil;
	/**
	 * One 60-second countdown per activity, started each time a code request succeeds.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xigaiphone);
		alertDialogUtil=new AlertDialogUtil(this);
		mobile=getIntent().getStringExtra("phone");
		// 60000 ms in total with a tick every 1000 ms drives the label on the code button.
		time=new TimeCount(60000, 1000);
		init();
		// Paired with the unregister in onDestroy; without it the event posted after a successful
		// change would not close this screen.
		EventBus.getDefault().register(this);
	}
	private void init() {
		back=(ImageView) findViewById(R.id.back);
		dangqianphone=(TextView) findViewById(R.id.dangqianphone);
		// Keeps the first three characters and those from index 7 on, and masks the rest:
		// 13812345678 becomes 138****5678. A missing extra, or one shorter than 7 characters,
		// throws here.
		dangqianphone.setText("当前手机号码："+mobile.substring(0, 3)+"****"+mobile.substring(7, mobile.length()));
		yanzhengma=(TextView) findViewById(R.id.yanzhengma);
		xiayibu=(TextView) findViewById(R.id.xiayibu);
		yanzhengmaedit=(EditText) findViewById(R.id.yanzhengmaedit);
		callphone=(TextView) findViewById(R.id.callphone);
		back.setOnClickListener(this);
		xiayibu.setOnClickListener(this);
		yanzhengma.setOnClickListener(this);
		callphone.setOnClickListener(this);
	}
	@SuppressLint("InflateParams") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yanzhengma:
			// Started off the main thread because getYzm blocks in Looper.loop until a callback
			// quits it.
			new Thread(){
				public void run() {
					super.run();
				getYzm();
				}
			}.start();
			break;
		case R.id.callphone:
			// Views are looked up in dialogView because that inflation is set as the window
			// content after show(). The number dialled is the one written into its title.
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView=inflater.inflate(R.layout.dialog_shanchu, null);
			dlg.setView(getLayoutInflater().inflate(R.layout.dialog_shanchu, null));
			dlg.show();
			dlg.getWindow().setContentView(dialogView);
			TextView textView=(TextView) dialogView.findViewById(R.id.title);
			textView.setText("12345678909");
			TextView queding=(TextView) dialogView.findViewById(R.id.queding);
			TextView quxiao= (TextView) dialogView.findViewById(R.id.quxiao);
			quxiao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			//确定拨打电话
			queding.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					// 用intent启动拨打电话
					Intent intent = new Intent(
							Intent.ACTION_CALL, Uri
									.parse("tel:" + textView.getText()));
					startActivity(intent);
				}
			});
			break;
		case R.id.xiayibu:
			// Proceeds only when the trimmed input is non-empty and equals telCode. The empty
			// check matters before any code has arrived: telCode is then "", so an empty field
			// would otherwise match.
			if("".equals(yanzhengmaedit.getText().toString().trim())||!telCode.equals(yanzhengmaedit.getText().toString().trim())){
				ToastUtil.show(this, "验证码错误，请输入正确的验证码！");
			}else{
				Intent intent=new Intent(this, XiugaiPhoneTwoActivity.class);
				startActivity(intent);
			}
			
			break;
		}
		
	}
	/**
	 * 获取yanzhengma
	 */
	private void getYzm() {
		// Gives this worker thread a message loop. loop() at the end blocks until either callback
		// calls quitSafely, after which the thread ends.
		Looper.prepare();
		final Looper looper = Looper.myLooper();
		if(http==null){
			http=new HttpUtils();
		}
		Map<String, String> params=new HashMap<>();
		// useType "2" is sent for the current number; the second screen sends "1" for the new one.
		params.put("useType", "2");
		params.put("mobile",mobile);
		alertDialogUtil.show();
		http.send(HttpRequest.HttpMethod.POST, Consts.YZM_url, ConnectNet.getParams(params), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				alertDialogUtil.hide();
				looper.quitSafely();
				ToastUtil.show(XiugaiPhoneActivity.this, R.string.http);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				alertDialogUtil.hide();
				looper.quitSafely();
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					String result=obj.optString("result");
					String message=obj.optString("message");
					// Only a "success" result starts the countdown and keeps the code from "info".
					// Any other result just shows the server message and leaves telCode as it was.
					if("success".equals(result)){
						time.start();
						ToastUtil.show(XiugaiPhoneActivity.this,message);
						telCode=obj.optString("info");
					}else{
						ToastUtil.show(XiugaiPhoneActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		Looper.loop();
	}
	//EventBus通信来销毁界面
		public void onEventMainThread(MainSendEvent event) {
			if (event!=null) {
				if ("1".equals(event.getStringMsgData())) {
					finish();
				}
			}
		};
		@Override
		public void onDestroy() {
			EventBus.getDefault().unregister(this);
			super.onDestroy();
		}
	/**
	 * While running, it keeps the code button unclickable and shows the remaining whole seconds;
	 * onFinish makes the button clickable again.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		yanzhengma.setClickable(true);
		yanzhengma.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			yanzhengma.setClickable(false);
			// Integer division drops the fraction, so 59400 ms left shows 59.
			yanzhengma.setText(millisUntilFinished/1000 + "秒后获取");
		}
		
	}
}
