/*
 * Tops up the user's balance: checks the amount, asks the server for a payment description, runs
 * the payment SDK's PayTask on a worker thread, and on status "9000" reads the balance back. post
 * is the shared request helper: it shows the progress dialog, sends a form POST, and calls the
 * Reply only when the JSON "result" is "success". The new balance goes into
 * ConstantValues.RECHARGE_MONEY and RESULT_OK is returned so the calling screen can show it.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.PayResult;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.alipay.sdk.app.PayTask;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额充值（支付宝）：已支付则重新读余额写入 ConstantValues.RECHARGE_MONEY 并返回 RESULT_OK
 */
public class PayActivity extends Activity implements View.OnClickListener {

    private EditText money;
    private AlertDialogUtil alertDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        alertDialogUtil = new AlertDialogUtil(this);
        money = (EditText) findViewById(R.id.money);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        String m = money.getText().toString().trim();
        // Accepts whole numbers with up to two decimals: "10" and "10.5" pass, while "10.555",
        // ".5" and "-1" fail the pattern and "0" or "0.00" fail the > 0 check.
        if (!m.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(m) <= 0) {
            ToastUtil.show(this, "请输入充值金额");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("money", m);
        post(Consts.ALI_RECHARGE, map, new Reply() {
            @Override
            public void success(JSONObject info) {
                // The server's payDescription is handed to the SDK unchanged.
                pay(info.optString("payDescription"));
            }
        });
    }

    /**
     * PayTask.pay blocks until payment ends, so it runs on a new thread; the outcome is posted
     * back through a main-looper Handler because paid and the toasts touch the UI.
     */
    private void pay(final String payDescription) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final PayResult payResult = new PayResult(new PayTask(PayActivity.this).pay(payDescription, true));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only status "9000" leads to paid(); any other status shows a toast and
                        // leaves the stored balance as it was.
                        if ("9000".equals(payResult.getResultStatus())) {
                            paid();
                        } else {
                            ToastUtil.show(PayActivity.this, "支付未完成");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Re-reads the balance from the server instead of adding the entered amount to the old value.
     */
    private void paid() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", ToolApplication.getLoginUserId());
        post(Consts.MyYue_url, map, new Reply() {
            @Override
            public void success(JSONObject info) {
                ConstantValues.RECHARGE_MONEY = info.optString("balance");
                ToastUtil.show(PayActivity.this, "充值成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Success callback for post; failures are handled inside post itself.
     */
    private interface Reply {
        void success(JSONObject info);
    }

    /**
     * The dialog is hidden in both callbacks before anything else; a non-success result shows the
     * server's message and a JSON parse error is only printed, so the Reply never runs in either
     * case.
     */
    private void post(String url, Map<String, String> map, final Reply reply) {
        alertDialogUtil.show();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, ConnectNet.getParams(map), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                alertDialogUtil.hide();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if ("success".equals(json.optString("result"))) {
                        // "info" is read as a string and parsed again, which works whether the
                        // server sends an object or a JSON string holding one.
                        reply.success(new JSONObject(json.optString("info")));
                    } else {
                        ToastUtil.show(PayActivity.this, json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                alertDialogUtil.hide();
                ToastUtil.show(PayActivity.this, R.string.http);
            }
        });
    }
}
