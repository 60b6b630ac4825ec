/*
 * Lets the user enter a courier company and tracking number for a return order. Together with the
 * logged-in user id and the returnOrderId intent extra, these are posted to the write-logistics
 * endpoint. ButterKnife binds the views in onCreate and the back button closes the screen. A
 * success result sends a broadcast and finishes.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.ToastUtil;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;

import java.util.HashMap;
import java.util.Map;

public class SubmitLogisticsUI extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.aa)
    ScrollView scrollView;
    @BindView(R.id.asa)
    RelativeLayout contentLayout;
    @BindView(R.id.qw)
    View bottomView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitlogistics);
        // Binding must follow setContentView, because the annotated fields are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * 提交物流信息
     */
    private void submit() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        // returnOrderId comes from the launching intent; if the extra is missing, null goes into
        // the map.
        map.put("returnOrderId", getIntent().getStringExtra("returnOrderId"));
        // Both fields must be non-blank after trimming; the request is sent only when both pass.
        if (TextUtils.isEmpty(company.getText().toString().trim())) {
            Toast.makeText(this, "请填写物流公司名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(num.getText().toString().trim())) {
            Toast.makeText(this, "请填写物流单号", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialogUtil(this).show();
        map.put("logisticsName",company.getText().toString().trim());
        map.put("logisticsNumber", num.getText().toString().trim());
        XUtil.Post(Urls.WRITELOGISTICSINFO, map, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                super.onSuccess(result);
                new AlertDialogUtil(SubmitLogisticsUI.this).hide();
                // The server's message is toasted whether or not the result is success.
                ToastUtil.show(SubmitLogisticsUI.this, result.getMessage());
                if (result.getResult().equals("success")) {
                    // On success a broadcast with action "fsafsd" is sent before finishing, so
                    // receivers registered for that action can react.
                    Intent intent = new Intent("fsafsd");
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                new AlertDialogUtil(SubmitLogisticsUI.this).hide();
                // Shows the exception's string form in a short toast.
                Toast.makeText(SubmitLogisticsUI.this, "ex:" + ex, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
