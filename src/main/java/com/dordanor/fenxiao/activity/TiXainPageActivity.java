/*
 * Collects a withdrawal amount and password and posts them for the current user. onCreate fills in
 * the bank name, card number, name and price from the launching Intent, skipping any extra that is
 * null or empty. Tapping tv_sumbint checks that both fields are filled, then calls submitTiXian,
 * which posts userid, money and TakeoutPass to Consts.TIXIAN. On success it sets result code 1 and
 * closes, so the caller can tell a completed withdrawal from a back press.
 */
package com.dordanor.fenxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.HttpUtilsApi;
import com.dordanor.fenxiao.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销商提现页面
 */
@InjectLayer(R.layout.ativity_tixian_page)
public class TiXainPageActivity extends Activity {
    private Context c = this;
    /**
     * Like the other three display fields, this is bound to onClick, which has no case for them;
     * only iv_back and tv_sumbint do anything.
     */
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView bank_name;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_bank_card_number;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_name;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_price;
    @InjectView
    private EditText et_01;
    @InjectView
    private EditText et_02;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_sumbint;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private LinearLayout iv_back;

    @InjectInit
    protected void onCreate() {
        Intent intent = getIntent();
        // TextUtils.isEmpty is true for null or "", so a missing extra leaves the view's layout
        // text in place.
        if (!TextUtils.isEmpty(intent.getStringExtra("bankName")))
        {
            bank_name.setText(intent.getStringExtra("bankName"));
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("bankCard")))
        {
            tv_bank_card_number.setText(intent.getStringExtra("bankCard"));
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("name")))
        {
            tv_name.setText(intent.getStringExtra("name"));
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("price")))
        {
            // Prefixed with U+00A5; for example, price "12.50" shows ¥12.50.
            tv_price.setText("\u00A5"+intent.getStringExtra("price"));
        }
    }

    private void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sumbint:
                // Only presence is checked here; the amount is sent as typed, after trimming,
                // without being parsed.
                if (!Utils.hasText(et_01)){
                    Utils.toast(c,"请输入提现金额");
                    return;
                }
                if (!Utils.hasText(et_02)){
                    Utils.toast(c,"请输入提密码");
                    return;
                }
                submitTiXian();
                break;
        }
    }

    private void submitTiXian() {
        HttpUtilsApi httpUtilsApi = new HttpUtilsApi();
        HashMap<String, String> map = new HashMap<>();
        // userid is read from the shared ConstantValues.UserId at the moment the request is built.
        map.put("userid", ConstantValues.UserId);
        map.put("money", Utils.trimmedText(et_01));
        map.put("TakeoutPass", Utils.trimmedText(et_02));
        httpUtilsApi.sendUrl(c, Consts.TIXIAN, "post", ConnectNet.getParams(map), true, new HttpUtilsApi.URLSuccessListener() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("result").equals("success"))
                    {
                        // setResult comes before finish so that result code 1 reaches the activity
                        // that started this page.
                        setResult(1);
                        Utils.toast(c,jsonObject.optString("message"));
                        finish();
                    }
                    else
                    {
                        // A failure reply shows the server's message and keeps the page open for
                        // another try.
                        Utils.toast(c,jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.toast(c, "网络请求出错!");
                }
            }
            @Override
            public void OnFail(String json) {
                Utils.toast(c, "网络请求出错!");
            }
        });
    }
}
