/*
 * Changes the login password: checks the fields, sends the old and new passwords through
 * SZWUtils.INSTANCE.getMd5Pwd, and on success saves the new password in the preferences. Checks
 * run in order (empty, length, match) and the first failure shows a toast and stops. The progress
 * dialog covers the request and is hidden in both callbacks.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码：原密码、新密码（6至20位）两次
 */
public class XiugaiMimaActivity extends Activity implements View.OnClickListener {

    private EditText oldPass, newPass, newPass2;
    private AlertDialogUtil alertDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaimima);
        alertDialogUtil = new AlertDialogUtil(this);
        oldPass = (EditText) findViewById(R.id.old_pass);
        newPass = (EditText) findViewById(R.id.new_pass);
        newPass2 = (EditText) findViewById(R.id.new_pass2);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        String old = oldPass.getText().toString().trim();
        // final because the success callback saves it.
        final String pass = newPass.getText().toString().trim();
        // Only the old and new fields are checked for empty; an empty confirmation fails the
        // equality check below instead.
        if ("".equals(old) || "".equals(pass)) {
            ToastUtil.show(this, "输入项不能为空！");
        } else if (pass.length() < 6 || pass.length() > 20) {
            ToastUtil.show(this, "密码长度为6至20位");
        } else if (!pass.equals(newPass2.getText().toString().trim())) {
            ToastUtil.show(this, "两次输入的密码不一致");
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", ToolApplication.getLoginUserId());
            // The request map holds only getMd5Pwd output, not the typed text.
            map.put("oldPassword", SZWUtils.INSTANCE.getMd5Pwd(old));
            map.put("newPassword", SZWUtils.INSTANCE.getMd5Pwd(pass));
            alertDialogUtil.show();
            new HttpUtils().send(HttpRequest.HttpMethod.POST, Consts.Changepass_url, ConnectNet.getParams(map), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    alertDialogUtil.hide();
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        // The server's message is shown for success and failure alike.
                        ToastUtil.show(XiugaiMimaActivity.this, json.optString("message"));
                        if ("success".equals(json.optString("result"))) {
                            PreferencesService prefs = new PreferencesService(XiugaiMimaActivity.this);
                            // Keeps the stored name and replaces the saved password with the new
                            // one as typed, so later reads of the preferences see the new
                            // password.
                            prefs.savename(prefs.getname(), pass);
                            finish();
                        }
                    } catch (JSONException e) {
                        // The dialog is already hidden; a parse error is only printed and the
                        // screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    alertDialogUtil.hide();
                    ToastUtil.show(XiugaiMimaActivity.this, R.string.http);
                }
            });
        }
    }
}
