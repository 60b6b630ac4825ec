/*
 * Lists a shop's coupons or red packets with amount, spending threshold and validity, and lets the
 * user claim one. The claim button first checks login and sends a logged-out user to
 * StoreLoginActivity. Otherwise take posts the user id, the item's preferentialId and the
 * constructor's shopId to one of two URLs chosen by preferentialType. On a "success" result the
 * item is marked claimed and the list redraws, which switches the button text.
 */
package cn.dordanor.manystores.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordanor.manystores.entity.YouhuiquanEntity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.MyBaseAdapter;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情弹窗里的店铺优惠券或红包，点"领取"领一张
 */
public class ItemYouhuiquan2Adapter<T> extends MyBaseAdapter<T> {

    private final Activity activity;
    /**
     * The shop the listed coupons belong to; it is sent with every claim.
     */
    private final String shopId;

    public ItemYouhuiquan2Adapter(Activity activity, String shopId) {
        super(activity);
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_youhuiquan2, parent, false);
        final YouhuiquanEntity e = (YouhuiquanEntity) getItem(position);
        ((TextView) view.findViewById(R.id.quan_money)).setText("¥" + e.money);
        ((TextView) view.findViewById(R.id.quan_full)).setText("满" + e.fullMoney + "元可用");
        ((TextView) view.findViewById(R.id.quan_time)).setText(e.startTime + "至" + e.endTime);
        TextView get = (TextView) view.findViewById(R.id.quan_get);
        // isGet "1" shows 已领取; any other value, null included, shows 领取.
        get.setText("1".equals(e.isGet) ? "已领取" : "领取");
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A claim needs the logged-in user id, so a logged-out user goes to login and
                // nothing is posted.
                if (!ToolApplication.checkUserLogin()) {
                    activity.startActivity(new Intent(activity, StoreLoginActivity.class));
                    return;
                }
                take(e);
            }
        });
        return view;
    }

    private void take(final YouhuiquanEntity e) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        params.put("preferentialId", e.preferentialId);
        params.put("shopId", shopId);
        // A preferentialType of "0" claims a coupon; any other value, null included, goes to the
        // red-packet URL.
        String url = "0".equals(e.preferentialType) ? Consts.LingQuYouHuiQuan_Url : Consts.LingHongbao_url;
        ConnectNet.postForObject(url, params, Object.class, new ConnectInterface<Object>() {
            @Override
            public void onSuccess(NetEntity entity, Object o) {
                // The server's message is shown whether the result is success or not.
                ToastUtil.show(activity, entity.getMessage());
                if ("success".equals(entity.getResult())) {
                    // Set locally so the row shows 已领取 without reloading the list from the server.
                    e.isGet = "1";
                    notifyDataSetChanged();
                }
            }

            // A claim reply is read as a single object, so this list-shaped callback does nothing.
            @Override
            public void onSuccess(NetListEntity entity, List<Object> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the generic http string and leaves the item unclaimed.
                ToastUtil.show(activity, R.string.http);
            }
        });
    }
}
