/*
 * Runs the login screen. The phone-and-password form posts an MD5-hashed password to the login
 * endpoint. The QQ, WeChat and Weibo buttons ask ShareSDK for the platform user, and the
 * activity's Handler carries each result to handleMessage, which posts the user's platform id to a
 * union-login endpoint. When union login does not log the user in, a dialog lets them bind a phone
 * number using an SMS code fetched by getYzm, with TimeCount counting down the resend button, or
 * go on to registration. Each login success stores the user in both application classes, sets
 * RESULT_OK and finishes; back navigation reports 404 instead.
 */
package com.dordanor.dhsinglestore.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.activity.LosePassActivity;
import cn.dordanor.manystores.activity.ZhuceActivity;
import cn.dordanor.manystores.entity.User;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.PreferencesService;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.UserInfo;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.SZWUtils;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.tools.utils.UIHandler;
import com.szw.framelibrary.app.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 * 
 */
public class StoreLoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener {

	private EditText phone, pass;
	private TextView login, zhuce, yzm, lose;
	private ImageView logo, back;
	private TextView qq, wechat, sinaweibo;
	private HttpUtils http = null;
	/**
	 * Runs for 60000 ms in 1000 ms ticks and drives the yzm button label; getYzm restarts it after
	 * each accepted code request.
	 */
	private TimeCount time = new TimeCount(60000, 1000);
	/**
	 * Holds the info field of the last successful code response.
	 */
	private String telCode = "";
	private Handler handler;
	/**
	 * checkAndLogin fills this from the platform database: gender, icon, name, and the platform
	 * user id in the note field.
	 */
	private UserInfo userInfo = new UserInfo();
	/**
	 * Absolute path of userIcon.jpg in the external-storage download folder. checkAndLogin sets it
	 * and loadIcon writes the JPEG there. It stays null when no external storage is mounted.
	 */
	private String picturePath;
	/**
	 * setPlatform assigns this once a profile result arrives. The union-login, bind and
	 * registration steps all read the platform user id from its database.
	 */
	private Platform platform;
	private PreferencesService preferencesService;
	private AlertDialogUtil alertDialogUtil;
	/**
	 * The AUTH codes are sent by onError, onCancel and onComplete; LOAD_USER_ICON is sent by
	 * loadIcon. handleMessage switches on these values.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private static final int SHOW_PROGRESS_DIALOG = 5;
	private static final int LOAD_USER_ICON = 6;
	public static final int MSG_SHOW_TOAST = 7;
	private static final String PICTURE_NAME = "userIcon.jpg";
	// 跳转到系统相册获取图片
	private static final int INTENT_ACTION_PICTURE = 8;
	// 调用系统照相机拍摄获取照片
	private static final int INTENT_ACTION_CAREMA = 9;
	// 调用系统裁剪功能
	private static final int INTENT_ACTION_CROP = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Handler(Callback) is bound to the looper of the thread it is created on, here the main
		// one. Messages from the platform listener are therefore handled in handleMessage on the
		// UI thread.
		handler = new Handler(this);
		preferencesService = new PreferencesService(this);
		alertDialogUtil = new AlertDialogUtil(this);
		init();
		// ShareSDK is initialised here, before any ShareSDK.getPlatform lookup in onClick can run.
		initSDK(this);
	}

	/**
	 * 实例化
	 */
	private void init() {
		phone = (EditText) findViewById(R.id.phone);
		pass = (EditText) findViewById(R.id.pass);
		back = (ImageView) findViewById(R.id.back);
		logo = (ImageView) findViewById(R.id.logo);
		lose = (TextView) findViewById(R.id.lose);
		zhuce = (TextView) findViewById(R.id.zhuce);
		lose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		login = (TextView) findViewById(R.id.login);
		qq = (TextView) findViewById(R.id.qq);
		sinaweibo = (TextView) findViewById(R.id.sinaweibo);
		wechat = (TextView) findViewById(R.id.wechat);

		zhuce.setOnClickListener(this);
		back.setOnClickListener(this);
		lose.setOnClickListener(this);
		login.setOnClickListener(this);
		qq.setOnClickListener(this);
		wechat.setOnClickListener(this);
		sinaweibo.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Returns 404 to the caller, the same code the back button in onClick sends, so the caller
		// sees something other than RESULT_OK when the user leaves.
		setResult(404);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child that returns RESULT_OK closes this screen, whatever the request code. This
		// covers registration, password recovery and registration from the bind dialog, all
		// started with request code 100. No result is set here before finishing.
		if (RESULT_OK == resultCode) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			setResult(404);
			finish();
			break;
		case R.id.zhuce:
			startActivityForResult(new Intent(StoreLoginActivity.this, ZhuceActivity.class), 100);
			break;
		case R.id.lose:
			startActivityForResult(new Intent(StoreLoginActivity.this, LosePassActivity.class), 100);
			break;
		case R.id.login:
			String phonestr = phone.getText().toString().trim();
			String passstr = pass.getText().toString().trim();
			// Both fields are trimmed, so whitespace-only input counts as empty and shows the
			// error toast instead of sending a request.
			if (!"".equals(phonestr) && !"".equals(passstr)) {
				// If the field is still null, login builds a local HttpUtils for this one call.
				// The field itself is not assigned by it.
				login(this, http, alertDialogUtil, preferencesService, phonestr, passstr);
			} else {
				ToastUtil.show(StoreLoginActivity.this, "请输入正确的用户名和密码！");
			}
			break;
		case R.id.qq:// qq登录
			// platformType is set after authorize returns. That still comes before handleMessage
			// reads it, because the profile result reaches handleMessage as a queued message that
			// runs after this click handler finishes.
			authorize(ShareSDK.getPlatform(QQ.NAME));
			platformType = "1";
			break;
		case R.id.wechat:// 微信登录
			authorize(ShareSDK.getPlatform(Wechat.NAME));
			platformType = "0";
			break;
		case R.id.sinaweibo:// 新浪微博登录
			authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
			platformType = "2";
			break;
		default:
			break;
		}

	}

	/*
	 * 普通登录
	 */
	public static void login(final Activity context, HttpUtils http, final AlertDialogUtil alertDialogUtil,
			PreferencesService preferencesService, final String phonestr, final String passstr) {
		// Reassigning the parameter only changes this call's copy; the caller's reference is
		// untouched.
		if (http == null) {
			http = new HttpUtils();
		}
		alertDialogUtil.show();
		HashMap<String, String> params = new HashMap<String, String>();
		// The device's JPush registration id is sent as the token with each login.
		params.put("token", JPushInterface.getRegistrationID(context));
		params.put("deviceType", "1");
		// Only the MD5 form produced by SZWUtils goes over the network. On success the plain
		// password is what gets saved in preferences.
		params.put("password", SZWUtils.INSTANCE.getMd5Pwd(passstr));
		params.put("mobile", phonestr);
		http.send(HttpRequest.HttpMethod.POST, Consts.Login_url, ConnectNet.getParams(params), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// Both outcomes hide the progress dialog first, so it never stays open after the
				// request ends.
				alertDialogUtil.hide();
				ToastUtil.show(context, R.string.http);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				alertDialogUtil.hide();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					String result = json.optString("result");
					String message = json.optString("message");
					// Only result "success" logs in; otherwise the server message is toasted. A
					// body that is not JSON is caught and printed, and no toast is shown.
					if ("success".equals(result)) {
						// The user is parsed from the nested info string and set on both
						// application classes, so code that reads either one sees the same login.
						User userInfo = GsonUtils.JsonToBean(json.optString("info"), User.class);
						ToolApplication.setUser(userInfo);
						MyApplication.Companion.setUser(userInfo);
						preferencesService.savename(phonestr, passstr);
						context.setResult(RESULT_OK);
						context.finish();
					} else {
						ToastUtil.show(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	private String platformType;

	/**
	 * 授权操作
	 */
	private void authorize(Platform plat) {
		// A null platform makes the click do nothing.
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);
		// 获取用户资料
		plat.showUser(null);
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Only profile results are forwarded. The platform name and the raw profile map travel
		// together in msg.obj, which handleMessage unpacks in the same order.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { plat.getName(), res };
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace is printed for every action, but only profile failures reach the UI as a
		// toast.
		t.printStackTrace();

	}

	@Override
	public void onCancel(Platform plat, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LOAD_USER_ICON:
			// picturePath must already point at the saved JPEG; loadIcon sends this message only
			// after writing it.
			logo.setImageURI(Uri.parse(picturePath));
			break;
		case MSG_AUTH_CANCEL:
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_COMPLETE:
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			Object[] objs = (Object[]) msg.obj;
			String userName = (String) objs[0];
			HashMap<?, ?> res = (HashMap<?, ?>) objs[1];
			// Looks the platform up again by the name from the callback, so the request, the bind
			// dialog and the registration intent all read the account that was just authorised.
			setPlatform(userName);
			Map<String, Object> params = new HashMap<>();
			params.put("uid", platform.getDb().getUserId());
			params.put("type", platformType);
			// A success whose info id is not "0" logs in directly. A failure, or an id of "0",
			// opens the phone-binding dialog instead.
			XUtil.Post(Urls.UNIONLOGIN, params, new MyCallBack<NetEntity<User>>() {

				@Override
				public void onSuccess(NetEntity<User> result) {
					super.onSuccess(result);
					if ("success".equals(result.getResult()) && !result.getInfo().getId().equals("0")) {
						ToolApplication.setUser(result.getInfo());
						MyApplication.Companion.setUser(result.getInfo());
						setResult(RESULT_OK);
						finish();
					} else {
						final AlertDialog dlg = new AlertDialog.Builder(StoreLoginActivity.this).create();
						LinearLayout layout = (LinearLayout) LayoutInflater.from(StoreLoginActivity.this)
								.inflate(R.layout.dialog_binding, null);
						// Giving the dialog an EditText before show keeps its window from blocking
						// the soft keyboard. The dialog_binding layout then replaces the content
						// once the window exists after show.
						dlg.setView(new EditText(StoreLoginActivity.this));
						dlg.show();
						Window window = dlg.getWindow();
						window.setContentView(layout);
						final EditText phone = (EditText) layout.findViewById(R.id.phone);
						final EditText yanzhengma = (EditText) layout.findViewById(R.id.yanzhengma);
						// Assigns the yzm field, so the TimeCount callbacks update this dialog's
						// button.
						yzm = (TextView) layout.findViewById(R.id.yzm);
						TextView queding = (TextView) layout.findViewById(R.id.queding);
						TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
						// 获取验证码
						yzm.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Stored in the field because getYzm reads phonestr on its own
								// thread. The bind step later saves the same value to preferences.
								phonestr = phone.getText().toString().trim();
								if (ZhuceActivity.isMobileNO(phonestr)) {
									// getYzm runs on a new thread that prepares its own Looper. It
									// stays in Looper.loop until a request callback quits that
									// looper.
									new Thread() {
										@Override
										public void run() {
											super.run();
											getYzm();
										}
									}.start();

								} else {
									ToastUtil.show(StoreLoginActivity.this, "请输入正确的手机号码！");
								}

							}
						});
						// 确定
						queding.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The number is checked again because it can be edited after the
								// code was requested. The code itself is only checked for being
								// non-empty.
								if (TextUtils.isEmpty(phone.getText().toString().trim())
										|| !ZhuceActivity.isMobileNO(phone.getText().toString().trim())) {
									ToastUtil.show(StoreLoginActivity.this, "请输入正确的手机号码！");
									return;
								}
								if (TextUtils.isEmpty(yanzhengma.getText().toString().trim())) {
									Toast.makeText(StoreLoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
									return;
								}
								Map<String, Object> params = new HashMap<>();
								params.put("uid", platform.getDb().getUserId());
								params.put("type", platformType);
								params.put("mobile", phone.getText().toString().trim());
								params.put("verificationCode", yanzhengma.getText().toString().trim());
								// A successful bind stores the user as login does and saves
								// phonestr with an empty password. A non-success result shows
								// nothing.
								XUtil.Post(Urls.BOUND_PHONE, params, new MyCallBack<NetEntity<User>>() {

									@Override
									public void onSuccess(NetEntity<User> result) {
										super.onSuccess(result);
										if ("success".equals(result.getResult())) {
											ToolApplication.setUser(result.getInfo());
											MyApplication.Companion.setUser(result.getInfo());
											preferencesService.savename(phonestr, "");
											setResult(RESULT_OK);
											finish();
										}
									}
								});
							}
						});
						// 取消
						quxiao.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Passes the platform type, id and name to registration. A
								// RESULT_OK from that screen then finishes this one through
								// onActivityResult.
								Intent intent = new Intent(StoreLoginActivity.this, ZhuceActivity.class);
								intent.putExtra("platformType", platformType);
								intent.putExtra("platformId", platform.getDb().getUserId());
								intent.putExtra("platformName", platform.getDb().getPlatformNname());
								startActivityForResult(intent, 100);
								dlg.dismiss();
							}
						});
					}
				}

			});
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well; a plain Handler does
		// nothing there.
		return false;
	}

	/**
	 * 验证码
	 */

	private void getYzm() {
		// Looper.prepare lets this worker thread host handlers and toasts. Looper.loop at the end
		// blocks the thread until one of the callbacks calls quitSafely.
		Looper.prepare();
		final Looper looper = Looper.myLooper();
		if (http == null) {
			http = new HttpUtils();
		}
		alertDialogUtil.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("useType", "2");
		// phonestr was set by the yzm click handler just before this thread started.
		params.put("mobile", phonestr);
		http.send(HttpRequest.HttpMethod.POST, Consts.YZM_url, ConnectNet.getParams(params), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				alertDialogUtil.hide();
				looper.quitSafely();
				ToastUtil.show(StoreLoginActivity.this, R.string.http);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				alertDialogUtil.hide();
				looper.quitSafely();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String result = jsonObject.optString("result");
					String message = jsonObject.optString("message");
					if ("success".equals(result)) {
						// The 60-second lockout on the yzm button starts only after the server
						// accepts the request.
						time.start();
						ToastUtil.show(StoreLoginActivity.this, message);
						telCode = jsonObject.optString("info");
					} else {
						ToastUtil.show(StoreLoginActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Processes this thread's messages until quitSafely runs in onFailure or onSuccess; then
		// the method returns and the thread ends.
		Looper.loop();

	}

	private String phonestr;

	/**
	 * Copies the platform profile into userInfo and puts the platform user id into the phone
	 * field. Any gender other than "m" maps to GIRL. If platform is null, earlier userInfo values
	 * are used unchanged.
	 */
	private void checkAndLogin() {
		if (platform != null) {
			if (platform.getDb().getUserGender().equals("m")) {
				userInfo.setUserGender(UserInfo.Gender.BOY);
				getString(R.string.tpl_boy);
			} else {
				userInfo.setUserGender(UserInfo.Gender.GIRL);
				getString(R.string.tpl_girl);
			}

			userInfo.setUserIcon(platform.getDb().getUserIcon());
			userInfo.setUserName(platform.getDb().getUserName());
			userInfo.setUserNote(platform.getDb().getUserId());
		}
		phone.setText(userInfo.getUserNote());
		if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
			// Only an icon URL that is non-empty starts a download.
			loadIcon();
		}
		// 判断是否挂载了SD卡
		String savePath = "";
		String storageState = Environment.getExternalStorageState();
		// A path is produced only with mounted external storage. The folder and an empty file are
		// created up front so loadIcon can open a FileOutputStream on the path.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName()
					+ "/download";
			File savedir = new File(savePath);
			File saveFile = new File(savedir, PICTURE_NAME);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			try {
				if (!saveFile.exists()) {
					saveFile.createNewFile();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			picturePath = saveFile.getAbsolutePath();
			Log.e("picturePath ==>>", picturePath);
		} else {
			Log.e("change user icon ==>>", "there is not sdcard!");
		}
	}

	/**
	 * 下载平台用户头像并保存到 picturePath
	 */
	public void loadIcon() {
		// The URL comes from the platform rather than userInfo. On success userInfo's icon is
		// replaced with the local file path.
		final String imageUrl = platform.getDb().getUserIcon();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Download and decoding run on a background thread. Any exception that reaches
					// the outer catch is printed, and then no LOAD_USER_ICON message is sent.
					Bitmap bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(picturePath);
						// Quality 100 saves the JPEG at the highest quality setting.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
					userInfo.setUserIcon(picturePath);
					Message msg = new Message();
					msg.what = LOAD_USER_ICON;
					// UIHandler delivers the message to this activity's handleMessage, which shows
					// the saved file in the logo view.
					UIHandler.sendMessage(msg, StoreLoginActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void setPlatform(String name) {
		platform = ShareSDK.getPlatform(name);
	}

	private void initSDK(Context context) {
		ShareSDK.initSDK(context);
	}

	/** 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The button is re-enabled only when the full countdown ends.
			yzm.setClickable(true);
			yzm.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			yzm.setClickable(false);
			// Integer division truncates the seconds: 60000 ms shows 60, and 59500 ms shows 59.
			yzm.setText(millisUntilFinished / 1000 + "秒后获取");
		}
	}

}
