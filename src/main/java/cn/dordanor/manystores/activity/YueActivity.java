/*
 * Shows the balance held in ConstantValues.RECHARGE_MONEY with a "¥" prefix and sends taps to
 * other screens through one onClick. init binds the views and registers this activity as the click
 * listener for all five of them. onClick starts TixianActivity, TiXianRecordActivity or
 * YuEBianGengDetailActivity, or PayActivity for a result. When PayActivity returns,
 * onActivityResult reads RECHARGE_MONEY again, so the amount shown follows any change made there.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Utils;

public class YueActivity extends Activity implements View.OnClickListener{
    private RelativeLayout tixian;
    private RelativeLayout lishitixian;
    private ImageView back;
    private TextView title;
    private RelativeLayout rl_yue;
    //充值
    private TextView tv_pay;
    private TextView yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue);
        init();
    }

    private void init(){
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        title.setText("我的余额");
        yue = (TextView) findViewById(R.id.yue);
        // Read once here; it is read again only in onActivityResult.
        yue.setText("¥"+ConstantValues.RECHARGE_MONEY);
        tixian = (RelativeLayout) findViewById(R.id.tixian);
        lishitixian = (RelativeLayout) findViewById(R.id.lishitixian);
        rl_yue = (RelativeLayout) findViewById(R.id.rl_yue);

        back.setOnClickListener(this);
        tixian.setOnClickListener(this);
        lishitixian.setOnClickListener(this);
        rl_yue.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tixian:
                startActivity(new Intent(YueActivity.this,TixianActivity.class));
                break;
            case R.id.lishitixian:
                startActivity(new Intent(YueActivity.this,TiXianRecordActivity.class));
                break;
            case R.id.rl_yue:
                Utils.startActivity(this, YuEBianGengDetailActivity.class);
                break;
            case R.id.tv_pay:
                // Request code 100 is the value onActivityResult checks before refreshing the
                // balance.
                startActivityForResult(new Intent(YueActivity.this, PayActivity.class),100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so the amount is read again whenever PayActivity
        // returns, including when the user leaves it with back.
        if (requestCode == 100){
            yue.setText("¥"+ConstantValues.RECHARGE_MONEY);
        }
    }
}
