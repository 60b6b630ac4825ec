/*
 * Second step of changing the phone number: the user types a new number, asks for an SMS code for
 * it, and submits the code together with the login password. A code request is sent only when
 * isMobileNO accepts the typed number. The request goes through getYzm on a worker thread with its
 * own Looper and starts TimeCount on success. Submitting posts the new and old numbers, the user
 * id and an MD5 of the password. On success it stores the new credentials, finishes, and posts
 * MainSendEvent("1") so that XiugaiPhoneActivity closes too.
 */
package cn.dordanor.manystores.activity;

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
import cn.dordanor.manystores.utils.PreferencesService;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.utils.SZWUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class XiugaiPhoneTwoActivity extends Activity implements OnClickListener{
	private ImageView back;
	private TextView yanzhengma,tijiao;
	private EditText shoujihaoma,yanzhengmaedit,mima;
	/**
	 * phonestr is captured when a valid code request is clicked, and getYzm sends that value
	 * rather than re-reading the field.
	 */
	private String phonestr="",telCode="";
	private HttpUtils http;
	private AlertDialogUtil alertDialogUtil;
	private TimeCount time;
	private PreferencesService preferencesService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xigaiphonetwo);
		alertDialogUtil=new AlertDialogUtil(this);
		time=new TimeCount(60000, 1000);
		// Read as the old phone when submitting, and overwritten with the new phone and password
		// on success.
		preferencesService=new PreferencesService(this);
		init();
	}
	private void init() {
		back=(ImageView) findViewById(R.id.back);
		yanzhengma=(TextView) findViewById(R.id.yanzhengma);
		tijiao=(TextView) findViewById(R.id.tijiao);
	shoujihaoma=(EditText) findViewById(R.id.shoujihaoma);
	yanzhengmaedit=(EditText) findViewById(R.id.yanzhengmaedit);
	mima=(EditText) findViewById(R.id.mima);
		back.setOnClickListener(this);
		tijiao.setOnClickListener(this);
		yanzhengma.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yanzhengma:
			phonestr=shoujihaoma.getText().toString().trim();
			// Only an 11-digit number starting with 1 starts a request. Otherwise the user is told
			// to correct the number and no thread is created.
			if(isMobileNO(phonestr)){
				new Thread(){
					public void run() {
						super.run();
					getYzm();
					}
				}.start();
			}else{
				ToastUtil.show(this, "请输入正确的手机号码！");
			}
			break;
		case R.id.callphone:	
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
		case R.id.tijiao:
			// phoneString and mimastr are final because the success callback saves them after the
			// request returns.
			final String 	phoneString=shoujihaoma.getText().toString().trim();
			String yanzhengmaString=yanzhengmaedit.getText().toString().trim();
			final String mimastr=mima.getText().toString().trim();
			// All three fields must be non-empty after trimming. The code is not compared locally
			// here but sent as typed.
			if("".equals(phoneString)||"".equals(yanzhengmaString)||"".equals(mimastr)){
				ToastUtil.show(this, "输入项不能为空！");
			}else{
				if(http==null){
					http=new HttpUtils();
				}
				Map<String, String> params=new HashMap<>();
				params.put("verificationCode", yanzhengmaString);
				params.put("newPhone",phoneString);
				// Requires a logged-in user; its id identifies whose number changes.
				params.put("userId", ToolApplication.getLoginUser().getId());
				// The old phone is the name held by PreferencesService, not the number shown on
				// the first screen.
				params.put("oldPhone", preferencesService.getname());
				// The password is sent in the MD5 form produced by SZWUtils.
				params.put("loginPwd", SZWUtils.INSTANCE.getMd5Pwd(mimastr));
				alertDialogUtil.show();
				http.send(HttpRequest.HttpMethod.POST, Consts.ChangePhone_url, ConnectNet.getParams(params), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						alertDialogUtil.hide();
						ToastUtil.show(XiugaiPhoneTwoActivity.this, R.string.http);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						alertDialogUtil.hide();
						try {
							JSONObject obj=new JSONObject(responseInfo.result);
							String result=obj.optString("result");
							String message=obj.optString("message");
							// The new number and password are saved before finishing. The event
							// posted afterwards closes XiugaiPhoneActivity, so both steps of the
							// flow leave the screen together.
							if("success".equals(result)){
								ToastUtil.show(XiugaiPhoneTwoActivity.this, message);
								preferencesService.savename(phoneString,mimastr);
								finish();
								EventBus.getDefault().post(new MainSendEvent("1"));
							}else{
								ToastUtil.show(XiugaiPhoneTwoActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show(XiugaiPhoneTwoActivity.this, R.string.http);
						}
					}
				});
			}
			break;
		}
	}
	//验证手机号
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^1\\d{10}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	/**
	 * 获取yanzhengma
	 */
	private void getYzm() {
		// Same worker-thread loop as on the first screen: loop() blocks until a callback calls
		// quitSafely.
		Looper.prepare();
		final Looper looper = Looper.myLooper();
		if(http==null){
			http=new HttpUtils();
		}
		Map<String, String> params=new HashMap<>();
		// useType "1" here, against "2" on the first screen for the current number.
		params.put("useType", "1");
		params.put("mobile",phonestr);
		alertDialogUtil.show();
		http.send(HttpRequest.HttpMethod.POST, Consts.YZM_url, ConnectNet.getParams(params), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				alertDialogUtil.hide();
				looper.quitSafely();
				ToastUtil.show(XiugaiPhoneTwoActivity.this, R.string.http);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				alertDialogUtil.hide();
				looper.quitSafely();
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					String result=obj.optString("result");
					String message=obj.optString("message");
					// On success the countdown starts and the "info" code is kept in telCode;
					// other results only show the message.
					if("success".equals(result)){
						time.start();
						ToastUtil.show(XiugaiPhoneTwoActivity.this,message);
						telCode=obj.optString("info");
					}else{
						ToastUtil.show(XiugaiPhoneTwoActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		Looper.loop();
	}
	/**
	 * Countdown for the code button, as on the first screen: 60 s in 1 s ticks, with the button
	 * disabled until onFinish.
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
			yanzhengma.setText(millisUntilFinished/1000 + "秒后获取");
		}
		
	}
}
