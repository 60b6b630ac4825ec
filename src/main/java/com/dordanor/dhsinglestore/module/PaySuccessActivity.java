/*
 * Fills the success layout from Intent extras alone and makes no network call; the back button
 * just closes the screen.
 */
package com.dordanor.dhsinglestore.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.entity.Addresses;

import com.dordanor.dhsinglestore.R;

/**
 * 支付成功：extras "address"（收货地址）与 "price"（实付金额）
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Addresses a = (Addresses) getIntent().getSerializableExtra("address");
        // The address is optional: without it, the name, phone and address views keep whatever the
        // layout shows. With it, province, city and street text are joined with no separator
        // between them.
        if (a != null) {
            ((TextView) findViewById(R.id.name)).setText(a.getName());
            ((TextView) findViewById(R.id.phone)).setText(a.getPhone());
            ((TextView) findViewById(R.id.address)).setText(a.getProvince() + a.getCity() + a.getAddress());
        }
        ((TextView) findViewById(R.id.price)).setText("¥" + getIntent().getStringExtra("price"));
    }
}
