/*
 * Resets a forgotten password by phone number using two server calls. Tapping tv_code checks that
 * a phone number was typed, builds a new 60-second CountDownTimer and posts the number to
 * Consts.SEND_CODE. The timer starts only when that reply says success, and it keeps tv_code
 * locked while it runs. Tapping tv_sumbint checks the fields in order, then posts the phone, code
 * and new password to Consts.FORGET_PASSWORD. On success it opens StoreLoginActivity and empties
 * the saved name and password, and onDestroy cancels any timer still running.
 */
package com.dordanor.fenxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.HttpUtilsApi;
import com.dordanor.fenxiao.utils.SPutils;
import com.dordanor.fenxiao.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 忘记密码页
 */
@InjectLayer(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends Activity {
    /**
     * The activity itself as Context, passed to every toast, request and preference write,
     * including those made inside the network callbacks.
     */
    private Context c = this;
    @InjectView
    private TextView tv_title;
    /**
     * The binders name the handler by the string "onClick", so renaming that private method would
     * leave these views with no click handler.
     */
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private LinearLayout iv_back;
    @InjectView
    private EditText et_phone_number;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_code;
    /**
     * Replaced on each valid tap of tv_code and null until the first one, which is why onDestroy
     * checks it for null.
     */
    private CountDownTimer countDownTimer;
    @InjectView
    private EditText et_code;
    @InjectView
    private EditText et_pw_01;
    @InjectView
    private EditText et_pw_02;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_sumbint;

    /**
     * One handler for all three bound views, chosen by view id. Each validation failure shows a
     * toast and returns before any request is sent.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                if (!Utils.hasText(et_phone_number)) {
                    Utils.toast(c, "请输入手机号码!");
                    return;
                }
                // 60000 ms in total, one tick every 1000 ms. The timer is only built here;
                // sendCode starts it once the server accepts, so a refused number leaves tv_code
                // clickable.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override public void onTick(long millisUntilFinished) {
                        // Shows whole seconds left, using integer division; for example, 42500 ms
                        // shows 42秒.
                        tv_code.setText(millisUntilFinished / 1000 + "秒");
                        // Set on each tick and undone only in onFinish, so repeat sends are
                        // blocked for the whole countdown.
                        tv_code.setClickable(false);
                    }

                    @Override public void onFinish() {
                        tv_code.setText("获取验证码");
                        tv_code.setClickable(true);
                    }
                };
                sendCode();
                break;
            case R.id.tv_sumbint:
                if (!Utils.hasText(et_phone_number)) {
                    Utils.toast(c, "请输入手机号码!");
                    return;
                }
                // the server checks the code with the reset (it never sends the code to the app)
                if (!Utils.hasText(et_code)) {
                    Utils.toast(c, "请输入正确的验证码!");
                    return;
                }
                if (!Utils.hasText(et_pw_01)) {
                    Utils.toast(c, "请输入密码!");
                    return;
                }
                // Checks the length of the trimmed text: six characters pass and five are refused.
                if (Utils.trimmedText(et_pw_01).length() < 6) {
                    Utils.toast(c, "请输入大于六位数的密码!");
                    return;
                }
                // Both fields are compared after trimming, so spaces around the text do not cause
                // a mismatch.
                if (!Utils.trimmedText(et_pw_01).equals(Utils.trimmedText(et_pw_02))) {
                    Utils.toast(c, "请输入正确的密码!");
                    return;
                }
                submitPassword();
                break;
        }
    }

    /**
     * 忘记密码
     */
    private void submitPassword() {
        HttpUtilsApi httpUtilsApi = new HttpUtilsApi();
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNumber", et_phone_number.getText().toString().trim());
        map.put("code", et_code.getText().toString().trim());
        // The confirmation field is sent; onClick has just checked that it matches et_pw_01.
        map.put("newPsd", et_pw_02.getText().toString().trim());
        httpUtilsApi.sendUrl(c, Consts.FORGET_PASSWORD, "post", ConnectNet.getParams(map), true,
            new HttpUtilsApi.URLSuccessListener() {
                @Override public void OnSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Any result other than "success", including a missing key (optString then
                        // returns ""), goes to the else branch and shows the server's message.
                        if (jsonObject.optString("result").equals("success"))
                        {
                            Utils.toast(c, jsonObject.optString("message"));
                            Utils.startActivity(c, StoreLoginActivity.class);
                            finish();
                            // Writes empty strings under the "name" and "password" keys, so the
                            // old credentials are no longer kept after the reset.
                            SPutils.save(c,"name","");
                            SPutils.save(c,"password","");
                        }
                        else
                        {
                            Utils.toast(c, jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        Utils.toast(c, "网络请求出错!");
                    }
                }

                @Override public void OnFail(String json) {
                    Utils.toast(c, "网络请求出错!");
                }
            });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        HttpUtilsApi httpUtilsApi = new HttpUtilsApi();
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNumber", et_phone_number.getText().toString().trim());
        httpUtilsApi.sendUrl(c, Consts.SEND_CODE, "post", ConnectNet.getParams(map), true,
            new HttpUtilsApi.URLSuccessListener() {
                @Override public void OnSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("result").equals("success")) {
                            // Starts the timer built in onClick. countDownTimer is assigned before
                            // sendCode runs, so it is not null here.
                            countDownTimer.start();
                        } else {
                            Utils.toast(c, jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        Utils.toast(c, "网络请求出错!");
                    }
                }

                @Override public void OnFail(String json) {
                    Utils.toast(c, "网络请求出错!");
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that is still running, so no tick or finish touches tv_code after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
