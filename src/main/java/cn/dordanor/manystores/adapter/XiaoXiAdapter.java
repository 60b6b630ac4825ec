/*
 * Lists messages with their title, time and an unread mark. A tap marks the message read on the
 * server, but only if it is still unread. Without waiting for that request, the tap opens
 * MyWebView on Consts.Myxiao_url with the message id as the id query parameter. When the read
 * request returns "success", the local item flips to read and the list redraws, which clears 未读.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.activity.MyWebView;
import cn.dordanor.manystores.entity.Xiaoxi;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表：标题、时间、未读标记；点一条标为已读并打开详情
 */
public class XiaoXiAdapter extends MyBaseAdapter<Xiaoxi> {

    public XiaoXiAdapter(Context context, List<Xiaoxi> list, String type) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_row, parent, false);
        }
        final Xiaoxi xiaoxi = getItem(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(xiaoxi.getTitle());
        ((TextView) convertView.findViewById(R.id.row_value)).setText("0".equals(xiaoxi.getIsRead()) ? "未读" : "");
        ((TextView) convertView.findViewById(R.id.row_time)).setText(xiaoxi.getAddTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read request is not awaited; the page opens at once whatever its outcome.
                read(xiaoxi);
                Intent intent = new Intent(context, MyWebView.class);
                intent.putExtra("title", xiaoxi.getTitle());
                intent.putExtra("url", Consts.Myxiao_url + "?id=" + xiaoxi.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private void read(final Xiaoxi xiaoxi) {
        // Only unread messages send a request, so repeated taps after the flag flips post nothing.
        if (!"0".equals(xiaoxi.getIsRead())) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("id", xiaoxi.getId());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Consts.Yidu_url, ConnectNet.getParams(map), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // optString returns "" for a missing result key, which counts as not
                    // successful.
                    if ("success".equals(new JSONObject(responseInfo.result).optString("result"))) {
                        xiaoxi.setIsRead("1");
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON leaves the message marked unread.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
