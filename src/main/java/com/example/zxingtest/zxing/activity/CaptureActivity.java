// Stands in for the camera QR scanner: there is no camera here, so it shows the scan screen and returns no result.
package com.example.zxingtest.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        TextView empty = (TextView) findViewById(R.id.list_empty);
        empty.setText("未找到相机，无法扫描二维码");
        empty.setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
