/*
 * Cart tab that reloads the cart each time it becomes visible, through onResume or
 * onHiddenChanged, and fetches only when a user is logged in. Loaded shops go into ShopCarAdapter,
 * which gets this fragment as its OnPriceChangeListener. onChange is the single place that
 * refreshes the select-all box, the total, the checkout count and the empty view. Deleting posts
 * the selected cart ids, then broadcasts and reloads. Checkout serializes the selected shops to
 * JSON and hands them to ConfirmOrderActivity.
 */
package cn.dordanor.manystores.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.adapter.ShopCarAdapter;
import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.entity.ShopCarEntity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.alibaba.fastjson.JSON;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.ChooseBuyEntity;
import com.dordanor.dhsinglestore.module.ConfirmOrderActivity;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 购物车页：列表、全选、合计、删除所选、结算到确认订单；购物车变了就发 "updatenum" 让角标跟上
 */
public class GouwuCheFragment extends Fragment implements ShopCarAdapter.OnPriceChangeListener, View.OnClickListener {

    /**
     * Created in onCreateView and shared by load, onChange and onClick.
     */
    private ShopCarAdapter adapter;
    private CheckBox all;
    private TextView total, jiesuan, empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gouwuche, container, false);
        ListView list = (ListView) view.findViewById(R.id.cart_list);
        // Passing the fragment as listener means the adapter's changes come back through onChange.
        list.setAdapter(adapter = new ShopCarAdapter(getActivity(), this));
        empty = (TextView) view.findViewById(R.id.cart_empty);
        all = (CheckBox) view.findViewById(R.id.cart_all);
        total = (TextView) view.findViewById(R.id.cart_total);
        jiesuan = (TextView) view.findViewById(R.id.cart_jiesuan);
        all.setOnClickListener(this);
        jiesuan.setOnClickListener(this);
        // The empty text also acts as a login prompt when clicked.
        empty.setOnClickListener(this);
        view.findViewById(R.id.cart_delete).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the fetch while the tab is hidden; onHiddenChanged loads once it is shown.
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the tab is shown again, so the list reflects the server at that
        // point.
        if (!hidden) {
            load();
        }
    }

    private void load() {
        // When logged out, clears the adapter and runs onChange so the select-all box, total and
        // count follow the cleared data, then swaps in the login text.
        if (!ToolApplication.checkUserLogin()) {
            adapter.setData(null);
            onChange();
            empty.setText("登录后查看购物车");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        // Array endpoint: only the list form of onSuccess receives data, so the object form is
        // left empty.
        ConnectNet.postForArray(Consts.GouWuChe_Url, params, ShopCarEntity.class, new ConnectInterface<ShopCarEntity>() {
            @Override
            public void onSuccess(NetEntity e, ShopCarEntity s) {
            }

            @Override
            public void onSuccess(NetListEntity e, List<ShopCarEntity> list) {
                // The reply may arrive after the view is gone; returning early avoids touching
                // detached views.
                if (getView() == null) {
                    return;
                }
                if ("success".equals(e.getResult())) {
                    adapter.setData(list);
                    // Replaces any login text left by an earlier logged-out load, since the same
                    // view is reused.
                    empty.setText("购物车是空的");
                    onChange();
                } else {
                    ToastUtil.show(getActivity(), e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure, shows a generic message and leaves the current list as it
                // was.
                ToastUtil.show(getActivity(), R.string.http);
            }
        });
    }

    @Override
    public void onChange() {
        // Refreshes the list first, then derives every summary from the adapter's current state.
        // DecimalFormat("0.00") always prints two decimals and rounds half-even, e.g. 15.5 becomes
        // 15.50 and 0.125 becomes 0.12.
        adapter.notifyDataSetChanged();
        // Keeps the select-all box in step when items are toggled one by one.
        all.setChecked(adapter.isAllSelected());
        total.setText("合计：¥" + new DecimalFormat("0.00").format(adapter.getTotal()));
        jiesuan.setText("结算(" + adapter.getSelectedCount() + ")");
        // Visibility follows the adapter count, so the empty view appears once a delete empties
        // the cart.
        empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_empty:
                if (!ToolApplication.checkUserLogin()) {
                    // Only logged-out users are sent to login; otherwise the click does nothing.
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.cart_all:
                // The box has already toggled when the click arrives, so its new checked state is
                // applied to every item.
                adapter.selectAll(all.isChecked());
                break;
            case R.id.cart_delete:
                // Delete and checkout both need a selection; with a count of zero they show the
                // same prompt and make no server call.
                if (adapter.getSelectedCount() == 0) {
                    ToastUtil.show(getActivity(), "请选择商品");
                } else {
                    delete();
                }
                break;
            case R.id.cart_jiesuan:
                if (adapter.getSelectedCount() == 0) {
                    ToastUtil.show(getActivity(), "请选择商品");
                    break;
                }
                // Bundles the user id with the selected shops and passes them as one JSON string
                // extra under "goodsInfo", which ConfirmOrderActivity has to parse.
                ChooseBuyEntity entity = new ChooseBuyEntity();
                entity.setUserId(ToolApplication.getLoginUserId());
                entity.setShopInfo(adapter.getSelectedShops());
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                intent.putExtra("goodsInfo", JSON.toJSONString(entity));
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends all selected cart ids in a single request; their joined format comes from
     * getSelectedIds.
     */
    private void delete() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ToolApplication.getLoginUserId());
        params.put("shopCarId", adapter.getSelectedIds());
        ConnectNet.postForObject(Consts.DeleteGouWuChe_Url, params, Object.class, new ConnectInterface<Object>() {
            @Override
            public void onSuccess(NetEntity e, Object o) {
                // Shows the server message whether the delete succeeded or not.
                ToastUtil.show(getActivity(), e.getMessage());
                if ("success".equals(e.getResult())) {
                    // On success, broadcasts "updatenum" so other cart counters refresh, then
                    // reloads so the list and totals match the server.
                    EventBus.getDefault().post(new MainSendEvent("updatenum"));
                    load();
                }
            }

            @Override
            public void onSuccess(NetListEntity e, List<Object> list) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the generic message, and the cart stays as shown.
                ToastUtil.show(getActivity(), R.string.http);
            }
        });
    }
}
