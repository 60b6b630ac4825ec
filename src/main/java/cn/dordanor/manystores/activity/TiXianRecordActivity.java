/*
 * Fetches the user's withdrawal records in one POST and shows each as a title, value and time row
 * through SimpleAdapter. title, url and row are protected hooks: a subclass overrides them to
 * reuse the same request, parsing and list code for another list. Nothing is cached; each onCreate
 * sends a new request.
 */
package cn.dordanor.manystores.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录：金额、状态、时间（MyFansActivity 以同样方式列出粉丝）
 */
public class TiXianRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        ((TextView) findViewById(R.id.title)).setText(title());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", ToolApplication.getLoginUserId());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url(), ConnectNet.getParams(map), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // A non-success reply shows the server's message and leaves the list without
                    // an adapter.
                    if (!"success".equals(json.optString("result"))) {
                        ToastUtil.show(TiXianRecordActivity.this, json.optString("message"));
                        return;
                    }
                    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                    // getJSONArray throws if "info" is missing or not an array; the catch below
                    // only prints it.
                    JSONArray info = json.getJSONArray("info");
                    // Each record becomes one map whose keys must match the "title", "value",
                    // "time" names passed to SimpleAdapter.
                    for (int i = 0; i < info.length(); i++) {
                        rows.add(row(info.getJSONObject(i)));
                    }
                    ((ListView) findViewById(R.id.list)).setAdapter(new SimpleAdapter(TiXianRecordActivity.this, rows, R.layout.item_account_row,
                            new String[]{"title", "value", "time"}, new int[]{R.id.row_title, R.id.row_value, R.id.row_time}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(TiXianRecordActivity.this, R.string.http);
            }
        });
    }

    protected String title() {
        return "提现记录";
    }

    protected String url() {
        return Consts.TixianRecord_url;
    }

    /**
     * Maps one record to a row; optString gives "" for a missing field, and the state value is
     * shown as the server sends it.
     */
    protected Map<String, String> row(JSONObject o) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("title", "提现 ¥" + o.optString("applyMoney"));
        row.put("value", o.optString("state"));
        row.put("time", o.optString("addTime"));
        return row;
    }
}
