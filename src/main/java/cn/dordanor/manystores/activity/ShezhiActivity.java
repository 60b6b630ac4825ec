/*
 * Settings screen that shows the installed version, toggles push notifications, opens account
 * security or the about page, and logs the user out. The push checkbox drives two things at once:
 * the server flag through submit and the local JPush service state. Account security and logout
 * both check ToolApplication.checkUserLogin first. Logout goes through a confirmation dialog and
 * then DataCtrlClass.exitApp, and only when that reports no error does it clear the app user,
 * saved name, third-party logins, RongIM connection and push, before returning result code 403 to
 * the caller.
 */
package cn.dordanor.manystores.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.PreferencesService;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dordanor.dhsinglestore.DataCtrlClass;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.fenxiao.utils.HttpUtilsApi;
import com.dordanor.fenxiao.utils.Utils;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ShezhiActivity extends Activity implements View.OnClickListener {

    private ImageView back;
    private TextView version;
    private RelativeLayout zhanghuanquan;
    private RelativeLayout guanyumin;
    private TextView tuichu;
    /**
     * Used only at logout, to overwrite the stored name with empty strings.
     */
    private PreferencesService preferencesService;

    private CheckBox tuisongcheck;

    /**
     * Kept as a field so the dialog buttons' listeners can dismiss the same dialog instance that
     * onClick created.
     */
    private AlertDialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi);
        ShareSDK.initSDK(this);
        preferencesService = new PreferencesService(this);
        init();
        // The caller passes "1" for on and "2" for off, and any other value leaves the box as the
        // layout set it. init has already registered the change listener, so if this call changes
        // the box's state it also posts to the server and resumes or stops JPush.
        if (getIntent().getStringExtra("ispush").equals("1")) {
            tuisongcheck.setChecked(true);
        } else if (getIntent().getStringExtra("ispush").equals("2")) {
            tuisongcheck.setChecked(false);
        }
    }

    private void init() {
        back = (ImageView) findViewById(R.id.back);
        version = (TextView) findViewById(R.id.version);
        version.setText(getVersion());
        tuichu = (TextView) findViewById(R.id.tuichu);
        zhanghuanquan = (RelativeLayout) findViewById(R.id.zhanghuanquan);
        guanyumin = (RelativeLayout) findViewById(R.id.guanyumin);
        guanyumin.setOnClickListener(this);

        back.setOnClickListener(this);
        zhanghuanquan.setOnClickListener(this);
        tuichu.setOnClickListener(this);

        tuisongcheck = (CheckBox) findViewById(R.id.tuisongcheck);

        // Checked sends "1" and resumes JPush; unchecked sends "0" and stops it. The local push
        // state changes right away, without waiting for the server response.
        tuisongcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submit("1");
                    JPushInterface.resumePush(ShezhiActivity.this);
                } else {
                    submit("0");
                    JPushInterface.stopPush(ShezhiActivity.this);
                }

            }
        });


    }

    /**
     * Posts the logged-in user id and the flag to Consts.IS_PUSH. A response that is not valid
     * JSON, or a failed request, shows the same network error toast.
     */
    protected void submit(String isPush) {
        HttpUtilsApi api = new HttpUtilsApi();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", ToolApplication.getLoginUserId());
        map.put("isPush", isPush);
        api.sendUrl(this, Consts.IS_PUSH, "post", ConnectNet.getParams(map), false,
                new HttpUtilsApi.URLSuccessListener() {

                    @Override
                    public void OnSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.optString("result").equals("success")) {

                            } else {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toast(ShezhiActivity.this, "网络请求出错!");
                        }
                    }

                    @Override
                    public void OnFail(String error) {
                        Utils.toast(ShezhiActivity.this, "网络请求出错!");
                    }
                });

    }

    /**
     * Dispatches on the id of the four clickable views registered in init.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.zhanghuanquan) {
            // Without a logged-in user, the login screen opens in place of account security.
            if (ToolApplication.checkUserLogin()) {
                startActivity(new Intent(ShezhiActivity.this, ZhanghuAnquanActivity.class));
            } else {
                Intent intent = new Intent(ShezhiActivity.this, StoreLoginActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.tuichu) {
            if (ToolApplication.checkUserLogin()) {
                // The dialog is shown before its window content is replaced, because AlertDialog
                // installs its own layout when shown. The separately inflated view then supplies
                // the title, confirm and cancel views wired below.
                dlg = new AlertDialog.Builder(this).create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_shanchu, null);
                dlg.setView(this.getLayoutInflater().inflate(R.layout.dialog_shanchu, null));
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(view);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText("确认退出账号?");
                TextView queding = (TextView) view.findViewById(R.id.queding);
                // 取消按钮
                TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
                // 取消按钮点击事件
                quxiao.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                // 确定按钮点击事件
                queding.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before exitApp runs. If exitApp then reports an
                        // error, the dialog is already gone and the user stays logged in.
                        dlg.dismiss();
                        DataCtrlClass.INSTANCE.exitApp(ShezhiActivity.this, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String err) {
                                // A non-null err means the exit failed, so nothing is cleared and
                                // this screen stays open.
                                if (err == null) {
                                    // Notifies EventBus subscribers with the "tuichu" event; the
                                    // user and the saved name are cleared right after.
                                    EventBus.getDefault().post(new MainSendEvent("tuichu"));
                                    ToolApplication.setUser(null);
                                    preferencesService.savename("", "");

                                    // Sina Weibo, WeChat and QQ are each checked on their own, and
                                    // only a platform that holds valid authorization has its
                                    // stored account removed.
                                    Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                                    if (platform.isAuthValid()) {
                                        platform.removeAccount(true);
                                    }
                                    Platform platform1 = ShareSDK.getPlatform(Wechat.NAME);

                                    if (platform1.isAuthValid()) {
                                        platform1.removeAccount(true);
                                    }

                                    Platform platform2 = ShareSDK.getPlatform(QQ.NAME);

                                    if (platform2.isAuthValid()) {
                                        platform2.removeAccount(true);
                                    }
                                    // Cuts the RongIM connection, then stops JPush with the
                                    // application context, since this activity is about to finish.
                                    RongIMClient.getInstance().disconnect();
                                    JPushInterface.stopPush(getApplicationContext());
                                    // 403 tells the launching activity that a logout happened; a
                                    // plain back press finishes with the default cancelled result
                                    // instead.
                                    setResult(403);
                                    finish();
                                }
                                return null;
                            }
                        });
                    }
                });

            } else {
                // Logging out needs a logged-in user, so without one only this toast is shown.
                ToastUtil.show(ShezhiActivity.this, "您还没有登录哦！");
            }
        } else if (id == R.id.guanyumin) {
            // Opens the generic web view with the about page URL from Consts and a fixed title.
            Intent intent = new Intent(ShezhiActivity.this, MyWebView.class);
            intent.putExtra("title", "关于我们");
            intent.putExtra("url", Consts.GUANYU);
            startActivity(intent);
        }
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        // This default is returned if the package info lookup throws.
        String version = "1.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }
}
