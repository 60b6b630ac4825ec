/*
 * Runs the payment screen for one order, where the user pays by exactly one of three methods:
 * Alipay, WeChat Pay or account balance. onCreate reads the amount, order id and address from the
 * intent, loads the balance (which decides whether balance payment is allowed) and builds a
 * password popup whose callback submits the balance payment. The pay button picks the checked
 * method, and each method posts the order to the server with a shared, lazily created HttpUtils.
 * Alipay results return to mHandler from a worker thread, WeChat results arrive as EventBus
 * events, and balance results come in the HTTP callback. Every success path opens
 * PaySuccessActivity with the address and price, then finishes this screen.
 */
package cn.dordanor.manystores.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dordanor.manystores.entity.Addresses;
import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.PayResult;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.EncryptUtils;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.PaySuccessActivity;
import com.dordanor.dhsinglestore.module.pwd.PayBaseActivity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.SZWUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.szw.framelibrary.app.MyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPayActivity extends PayBaseActivity implements OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so it
	 * holds the current screen or null.
	 */
	public static SelectPayActivity activity;
	private TextView shanpinprice, yunfei, totalprice, zhifu, keyongyue;
	private CheckBox zhifubao, weixin, yue;
	private ImageView back;
	private TextView title;
	private HttpUtils http;
	/**
	 * Replaced in onCreate by the intent extra, which is null if the caller did not supply it.
	 */
	private String paymoney = "";
	private String orderId = "";
	private AlertDialogUtil alertDialogUtil;// 对话框工具类
	private Addresses address;
	/**
	 * Stays true until the user leaves through the back key or the confirm-leave dialog; the
	 * Alipay result handler checks it so no success screen opens after leaving.
	 */
	private boolean isOpen = true;
	@BindView(R.id.zhifubaoly)
	RelativeLayout zhifubaoly;
	@BindView(R.id.weixinly)
	RelativeLayout weixinly;
	@BindView(R.id.yuely)
	RelativeLayout yuely;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets onEventMainThread receive WeChat payment results; onDestroy unregisters it.
		EventBus.getDefault().register(this);
        activity = this;
        setContentView(R.layout.activity_selectpay);
        // Must follow setContentView, because the binder looks up the three row layouts in the
        // inflated window and init() uses them straight away.
        ButterKnife.bind(this);
        alertDialogUtil = new AlertDialogUtil(this);
        // Read before init() and getBalance(), since both use paymoney to show the total and to
        // compare against the balance.
        paymoney = getIntent().getStringExtra("paymoney");
        orderId = getIntent().getStringExtra("orderId");
		address = (Addresses) getIntent().getSerializableExtra("address");
        init();
        getBalance();
        // The popup's callback hands the entered password to yue(), so confirming in the popup is
        // what submits a balance payment.
        pwdPop = initPop(new Function1<String, Unit>() {
			@Override
			public Unit invoke(String pwd) {
				yue(pwd);
				return null;
			}
		});
		pwdPop.setPrice(paymoney);
	}



	/**
	 * Called by EventBus on the main thread with the WeChat result code carried as a string; codes
	 * outside the three cases are ignored.
	 */
	public void onEventMainThread(MainSendEvent event) {
		if (event != null) {
			switch (event.getStringMsgData()) {
				case "0":// 支付成功
					pop("支付成功","确定");
					break;
				case "-1":// 支付失败
					pop("支付失败","确定");
					break;
				case "-2":// 支付取消
					pop("支付取消","确定");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Acts only on the success text, opening the success screen with address and price and closing
	 * this one; failure and cancel leave the user here to choose again.
	 */
	private void pop(final String msg, final String btnText){
		if (msg.equals("支付成功")) {
			Intent intent = new Intent(SelectPayActivity.this,PaySuccessActivity.class);
			intent.putExtra("address",address);
			intent.putExtra("price",paymoney);
			startActivity(intent);
			finish();
		}

	}

    /**
     * Finds the views, shows the total as "¥" plus paymoney and registers this activity as the
     * click listener on each checkbox, its surrounding row, the back icon and the pay button.
     */
    private void init() {
    	back = (ImageView) findViewById(R.id.back);
    	title = (TextView) findViewById(R.id.title);
    	shanpinprice = (TextView) findViewById(R.id.shanpinprice);
    	yunfei = (TextView) findViewById(R.id.yunfei);
    	totalprice = (TextView) findViewById(R.id.totalprice);
    	totalprice.setText("¥"+paymoney);
    	zhifu = (TextView) findViewById(R.id.zhifu);
    	zhifubao = (CheckBox) findViewById(R.id.zhifubao);
    	weixin = (CheckBox) findViewById(R.id.weixin);
    	yue = (CheckBox) findViewById(R.id.yue);
    	keyongyue = (TextView) findViewById(R.id.keyongyue);
    	// Alipay is preselected, so the pay button has a method to act on before the user touches
    	// anything.
    	zhifubao.setChecked(true);

    	back.setOnClickListener(this);
    	zhifu.setOnClickListener(this);
    	zhifubao.setOnClickListener(this);
    	weixin.setOnClickListener(this);
    	yue.setOnClickListener(this);
    	zhifubaoly.setOnClickListener(this);
    	weixinly.setOnClickListener(this);
    	yuely.setOnClickListener(this);
	}
    @SuppressLint("InflateParams")
	@Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
				// Back from the toolbar asks for confirmation first, unlike the hardware back key
				// handled in onKeyDown.
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_shanchu, null);
				View dialogView = getLayoutInflater().inflate(R.layout.dialog_shanchu, null);
				dialog.setView(dialogView);
				dialog.show();
				// Replacing the window content after show() makes the displayed layout the one
				// held in view, which is why the title and buttons are looked up from view.
				dialog.getWindow().setContentView(view);
				TextView text = (TextView) view.findViewById(R.id.title);
				text.setText("确定不付款吗？");
				TextView queding = (TextView) view.findViewById(R.id.queding);
				TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
				quxiao.setText("再想想");
				queding.setText("不付款");
				quxiao.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				queding.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cleared before finishing so that a late Alipay result cannot open the
						// success screen.
						isOpen = false;
						dialog.dismiss();
						finish();
					}
				});
			break;
		case R.id.zhifu:
			// The selection cases below leave exactly one box checked, so one branch runs; the
			// order only matters as a tie-break.
			if (zhifubao.isChecked()) {
				zhifubao();
			} else if (weixin.isChecked()) {
				weixin();
			} else if (yue.isChecked()) {
				// Balance payment is not sent here; checkPayPwd decides whether to show the
				// password popup, and the popup then calls yue().
				checkPayPwd();
			}
			break;
		// Row and box share a case so tapping either selects the method; unchecking the other two
		// keeps the choice exclusive, including when a tap on a checked box toggles it off first.
		case R.id.weixinly:
		case R.id.weixin:
			zhifubao.setChecked(false);
	    	weixin.setChecked(true);
	    	yue.setChecked(false);
			break;
		case R.id.yuely:
		case R.id.yue:
			zhifubao.setChecked(false);
	    	weixin.setChecked(false);
	    	yue.setChecked(true);
			break;
		case R.id.zhifubaoly:
		case R.id.zhifubao:
			zhifubao.setChecked(true);
	    	weixin.setChecked(false);
	    	yue.setChecked(false);
			break;
		default:
			break;
		}
	}
    
    /**
     * Tags messages posted by the Alipay worker thread in pay().
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @SuppressLint("InflateParams")
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						if (isOpen) {
							// Only reached when resultStatus matches and the user has not left;
							// any other status leaves the screen open with no message.
							Intent intent = new Intent(SelectPayActivity.this,PaySuccessActivity.class);
							intent.putExtra("address",address);
							intent.putExtra("price",paymoney);
							startActivity(intent);
							finish();
						}
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server about the user's payment password before balance payment, sending userId, a
     * millisecond timestamp and a lowercase MD5 check over userId plus that same timestamp with
     * the application salt.
     */
    private void checkPayPwd() {
		if (http == null) {
			http = new HttpUtils();
		}
		HashMap<String, String> map = new HashMap<>();
		String timestamp = String.valueOf(System.currentTimeMillis());
		map.put("userId", ToolApplication.getLoginUserId());
		map.put("timestamp", timestamp);
		String requestCheck = EncryptUtils.encryptMD5ToString(ToolApplication.getLoginUserId()+timestamp,ToolApplication.salt).toLowerCase();
		map.put("requestCheck", requestCheck);
		alertDialogUtil.show();
		http.send(HttpMethod.POST,
				Urls.IsSetPayPwd,
				ConnectNet.getParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(SelectPayActivity.this,R.string.http);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						alertDialogUtil.hide();
						try {
							JSONObject obj = new JSONObject(
									response.result);
							String code = obj
									.optString("code");
							String msg = obj
									.optString("message");
							// Only code "200" is handled; any other code just hides the progress
							// dialog with no feedback.
							if ("200".equals(code)) {
								String data = obj.optString("data");
								// For data "0" the popup check runs without looking at the
								// balance; for any other value it runs only if the last balance
								// check allowed balance payment, otherwise an insufficient-balance
								// toast appears.
								if (data.equals("0")) {
									Companion.checkHavePayPwd(SelectPayActivity.this, pwdPop,null);
								}else {
									if (getCanBalancePay()) {
										Companion.checkHavePayPwd(SelectPayActivity.this, pwdPop,null);
									}else Toast.makeText(SelectPayActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
    
	
	/**
	 * Fetches the user's balance, shows it in keyongyue and records whether it covers paymoney for
	 * checkPayPwd to read.
	 */
	private void getBalance() {
		if (http == null) {
			http = new HttpUtils();
		}
		HashMap<String,String> map = new HashMap<>();
		map.put("userId", ToolApplication.getLoginUser().getId());
		alertDialogUtil.show();
		http.send(HttpMethod.POST,
				Consts.MyYue_url, ConnectNet.getParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(
								SelectPayActivity.this,
								R.string.http);
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> response) {
						alertDialogUtil.hide();
						try {
							JSONObject obj = new JSONObject(
									response.result);
							String result = obj
									.optString("result");
							String message = obj
									.optString("message");
							if ("success".equals(result)) {
								String info = obj
										.optString("info");
								// info holds a nested JSON string, so it is parsed again; if it is
								// not an object the JSONException is caught and the balance is
								// neither shown nor compared.
								JSONObject object = new JSONObject(
										info);
								String balance = object.optString("balance");//余额
								try {
									// For example balance "50.00" and paymoney "49.90" gives true;
									// a null or non-numeric value makes parseDouble throw, and the
									// catch sets false.
									setCanBalancePay(Double.parseDouble(balance)
											>= Double.parseDouble(paymoney));
								} catch (Exception e) {
									setCanBalancePay(false);
								}
								// Shows the server's balance string as it came, even when it could
								// not be parsed as a number.
								keyongyue.setText("¥"+balance);
							}else {
								ToastUtil.show(SelectPayActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
    
    /**
     * Submits the balance payment with the password from the popup; success goes straight to the
     * success screen without checking isOpen.
     */
    private void yue (String pwd) {
		if (http == null) {
			http = new HttpUtils();
		}
		Map<String,String> map = new HashMap<>();
		map.put("orderId", orderId);
		// The password is sent only after SZWUtils.getMd5Pwd transforms it, while the requestCheck
		// below is built from the raw password.
		map.put("payPwd", SZWUtils.INSTANCE.getMd5Pwd(pwd));
		map.put("userId", ToolApplication.getLoginUser().getId());
		// Check value is the lowercase MD5 of userId, orderId, raw password and the salt from
		// MyApplication joined in that order, a different salt source from the one checkPayPwd
		// uses.
		String requestCheck = EncryptUtils.encryptMD5ToString(ToolApplication.getLoginUserId()+orderId+pwd+ MyApplication.Companion.getSalt()).toLowerCase();
		map.put("requestCheck", requestCheck);
		alertDialogUtil.show();
		http.send(HttpMethod.POST, Consts.Yue_url, ConnectNet.getParams(map), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0,
					String arg1) {
				alertDialogUtil.hide();
				ToastUtil.show(SelectPayActivity.this, R.string.http);
			}

			@SuppressLint("InflateParams")
			@Override
			public void onSuccess(
					ResponseInfo<String> response) {
				alertDialogUtil.hide();
				try {
					JSONObject obj = new JSONObject(response.result);
					String result = obj.optString("result");
					String message = obj.optString("message");
					if ("success".equals(result)) {
                        Intent intent = new Intent(SelectPayActivity.this,PaySuccessActivity.class);
                        intent.putExtra("address",address);
                        intent.putExtra("price",paymoney);
                        startActivity(intent);
						finish();
					}else {
						ToastUtil.show(SelectPayActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    /**
	 * 微信
	 */
	private void weixin() {
		if (http == null) {
			http = new HttpUtils();
		}
		// The server answers with signed WeChat prepay fields inside info; they are copied into a
		// PayReq and sent through msgApi, and the outcome comes back later through EventBus.
		HashMap<String,String> map = new HashMap<>();
		map.put("orderId", orderId);
		map.put("userId", ToolApplication.getLoginUser().getId());
		alertDialogUtil.show();
		http.send(HttpMethod.POST,
				Consts.Weixin_url, ConnectNet.getParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(
								SelectPayActivity.this,
								R.string.http);
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> response) {
						alertDialogUtil.hide();
						try {
							JSONObject obj = new JSONObject(
									response.result);
							String result = obj
									.optString("result");
							String message = obj
									.optString("message");
							if ("success".equals(result)) {
								String info = obj
										.optString("info");
								JSONObject object = new JSONObject(
										info);
								String timestamp = object.optString("timestamp");
								String appid = object.optString("appid");
								String partnerid = object.optString("partnerid");
								String prepayid = object.optString("prepayid");
								String noncestr = object.optString("noncestr");
								String packageStr = object.optString("package");
								String sign = object.optString("sign");
								final PayReq req = new PayReq();
								req.appId = appid;
								// The app id from the server is also stored in the static
								// Consts.APP_ID, so it outlives this screen.
								Consts.APP_ID=appid;
								req.partnerId = partnerid;
								req.prepayId = prepayid;
								req.packageValue = packageStr;
								req.nonceStr = noncestr;
								req.timeStamp = timestamp;
								req.sign = sign;
								// Registers with the same app id placed on the request before
								// sending it.
								msgApi.registerApp(appid);
								msgApi.sendReq(req);
							}else {
								ToastUtil.show(SelectPayActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
    /**
     * Created during field initialization with no app id; the app id is registered per payment in
     * weixin().
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * call alipay sdk pay. 调用SDK支付
	 */
	private void zhifubao() {
		if (http == null) {
			http = new HttpUtils();
		}
		// The server returns an Alipay order string in info.payDescription, which pay() hands to
		// the SDK.
		HashMap<String,String> map = new HashMap<>();
		map.put("orderId", orderId);
		map.put("userId", ToolApplication.getLoginUser().getId());
		alertDialogUtil.show();
		http.send(HttpMethod.POST,
				Consts.Zhifubao_url, ConnectNet.getParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(
								SelectPayActivity.this,
								R.string.http);
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> response) {
						alertDialogUtil.hide();
						try {
							JSONObject obj = new JSONObject(
									response.result);
							System.err.println(obj+"=======");
							String result = obj
									.optString("result");
							String message = obj
									.optString("message");
							if ("success".equals(result)) {
								String info = obj
										.optString("info");
								JSONObject object = new JSONObject(
										info);
								object.optString("sign");
								String payDescription = object.optString("payDescription");
								pay(payDescription);
							}else {
								ToastUtil.show(SelectPayActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on a new thread
	 * and its result string comes back to mHandler tagged SDK_PAY_FLAG.
	 */
	private void pay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(SelectPayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Marks the screen as left before the default back handling closes it, with no
			// confirmation dialog.
			isOpen = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Unregisters from EventBus to match onCreate, and clears the static reference only if a newer
	 * instance has not already replaced it.
	 */
	@Override protected void onDestroy() { EventBus.getDefault().unregister(this); if (activity == this) activity = null; super.onDestroy(); }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
