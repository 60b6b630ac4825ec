/*
 * Shows the unread counts for system messages and promotions and opens either list. The counts are
 * fetched again on every onResume, so badges update after the user reads messages and comes back.
 * Each entry in the parsed XitongXiaoxi goes to a badge by type: "1" to system, "2" to promotions,
 * and other types are ignored.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordanor.manystores.entity.Xiaoxi;
import cn.dordanor.manystores.entity.XitongXiaoxi;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心：系统消息（type 1）、优惠活动（type 2）及各自的未读数
 */
public class XiaoXiActivity extends Activity implements View.OnClickListener {

    /**
     * Badges holding the unread count for each message type.
     */
    private TextView xitongCount, youhuiCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        xitongCount = (TextView) findViewById(R.id.xitong_count);
        youhuiCount = (TextView) findViewById(R.id.youhui_count);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.xitong).setOnClickListener(this);
        findViewById(R.id.youhui).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", ToolApplication.getLoginUserId());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Consts.XiaoxiNumber_url, ConnectNet.getParams(map), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                XitongXiaoxi counts = GsonUtils.JsonToBean(responseInfo.result, XitongXiaoxi.class);
                // A non-success reply shows the server's message and leaves both badges as they
                // were.
                if (!"success".equals(counts.getResult())) {
                    ToastUtil.show(XiaoXiActivity.this, counts.getMessage());
                    return;
                }
                for (Xiaoxi x : counts.getInfo()) {
                    // Picks the badge by type; any type other than "1" or "2" gives null and is
                    // skipped.
                    TextView count = "1".equals(x.getType()) ? xitongCount : "2".equals(x.getType()) ? youhuiCount : null;
                    if (count != null) {
                        count.setText(x.getCount());
                        // A count of "0" hides the badge with INVISIBLE, keeping its space so the
                        // row does not shift; any other value, including "", shows it.
                        count.setVisibility("0".equals(x.getCount()) ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(XiaoXiActivity.this, R.string.http);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each list screen gets its type as an extra, matching the type numbers used for the
        // counts.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.xitong:
                startActivity(new Intent(this, WodeXiaoxiActivity.class).putExtra("type", "1"));
                break;
            case R.id.youhui:
                startActivity(new Intent(this, YouhuiHuodongActivity.class).putExtra("type", "2"));
                break;
        }
    }
}
