/*
 * Runs phone-number sign-up: the user asks for an SMS code, fills in the form, and the activity
 * registers and then logs straight in with the same number and password. Tapping yzm checks the
 * number, stores it in phonestr and runs getYzm on a new thread. A successful code request starts
 * a 60-second TimeCount that locks the button. Tapping wancheng sends message 7, which
 * handleMessage turns into register. register goes on only while the typed number still equals
 * phonestr, then chains the registration and login requests, stores the returned user and finishes
 * with RESULT_OK.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordanor.manystores.entity.User;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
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
import com.mob.tools.utils.UIHandler;
import com.szw.framelibrary.app.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuceActivity extends Activity implements View.OnClickListener, Handler.Callback {

    private ImageView back;
    private TextView wancheng, xieyi;
    private EditText pass, yanzhengma, phone, tv_tuijian_phone, nickname;
    private TextView yzm;
    private AlertDialogUtil alertDialogUtil;
    private CheckBox check;
    private PreferencesService preferencesService;// 用来保存用户名和密码

    private HttpUtils http;
    /**
     * Countdown that locks the code button; it is created in onCreate and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * phonestr holds the number the last code was requested for; register compares the form
     * against it and login sends it. Both start empty, so an untouched code request never matches
     * a typed number.
     */
    private String phonestr = "", telCode = "";
    /**
     * Optional third-party sign-in details from the starting Intent; any of them may be null.
     */
    private String platformId, platformName, platformType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        platformId = getIntent().getStringExtra("platformId");
        platformName = getIntent().getStringExtra("platformName");
        platformType = getIntent().getStringExtra("platformType");
        preferencesService = new PreferencesService(this);
        alertDialogUtil = new AlertDialogUtil(this);
        // 60000 ms in total, ticking every 1000 ms, so the label counts down from about 60 to 1
        // second.
        time = new TimeCount(60000, 1000);
        init();

        // Prefills the nickname with the platform name; a null extra leaves the field empty for an
        // ordinary sign-up.
        nickname.setText(platformName);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer touch the views once the screen is
        // gone.
        time.cancel();
        super.onDestroy();
    }

    private void init() {
        phone = (EditText) findViewById(R.id.phone);
        pass = (EditText) findViewById(R.id.pass);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        tv_tuijian_phone = (EditText) findViewById(R.id.tv_tuijian_phone);
        nickname = (EditText) findViewById(R.id.nickname);
        back = (ImageView) findViewById(R.id.back);
        yzm = (TextView) findViewById(R.id.yzm);
        wancheng = (TextView) findViewById(R.id.wancheng);
        xieyi = (TextView) findViewById(R.id.xieyi);
        check = (CheckBox) findViewById(R.id.check);
        wancheng.setOnClickListener(this);
        back.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        yzm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回按钮
                finish();
                break;
            case R.id.wancheng:
                // Registration runs through message 7, which handleMessage routes to register.
                UIHandler.sendEmptyMessage(7, this);
                break;

            case R.id.xieyi:
                Intent intent = new Intent(this, MyWebView.class);
                intent.putExtra("title", "软件许可及服务协议");
                intent.putExtra("url", Consts.RuanjianXieyi);
                startActivity(intent);
                break;
            case R.id.yzm:
                // 获取验证码
                phonestr = phone.getText().toString().trim();
                if (!isMobileNO(phonestr)) {
                    ToastUtil.show(this, "请输入正确的手机号码！");
                } else {
                    // The request runs on its own thread; getYzm gives that thread a Looper and
                    // blocks in it until the reply arrives.
                    new Thread() {
                        public void run() {
                            super.run();
                            getYzm();
                        }
                    }.start();
                }

                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case 7:
                register();
                break;
        }
        return false;
    }

    public void register() {
        String mobile = phone.getText().toString().trim();
        final String pwd = pass.getText().toString().trim();
        String yzmStr = yanzhengma.getText().toString().trim();
        String nicknameStr = nickname.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast; the referral
        // number is optional and is sent even when empty.
        if ("".equals(mobile) || "".equals(yzmStr) || "".equals(pwd)) {
            ToastUtil.show(this, "输入项不能为空！");
        } else {
            // Length is counted after trimming, so 6 to 20 characters pass: a 5-character password
            // is rejected and a 20-character one is accepted.
            if (pwd.length() < 6 || pwd.length() > 20) {
                ToastUtil.show(this, "请输入长度为6至20位的密码！");
            } else if (!check.isChecked()) {
                ToastUtil.show(this, "请勾选并同意软件许可及服务协议！");
            } else if (!mobile.equals(phonestr)) {
                ToastUtil.show(this, "请输入收到验证码的手机号！");
            } else {
                if (TextUtils.isEmpty(nicknameStr)) {
                    ToastUtil.show(this, "请输入昵称!");
                } else if (nicknameStr.length() <= 2) {
                    ToastUtil.show(this, "请输入大于两位数的昵称!");
                } else {
                    // One HttpUtils is created lazily and reused by getYzm, register and the login
                    // that follows.
                    if (http == null) {
                        http = new HttpUtils();
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("verificationCode", yzmStr);
                    try {
                        // If encoding threw, the nickname key would simply be missing from the
                        // request.
                        map.put("nickname", URLEncoder.encode(nicknameStr, "utf-8"));
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    // The password is sent hashed, and the same hash is sent again at login.
                    map.put("password", SZWUtils.INSTANCE.getMd5Pwd(pwd));
                    map.put("recommend", tv_tuijian_phone.getText().toString().trim());
                    map.put("mobile", mobile);
                    // type and uid are added only when the starting Intent supplied them.
                    if (!TextUtils.isEmpty(platformType)) {
                        map.put("type", platformType);
                    }
                    if (!TextUtils.isEmpty(platformId)) {
                        map.put("uid", platformId);
                    }

                    // The progress dialog stays up across both requests; each failure branch hides
                    // it, and on success it is hidden when the login reply arrives.
                    alertDialogUtil.show();
                    http.send(HttpRequest.HttpMethod.POST, Consts.Zhuce_url, ConnectNet.getParams(map),
                            new RequestCallBack<String>() {

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    alertDialogUtil.hide();
                                    ToastUtil.show(ZhuceActivity.this, R.string.http);
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> arg0) {
                                    // 注册成功 ，登陆
                                    try {
                                        // The server answers with result, message and, for login,
                                        // info; only a result of "success" counts.
                                        JSONObject jsonObject = new JSONObject(arg0.result);

                                        String result = jsonObject.optString("result");
                                        String message = jsonObject.optString("message");
                                        if ("success".equals(result)) {
                                            ToastUtil.show(ZhuceActivity.this, message);
                                            if (http == null) {
                                                http = new HttpUtils();
                                            }
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            // Logs in with phonestr, which equals the registered
                                            // mobile because of the check above.
                                            map.put("deviceType", "1");
                                            map.put("password", SZWUtils.INSTANCE.getMd5Pwd(pwd));
                                            map.put("mobile", phonestr);
                                            http.send(HttpRequest.HttpMethod.POST, Consts.Login_url, ConnectNet.getParams(map),
                                                    new RequestCallBack<String>() {

                                                        @Override
                                                        public void onFailure(HttpException arg0, String arg1) {
                                                            alertDialogUtil.hide();
                                                            ToastUtil.show(ZhuceActivity.this, R.string.http);
                                                        }

                                                        @Override
                                                        public void onSuccess(ResponseInfo<String> arg0) {
                                                            alertDialogUtil.hide();
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(arg0.result);
                                                                String result = jsonObject.optString("result");
                                                                String message = jsonObject.optString("message");
                                                                if ("success".equals(result)) {
                                                                    // info holds the user JSON; the user goes into both
                                                                    // application holders, and the number and typed
                                                                    // password are saved to preferences.
                                                                    User user = GsonUtils.JsonToBean(jsonObject.optString("info"), User.class);
                                                                    ToolApplication.setUser(user);
                                                                    MyApplication.Companion.setUser(user);
                                                                    preferencesService.savename(phonestr, pwd);
                                                                    // 登陆成功，关闭当前页面
                                                                    setResult(RESULT_OK);
                                                                    finish();
                                                                } else {
                                                                    ToastUtil.show(ZhuceActivity.this, message);
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            alertDialogUtil.hide();
                                            ToastUtil.show(ZhuceActivity.this, message);
                                        }
                                    } catch (JSONException e) {
                                        alertDialogUtil.hide();
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        // For example 13800138000 passes, while 2380013800 or any 10-digit number fails; inner
        // spaces fail too, because the caller only trims the ends.
        String telRegex = "^1\\d{10}$";// 以1开头的11位数字
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * 获取验证码
     */
    private void getYzm() {
        // Gives this worker thread a Looper; Looper.loop at the end blocks until a callback calls
        // quitSafely, and then the thread can end.
        Looper.prepare();
        final Looper looper = Looper.myLooper();
        if (http == null) {
            http = new HttpUtils();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("useType", "1");
        map.put("mobile", phonestr);
        alertDialogUtil.show();
        http.send(HttpRequest.HttpMethod.POST, Consts.YZM_url, ConnectNet.getParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        alertDialogUtil.hide();
                        looper.quitSafely();
                        ToastUtil.show(ZhuceActivity.this, R.string.http);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        alertDialogUtil.hide();
                        looper.quitSafely();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            String result = jsonObject.optString("result");
                            String message = jsonObject.optString("message");
                            if ("success".equals(result)) {
                                // Only a successful send starts the countdown, so after a failed
                                // request the button can be used again at once.
                                time.start();
                                ToastUtil.show(ZhuceActivity.this, message);
                                // The info field of the reply is kept in telCode.
                                telCode = jsonObject.optString("info");
                            } else {
                                ToastUtil.show(ZhuceActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Looper.loop();
    }

    /**
     * Countdown tied to the yzm button: it disables the button while running and restores its
     * label and clickability at the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Unlocks the button so another code can be requested.
            yzm.setClickable(true);
            yzm.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            yzm.setClickable(false);
            // Whole seconds left, rounded down: 45500 ms shows 45.
            yzm.setText(millisUntilFinished / 1000 + "秒后获取");

        }
    }
}
