/*
 * Resets a forgotten password in two requests. The first asks for an SMS code for the entered
 * number and starts a 60-second lockout on the code button. The second sends the number, the code
 * and the hashed new password. The phone number is captured only when the code is requested, so
 * the reset cannot pass the empty check until then. It always uses that captured number even if
 * the field is edited later. A successful reset logs in at once with the plain new password.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.PreferencesService;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.dhsinglestore.utils.SZWUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 找回密码：短信验证码 + 新密码，重置后用新密码登录
 */
public class LosePassActivity extends Activity implements View.OnClickListener {

    private EditText phone, yanzhengma, pass;
    private TextView yzm;
    /**
     * One HTTP client shared by both requests and by the login call after a successful reset.
     */
    private HttpUtils http = new HttpUtils();
    private AlertDialogUtil alertDialogUtil;
    private PreferencesService preferencesService;
    /**
     * Counts down 60000 ms in 1000 ms ticks. It starts only after a code request succeeds.
     */
    private TimeCount time = new TimeCount(60000, 1000);
    /**
     * Set only when a valid number is entered for a code request. It starts empty, which blocks
     * the reset step.
     */
    private String phonestr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_pass);
        alertDialogUtil = new AlertDialogUtil(this);
        preferencesService = new PreferencesService(this);
        phone = (EditText) findViewById(R.id.phone);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        pass = (EditText) findViewById(R.id.pass);
        yzm = (TextView) findViewById(R.id.yzm);
        yzm.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.wancheng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.yzm:
                phonestr = phone.getText().toString().trim();
                // The number is checked by the registration screen's mobile check before any code
                // is requested.
                if (!ZhuceActivity.isMobileNO(phonestr)) {
                    ToastUtil.show(this, "请输入正确的手机号码！");
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("useType", "2");
                    map.put("mobile", phonestr);
                    post(Consts.YZM_url, map, true);
                }
                break;
            case R.id.wancheng:
                String code = yanzhengma.getText().toString().trim();
                String pwd = pass.getText().toString().trim();
                // An empty phonestr means no valid code request has been made yet, so the same
                // empty-input message covers it.
                if ("".equals(phonestr) || "".equals(code) || "".equals(pwd)) {
                    ToastUtil.show(this, "输入项不能为空！");
                } else if (pwd.length() < 6 || pwd.length() > 20) {
                    ToastUtil.show(this, "请输入长度为6至20位的密码！");
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("mobile", phonestr);
                    map.put("verificationCode", code);
                    // Only the MD5 form from the helper is sent in the reset request.
                    map.put("password", SZWUtils.INSTANCE.getMd5Pwd(pwd));
                    post(Consts.Zhaohui_url, map, false);
                }
                break;
        }
    }

    /**
     * isCode chooses what a successful reply does: start the countdown for a code request, or log
     * in for a reset. The progress dialog is hidden in both callbacks.
     */
    private void post(String url, HashMap<String, String> map, final boolean isCode) {
        alertDialogUtil.show();
        http.send(HttpRequest.HttpMethod.POST, url, ConnectNet.getParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                alertDialogUtil.hide();
                ToastUtil.show(LosePassActivity.this, R.string.http);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                alertDialogUtil.hide();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // The server message is shown whatever the result, so failures explain
                    // themselves.
                    ToastUtil.show(LosePassActivity.this, json.optString("message"));
                    if ("success".equals(json.optString("result"))) {
                        if (isCode) {
                            time.start();
                        } else {
                            // 重置成功，用新密码登录
                            StoreLoginActivity.login(LosePassActivity.this, http, alertDialogUtil, preferencesService,
                                    phonestr, pass.getText().toString().trim());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drives the code button: it stays unclickable and shows the remaining seconds until the timer
     * ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label when the 60 seconds run out.
            yzm.setClickable(true);
            yzm.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            yzm.setClickable(false);
            // Integer division gives whole seconds. For example, 45200 ms left shows "45秒后获取".
            yzm.setText(millisUntilFinished / 1000 + "秒后获取");
        }
    }
}
