/*
 * Shows the user's profile and offers log-out and two password changes. onCreate copies seven
 * string extras from the launching Intent into the text views without checking them. Clicks are
 * handled by view id. Log-out opens StoreLoginActivity, empties the stored name and password, and
 * closes this activity together with those under it that share its affinity. The two rows each
 * open ChangePasswordActivity with a status extra.
 */
package com.dordanor.fenxiao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.fenxiao.utils.SPutils;
import com.dordanor.fenxiao.utils.Utils;

/**
 * 个人信息
 */
@InjectLayer(R.layout.activity_myinfo)
@SuppressLint("NewApi")
public class MyInfoActivity extends Activity {
    private Context c = this;

    @InjectView
    private TextView tv_title;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private LinearLayout iv_back;
    @InjectView
    private TextView tv_account;
    @InjectView
    private TextView tv_name;
    @InjectView
    private TextView tv_card_number;
    @InjectView
    private TextView tv_bank_name;
    @InjectView
    private TextView tv_bank_user_name;
    @InjectView
    private TextView tv_bank_card;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private TextView finish_login;
    @InjectView
    private TextView tv_recommend;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private RelativeLayout rl_change_loging_pw;
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private RelativeLayout rl_jiaoyi;
    /**
     * Bound to onClick, but onClick has no case for this id, so a tap does nothing.
     */
    @InjectView(binders = {@InjectBinder(listeners = OnClick.class, method = "onClick")})
    private ImageView iv_logo;

    @InjectInit
    protected void onCreate() {
        tv_title.setText("个人资料");
        // Each extra is set as it is; a missing extra gives null, which leaves the TextView empty.
        Intent mIntent = getIntent();
        tv_account.setText(mIntent.getStringExtra("account"));
        tv_name.setText(mIntent.getStringExtra("name"));
        tv_card_number.setText(mIntent.getStringExtra("cardNumber"));
        tv_bank_name.setText(mIntent.getStringExtra("bankName"));
        tv_bank_user_name.setText(mIntent.getStringExtra("bankUserName"));
        tv_bank_card.setText(mIntent.getStringExtra("bankCard"));
        tv_recommend.setText(mIntent.getStringExtra("recommend"));
    }

    private void onClick(View v) {
        // Built on every click but used only by the two password rows, which differ only in their
        // status extra.
        Intent i=new Intent(c,ChangePasswordActivity.class);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.finish_login:
                // The login screen is started before finishAffinity, so it opens while the rest of
                // the stack closes.
                Utils.startActivity(c, StoreLoginActivity.class);
                SPutils.save(c,"name","");
                SPutils.save(c,"password","");
                finishAffinity();
                break;
            case R.id.rl_change_loging_pw:
                // status "1" is used for rl_change_loging_pw and "2" for rl_jiaoyi.
                i.putExtra("status","1");
                startActivity(i);
                break;
            case R.id.rl_jiaoyi:
                i.putExtra("status","2");
                startActivity(i);
                break;
        }
    }
}
