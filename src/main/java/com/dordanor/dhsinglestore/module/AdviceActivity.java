/*
 * Lets the user send feedback text. It reuses the question layout with a new title and hint,
 * checks that the text is not blank, and posts it with the login user id. The server message is
 * always toasted, and the screen closes only when the result is "success". A network error shows
 * the shared http string and keeps the text for another try.
 */
package com.dordanor.dhsinglestore.module;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.ToastUtil;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：写下意见提交
 */
public class AdviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the ask-question layout, so the title and hint below are set in code.
        setContentView(R.layout.activity_ask_question);
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        // Declared final so the click listener below can read it.
        final EditText content = (EditText) findViewById(R.id.ask_content);
        content.setHint("请写下您的意见或建议");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ask_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and nothing
                // is sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(AdviceActivity.this, "请写下您的意见");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("userId", ToolApplication.getLoginUserId());
                params.put("content", text);
                XUtil.Post(Urls.ADVICE, params, new MyCallBack<NetEntity<String>>() {
                    @Override
                    public void onSuccess(NetEntity<String> result) {
                        ToastUtil.show(AdviceActivity.this, result.getMessage());
                        // Any other result leaves the screen open with the server message shown.
                        if ("success".equals(result.getResult())) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil.show(AdviceActivity.this, R.string.http);
                    }
                });
            }
        });
    }
}
