/*
 * A screen that sets or changes the payment password, chosen by the PwdSetActivity_Type extra.
 * Only PwdSetActivity_Type_1 selects change mode, which shows and sends the old password; any
 * other value, or none, selects set mode, which sends the code from the
 * PwdSetActivity_Security_Code extra. On submit the inputs are checked locally, passed through
 * SZWUtils.getMd5Pwd and posted with OkGo. A reply code of 200 returns RESULT_OK and closes the
 * screen.
 */
package com.dordanor.dhsinglestore.module.pwd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordanor.manystores.utils.ToastUtil;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.SZWUtils;
import com.dordanor.dhsinglestore.utils.okgo.OkDialogCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.szw.framelibrary.utils.net.NetEntity;

import java.util.HashMap;

/**
 * 支付密码：PwdSetActivity_Type_1 凭原密码修改，PwdSetActivity_Type_2 凭短信验证码设置
 */
public class PwdSetActivity extends Activity implements View.OnClickListener {

    /**
     * This is true in change mode. It is fixed in onCreate and read by onClick to pick the checks,
     * the extra parameter and the endpoint.
     */
    private boolean change;
    private EditText oldPwd, newPwd, newPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_activity_set);
        change = "PwdSetActivity_Type_1".equals(getIntent().getStringExtra("PwdSetActivity_Type"));
        ((TextView) findViewById(R.id.title)).setText(change ? "修改支付密码" : "设置支付密码");
        oldPwd = (EditText) findViewById(R.id.old_pwd);
        oldPwd.setVisibility(change ? View.VISIBLE : View.GONE);
        newPwd = (EditText) findViewById(R.id.new_pwd);
        newPwd2 = (EditText) findViewById(R.id.new_pwd2);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tijiao).setOnClickListener(this);
    }

    /**
     * Any click other than back counts as submit, because only back and tijiao get this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        // The old field is read even in set mode, where it is hidden, and its value is then
        // ignored.
        String old = oldPwd.getText().toString().trim();
        String pwd = newPwd.getText().toString().trim();
        // After trimming, each password must be exactly six digits, so "12345" and "12a456" both
        // fail. The old password is checked only in change mode.
        if ((change && !old.matches("\\d{6}")) || !pwd.matches("\\d{6}")) {
            ToastUtil.show(this, "请输入6位数字密码");
            return;
        }
        // The confirmation is trimmed before comparing, so trailing spaces alone do not count as a
        // mismatch.
        if (!pwd.equals(newPwd2.getText().toString().trim())) {
            ToastUtil.show(this, "两次输入的密码不一致");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("payPwd", SZWUtils.INSTANCE.getMd5Pwd(pwd));
        if (change) {
            map.put("oldPayPwd", SZWUtils.INSTANCE.getMd5Pwd(old));
        } else {
            // Set mode relies on the code the previous screen put in the intent, and the value is
            // null if that extra is absent.
            map.put("code", getIntent().getStringExtra("PwdSetActivity_Security_Code"));
        }
        // The request is tagged with this activity, so OkGo can cancel it by that tag.
        // OkDialogCallBack shows a loading dialog while the request runs.
        OkGo.<NetEntity<String>>post(change ? Urls.ChangePayPwd : Urls.SetPayPwd).tag(this).params(map)
                .execute(new OkDialogCallBack<NetEntity<String>>(this) {
                    @Override
                    public void onSuccess(Response<NetEntity<String>> response) {
                        // The server message is toasted for every reply. Only code 200 reports
                        // success and closes the screen; any other code leaves the user on the
                        // form.
                        ToastUtil.show(PwdSetActivity.this, response.body().getMessage());
                        if (response.body().getCode() == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
