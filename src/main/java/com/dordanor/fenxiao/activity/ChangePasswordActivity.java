/*
 * A screen for changing one of two passwords, chosen by the status extra. "1" selects the login
 * kind and shows the forgot link; any other value selects the other kind. Views and click routing
 * come from the Inject annotations, and onCreate here is the @InjectInit method, taking no Bundle.
 * Submit checks the three fields, posts the user id with the old and new passwords to
 * CHANGE_LOGIN_PW or CHANGE_TIXIAN_PW, toasts the reply's message and closes.
 */
package com.dordanor.fenxiao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.Post;
import com.dordanor.fenxiao.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;

/** 修改密码: status "1" = login password, "2" = withdraw password. */
@InjectLayer(R.layout.activity_change_password)
public class ChangePasswordActivity extends Activity {
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private LinearLayout iv_back;
    @InjectView
    private TextView tv_title;
    @InjectView
    private EditText et_old;
    @InjectView
    private EditText et_new;
    @InjectView
    private EditText et_new2;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_sumbint;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView tv_forget;
    /**
     * This is true for status "1". It is set once in onCreate and read on submit to pick the
     * endpoint.
     */
    private boolean login;

    @InjectInit
    protected void onCreate() {
        login = "1".equals(getIntent().getStringExtra("status"));
        tv_title.setText(login ? "修改登录密码" : "修改提现密码");
        tv_forget.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget:
                Utils.startActivity(this, ForgetPasswordActivity.class);
                break;
            case R.id.tv_sumbint:
                // This only requires that some old password was entered; its length is not
                // checked.
                if (!Utils.hasText(et_old)) {
                    Utils.toast(this, "请输入原密码!");
                    return;
                }
                // The new password must have at least six characters after trimming, so "abc12"
                // fails and "abc123" passes.
                if (Utils.trimmedText(et_new).length() < 6) {
                    Utils.toast(this, "请输入大于六位数的密码!");
                    return;
                }
                // The confirmation must match the trimmed new password exactly.
                if (!Utils.trimmedText(et_new).equals(Utils.trimmedText(et_new2))) {
                    Utils.toast(this, "两次输入的密码不一致!");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // This uses the shared ConstantValues.UserId, which MainFragment and MinFragment
                // refresh from ToolApplication.getLoginUserId when they load.
                map.put("userid", ConstantValues.UserId);
                map.put("oldPsd", Utils.trimmedText(et_old));
                map.put("newPsd", Utils.trimmedText(et_new));
                Post.send(this, login ? Consts.CHANGE_LOGIN_PW : Consts.CHANGE_TIXIAN_PW, map, new Post.Ok() {
                    @Override
                    public void on(JSONObject reply) {
                        // For any reply that reaches Post.Ok, the message is toasted and the
                        // screen closes; no other field of the reply is examined.
                        Utils.toast(ChangePasswordActivity.this, reply.optString("message"));
                        finish();
                    }
                });
                break;
        }
    }
}
