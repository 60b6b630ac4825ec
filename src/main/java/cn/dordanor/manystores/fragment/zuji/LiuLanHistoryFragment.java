/*
 * Shows the logged-in user's browsing footprints as a paged list of named sections, each holding a
 * list of goods, and lets the user clear them. onCreateView binds the views, registers with
 * EventBus and wires the pull listener and adapter. onResume resets to page one in replace mode,
 * and a pull-up appends the next page. The currentPage and refreshState fields are shared between
 * the pull callbacks, initData and its response handler, and the page advances only when the
 * result is "success". A MainSendEvent carrying "2" opens a confirm dialog whose confirm button
 * calls delete, which reloads from page one on success.
 */
package cn.dordanor.manystores.fragment.zuji;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.utils.Constants;
import cn.dordanor.manystores.utils.MyListView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.ItemHistoryAdapter;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.HistoryEntity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class LiuLanHistoryFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * STATE_REFRESH makes the next successful response replace the list, and STATE_LOADMORE makes
     * it append, so callers set it before each initData call.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;// 上拉下拉

    @BindView(R.id.myListView)
    MyListView myListView;

    @BindView(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * Next page to request; it starts at 1 and grows by one after each "success" response, so
     * after page 1 loads it holds 2.
     */
    private int currentPage = 1;
    private ItemHistoryAdapter<HistoryEntity> adapter;

    private View view;
    /**
     * Kept from ButterKnife.bind so onDestroyView can null the bound view fields.
     */
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zuji_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no user is logged in nothing is requested and the current list stays on screen.
        if (ToolApplication.checkUserLogin()) {
            // Every resume discards pages loaded by pull-up and starts again from page one.
            currentPage = 1;
            refreshState = Constants.RefreshState.STATE_REFRESH;
            initData();
        }
    }

    /**
     * Runs on the main thread for each MainSendEvent; only "2" acts here, while the answer-history
     * fragment uses "1", so one event can target either history.
     */
    public void onEventMainThread(MainSendEvent mainSendEvent) {
        if (null != mainSendEvent) {
            if ("2".equals(mainSendEvent.getStringMsgData())) {
                final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shanchu, null);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_shanchu, null);
                dlg.setView(dialogView);
                dlg.show();
                // The title and buttons are looked up in this view, the one set as the window's
                // content, so the listeners attach to the visible controls.
                dlg.getWindow().setContentView(view);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView quxiaoButton = (TextView) view.findViewById(R.id.quxiao);
                TextView confirmButton = (TextView) view.findViewById(R.id.queding);
                title.setText("确定清空浏览足迹？");
                quxiaoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the clear request starts, whatever its result.
                        dlg.dismiss();
                        delete();
                    }
                });
            }
        }
    }

    private void initEvent() {
        // Only the pull-up gesture is enabled, so user pulls always load more, and reloads from
        // page one come from onResume and delete.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        myListView.setAdapter(adapter = new ItemHistoryAdapter(getActivity()));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Posts userId to the clear endpoint; when the result is "success" it reloads page one in
     * replace mode, and the server message is toasted in every case.
     */
    private void delete() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("userId", ToolApplication.getLoginUserId());
        XUtil.Post(Urls.CLEARFOOTPRINT, stringObjectHashMap, new MyCallBack<NetEntity<String>>() {
            @Override
            public void onSuccess(NetEntity<String> result) {
                super.onSuccess(result);
                // The bound fields are nulled in onDestroyView, so a late response stops here
                // instead of using released views.
                if (mPullToRefreshScrollView == null) return;
                if ("success".equals(result.getResult())) {
                    refreshState = Constants.RefreshState.STATE_REFRESH;
                    currentPage = 1;
                    initData();
                }
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (mPullToRefreshScrollView == null) return;
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * 数据请求
     */
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", "" + currentPage);
        map.put("userId", ToolApplication.getLoginUserId());
        XUtil.Post(Urls.FOOTPRINT, map, new MyCallBack<NetEntity<List<HistoryEntity>>>() {
            @Override
            public void onSuccess(NetEntity<List<HistoryEntity>> result) {
                super.onSuccess(result);
                if (mPullToRefreshScrollView == null) return;
                // Any result other than "success" leaves the list and currentPage unchanged, so
                // the next pull repeats the same page.
                if (result.getResult().equals("success")) {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        //重新加载
                        adapter.addendData(result.getInfo(), true);
                    } else {
                        //新数据第一组与最后一组分组名相同时合并商品
                        if (adapter.getCount() > 0) {
                            // A section split across pages is joined: if the first new section has
                            // the same name as the last shown one, its goods go into that section
                            // and the duplicate section is dropped.
                            if (result.getInfo().size() > 0 && result.getInfo().get(0).getSectionName().equals(adapter.getAdapterData().get(adapter.getCount() - 1).getSectionName())) {
                                // For example, if the last shown section "Today" holds 3 goods and
                                // the next page opens with "Today" holding 2, that section now
                                // holds 5 and the page's remaining sections are appended after it.
                                adapter.getAdapterData().get(adapter.getCount() - 1).getGoodsList().addAll(result.getInfo().get(0).getGoodsList());
                                result.getInfo().remove(0);
                            }
                        }
                        //加载更多
                        adapter.addendData(result.getInfo(), false);
                    }
                    adapter.updateAdapter();
                    // Advanced only after the page is accepted; after fetching page 2 it becomes
                    // 3.
                    currentPage++;
                }
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (mPullToRefreshScrollView == null) return;
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Same reset as onResume: page one, replace mode.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // currentPage already holds the next page, so only the mode changes.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }

}
