/*
 * Shows the logged-in user's two earnings amounts and sends this screen's taps to related screens.
 * An injection framework inflates the layout, fills the annotated views, and then calls onCreate.
 * onCreate sets the title and sends one POST request with the user id. A success reply stores the
 * two amounts, each prefixed with a currency sign, in shared ConstantValues fields and also shows
 * them; other replies and failures show a toast.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.fenxiao.activity.WebViewActivity;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.HttpUtilsApi;
import com.dordanor.fenxiao.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(R.layout.activity_sanji_fenxiao)
public class SanJiFenXiaoActivity extends Activity {

    @InjectView
    private TextView tv_title;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private ImageView iv_chouyong, iv_fensi, iv_tixian, qr_code;
    @InjectView
    private TextView tv_money_01, tv_money_02;

    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private LinearLayout iv_back;

    /**
     * The activity itself, captured so the anonymous listener and the intents can use it as their
     * Context.
     */
    private Context c = this;

    @InjectInit
    protected void onCreate() {
        tv_title.setText("分销管理");
        initData();
    }

    private void initData() {
        HttpUtilsApi httpUtilsApi = new HttpUtilsApi();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        httpUtilsApi.sendUrl(c, Consts.FENXIAO_MONEY, "post", ConnectNet.getParams(params), true, new HttpUtilsApi.URLSuccessListener() {
            @Override
            public void OnSuccess(String result) {

                try {
                    JSONObject jo = new JSONObject(result);
                    // Any other result value, including a missing one (optString then gives an
                    // empty string), goes to the else branch and shows the server's message.
                    if (jo.optString("result").equals("success")) {

                        // Both amounts are read from this nested object, and a missing key gives
                        // an empty string; for example, when sellMoney is absent, the label shows
                        // only the currency sign.
                        JSONObject jsonObject_info = jo.optJSONObject("info");

                        // These shared static fields hold the same prefixed strings as the labels
                        // below; for example, a sellMoney of 12.50 becomes ¥12.50.
                        ConstantValues.SELLMONEY = "¥" + jsonObject_info.optString("sellMoney");
                        ConstantValues.DIVIDENDMONEY = "¥" + jsonObject_info.optString("dividendMoney");

                        tv_money_01.setText("¥" + jsonObject_info.optString("sellMoney"));
                        tv_money_02.setText("¥" + jsonObject_info.optString("dividendMoney"));
                    } else {
                        Utils.toast(c, jo.optString("message"));
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not valid JSON, and the user then sees the same
                    // generic toast as on a failed request.
                    e.printStackTrace();
                    Utils.toast(c, "网络请求出错!");
                }
            }

            @Override
            public void OnFail(String result) {
                Utils.toast(c, "网络请求出错!");
            }
        });
    }

    /**
     * Private and reached only through the binders on the fields above, which name it by string,
     * so renaming it breaks the click wiring.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chouyong:
                Intent intent = new Intent(c, YuEBianGengDetailActivity.class);
                intent.putExtra("name", "抽佣记录");
                intent.putExtra("recordType", "2");
                startActivity(intent);
                break;
            case R.id.iv_fensi:
                Utils.startActivity(c, MyFansActivity.class);
                break;
            case R.id.iv_tixian:
                Utils.startActivity(c, TixianActivity.class);
                break;
            case R.id.qr_code:
                Intent intent2 = new Intent(c, WebViewActivity.class);
                intent2.putExtra("name", "推广链接");
                // The link page gets whatever ConstantValues.QRCODE holds at click time; nothing
                // on this screen assigns it.
                intent2.putExtra("info", ConstantValues.QRCODE);
                startActivity(intent2);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
