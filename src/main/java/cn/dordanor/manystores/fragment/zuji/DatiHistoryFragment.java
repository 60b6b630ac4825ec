/*
 * Shows the logged-in user's answer records as a paged list inside a pull-to-refresh scroll view,
 * and lets the user clear them all. onCreateView binds the views, registers with EventBus and
 * wires the pull listener and adapter. onResume resets to page one and calls initData, and a
 * pull-up asks for the next page into the same adapter. The currentPage and refreshState fields
 * are shared between the pull callbacks, initData and its response handler, which reads
 * refreshState to replace or append and advances currentPage only on a "200" code. A MainSendEvent
 * carrying "1" opens a confirm dialog whose confirm button calls delete, which reloads from page
 * one on success.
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

import cn.dordanor.manystores.entity.AnswerRecordEntity;
import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.utils.Constants;
import cn.dordanor.manystores.utils.MyListView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.ItemDaTiAdapter;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.utils.netutil.MyCallBack;
import com.dordanor.dhsinglestore.utils.netutil.NetCodeEntity;
import com.dordanor.dhsinglestore.utils.netutil.XUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class DatiHistoryFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * STATE_REFRESH makes the next successful response replace the whole list, and STATE_LOADMORE
     * makes it append, so every caller sets this before calling initData.
     */
    private int refreshState = Constants.RefreshState.STATE_REFRESH;// 上拉下拉

    @BindView(R.id.myListView)
    MyListView myListView;

    @BindView(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * Page number sent with the next request; it starts at 1 and grows by one after each
     * successful response, so once page 1 has loaded it holds 2, the page a pull-up will ask for.
     */
    private int currentPage = 1;
    private ItemDaTiAdapter<AnswerRecordEntity> adapter;

    private View view;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the bound view
     * fields.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zuji_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user no request is sent and the list keeps whatever it already shows.
        if (ToolApplication.checkUserLogin()) {
            // Each resume reloads from page one in replace mode, so pages added by pull-up are
            // dropped when the user returns to this screen.
            currentPage = 1;
            refreshState = Constants.RefreshState.STATE_REFRESH;
            initData();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted MainSendEvent; only the message "1"
     * acts here, while the browsing-history fragment acts on "2", so the string picks which
     * history gets the clear dialog.
     */
    public void onEventMainThread(MainSendEvent mainSendEvent) {
        if (null != mainSendEvent) {
            if ("1".equals(mainSendEvent.getStringMsgData())) {
                final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shanchu, null);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_shanchu, null);
                dlg.setView(dialogView);
                dlg.show();
                // The title and buttons below are looked up in this view, the one set as the
                // window's content, so the listeners attach to the controls the user sees.
                dlg.getWindow().setContentView(view);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView quxiaoButton = (TextView) view.findViewById(R.id.quxiao);
                TextView confirmButton = (TextView) view.findViewById(R.id.queding);
                title.setText("确定清空答题足迹？");
                quxiaoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request starts, so it closes whatever
                        // the result of delete.
                        dlg.dismiss();
                        delete();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    private void initEvent() {
        // PULL_FROM_END enables only the pull-up gesture, so the gesture loads more pages, and
        // reloads from page one come from onResume and delete.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        myListView.setAdapter(adapter = new ItemDaTiAdapter(getActivity()));
    }

    /**
     * Posts the user id to the clear endpoint; on code "200" it switches to replace mode at page
     * one and reloads, so the list is replaced by what the server now returns, and the server
     * message is toasted whatever the code.
     */
    private void delete() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", ToolApplication.getLoginUserId());
        XUtil.Post(Urls.ANSWERRECORDDELETE, stringObjectHashMap, new MyCallBack<NetCodeEntity<String>>() {
            @Override
            public void onSuccess(NetCodeEntity<String> result) {
                super.onSuccess(result);
                // unbind in onDestroyView nulls this field, so a response that arrives after the
                // view is gone returns here before touching released views.
                if (mPullToRefreshScrollView == null) return;
                if ("200".equals(result.getCode())) {
                    refreshState = Constants.RefreshState.STATE_REFRESH;
                    currentPage = 1;
                    initData();
                }
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                // Ends the pull indicator on both the success and failure codes.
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
        map.put("uid", ToolApplication.getLoginUserId());
        XUtil.Post(Urls.ANSWERRECORD, map, new MyCallBack<NetCodeEntity<List<AnswerRecordEntity>>>() {
            @Override
            public void onSuccess(NetCodeEntity<List<AnswerRecordEntity>> result) {
                super.onSuccess(result);
                if (mPullToRefreshScrollView == null) return;
                // For any code other than "200" the list and currentPage stay as they were, so the
                // next pull asks for the same page again.
                if (result.getCode().equals("200")) {
                    if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                        //重新加载
                        adapter.addendData(result.getData(), true);
                    } else {
                        //新数据第一条标题与最后一条相同时去掉
                        if (adapter.getCount() > 0) {
                            // Only the first new record is checked against the last shown one, and
                            // it is dropped when the titles match; for example, if the list ends
                            // with "Quiz A" and the page brings ["Quiz A", "Quiz B"], only "Quiz
                            // B" is appended.
                            if (result.getData().size() > 0 && result.getData().get(0).getTitle().equals(adapter.getAdapterData().get(adapter.getCount() - 1).getTitle())) {
                                result.getData().remove(0);
                            }
                        }
                        //加载更多
                        adapter.addendData(result.getData(), false);
                    }
                    adapter.updateAdapter();
                    // Advanced only after data is accepted; after a pull-up that fetched page 2,
                    // it becomes 3.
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
        // Same reset as onResume: page one in replace mode.
        currentPage = 1;
        refreshState = Constants.RefreshState.STATE_REFRESH;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // currentPage is left alone because it already holds the next page to fetch.
        refreshState = Constants.RefreshState.STATE_LOADMORE;
        initData();
    }

}
