/*
 * Posts a user's question about one goods item, whose id comes from the "goodsId" extra of the
 * starting intent. Submission first requires a logged-in user and then a non-blank question. On a
 * "success" result the activity returns RESULT_OK so the caller can reload its list. Any other
 * result, or a network error, leaves the screen open.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * 对商品提问；提交成功后返回咨询列表（RESULT_OK）
 */
public class AskQuestionActivity extends BaseActivity {

    /**
     * Kept as a field because submit reads it outside onCreate.
     */
    private EditText question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        question = (EditText) findViewById(R.id.ask_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ask_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // When no user is logged in, this opens the login screen and stops, so the user must tap
        // submit again after logging in.
        if (!ToolApplication.checkUserLogin()) {
            startActivity(new Intent(this, StoreLoginActivity.class));
            return;
        }
        String text = question.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(this, "请输入您的问题");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        // A missing extra puts null here, and the request is still sent.
        params.put("goodsId", getIntent().getStringExtra("goodsId"));
        params.put("question", text);
        XUtil.Post(Urls.GOODSDETAIL_ASK, params, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                ToastUtil.show(AskQuestionActivity.this, result.getMessage());
                if ("success".equals(result.getResult())) {
                    // Set before finish so the starting activity receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Toasts the shared http message; the typed question stays in place.
                ToastUtil.show(AskQuestionActivity.this, R.string.http);
            }
        });
    }
}
