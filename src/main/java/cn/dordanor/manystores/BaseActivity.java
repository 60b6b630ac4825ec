package cn.dordanor.manystores;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the shop's screens; keeps the screen width for layouts that size themselves by it.
 */
public class BaseActivity extends AppCompatActivity {

    public static int w;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = getResources().getDisplayMetrics().widthPixels;
    }
}
