package com.szw.framelibrary.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;

/**
 * 框架页面：setContentView(setInflateId())，标题 mTitle，然后 initToolbar()、init()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected TextView mTitle;

    protected abstract int setInflateId();

    protected boolean initToolbar() {
        return false;
    }

    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setInflateId());
        mTitle = (TextView) findViewById(R.id.mTitle);
        initToolbar();
        init();
    }

    /**
     * 读短信权限：已有则运行 granted，否则申请
     */
    public void permissionSMSWithCheck(Runnable granted, boolean showTip) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            if (granted != null) {
                granted.run();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 1);
        }
    }
}
