/*
 * Loads the user's profile when created and fills in the nickname, mobile number and gender.
 * Saving sends the edited nickname and gender back. The nickname is URL-encoded as UTF-8 on the
 * way out and decoded on the way in, so the server holds the encoded form. After a successful
 * save, the cached login user gets the same encoded name and gender.
 */
package cn.dordanor.manystores.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.entity.Gerenxinxi;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.exception.HttpException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料：看手机号，改昵称与性别（"1" 男、"2" 女）
 */
public class GerenZiliaoActivity extends BaseActivity {

    private EditText name;
    private TextView mobile;
    private RadioButton man, woman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerenziliao);
        name = (EditText) findViewById(R.id.ziliao_name);
        mobile = (TextView) findViewById(R.id.ziliao_mobile);
        man = (RadioButton) findViewById(R.id.ziliao_man);
        woman = (RadioButton) findViewById(R.id.ziliao_woman);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ziliao_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        ConnectNet.postForObject(Consts.GeRen_url, params, String.class, new ConnectInterface<String>() {
            @Override
            public void onSuccess(NetEntity e, String info) {
                if (!"success".equals(e.getResult())) {
                    ToastUtil.show(GerenZiliaoActivity.this, e.getMessage());
                    return;
                }
                // Parses the profile from the envelope's info field rather than from the
                // callback's second argument.
                Gerenxinxi g = GsonUtils.JsonToBean(e.getInfo(), Gerenxinxi.class);
                // The stored name is URL-encoded, so it is decoded before display.
                name.setText(decode(g.getName()));
                mobile.setText(g.getMobile());
                ("2".equals(g.getGender()) ? woman : man).setChecked(true);
            }

            @Override
            public void onSuccess(NetListEntity e, List<String> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(GerenZiliaoActivity.this, R.string.http);
            }
        });
    }

    private void save() {
        final String nick = name.getText().toString().trim();
        // A nickname of only spaces trims to empty and is rejected before any request.
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.show(this, "请输入昵称");
            return;
        }
        // Maps the radio choice back to the server codes. If neither button is checked, the value
        // is "1".
        final String gender = woman.isChecked() ? "2" : "1";
        // Encoded once and reused, so the request and the cached user hold the same text. For
        // example, "Tom Lee" becomes "Tom+Lee".
        final String encoded = encode(nick);
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        params.put("name", encoded);
        params.put("gender", gender);
        ConnectNet.postForObject(Consts.Xiugai_url, params, String.class, new ConnectInterface<String>() {
            @Override
            public void onSuccess(NetEntity e, String info) {
                ToastUtil.show(GerenZiliaoActivity.this, e.getMessage());
                if ("success".equals(e.getResult())) {
                    // Stores the encoded form, matching what the server returns and what decode
                    // expects on the next load.
                    ToolApplication.getLoginUser().setName(encoded);
                    ToolApplication.getLoginUser().setGender(gender);
                }
            }

            @Override
            public void onSuccess(NetListEntity e, List<String> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(GerenZiliaoActivity.this, R.string.http);
            }
        });
    }

    /**
     * Falls back to the raw text if UTF-8 is unavailable.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Catches any exception, such as a malformed percent escape, and then shows the text as it
     * came in.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
