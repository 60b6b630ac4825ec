/*
 * A fragment that shows a banner pager and a paged list of AwardBean records in an XListView
 * through TuigGungAdapter. Both loads start in onCreateView: the banners are filled once from
 * Consts.BANNER, and the records come from Consts.AWARD_LIST for the current page and are appended
 * to the list shared with the adapter. Pull-to-refresh resets to page 1 and empties the list
 * before loading, and load-more moves to the next page and appends. Each record load first
 * refreshes the shared ConstantValues.UserId.
 */
package com.dordanor.fenxiao.fagment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.fenxiao.adapter.TuigGungAdapter;
import com.dordanor.fenxiao.bean.AwardBean;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.Post;
import com.dordanor.fenxiao.utils.Utils;
import com.dordanor.fenxiao.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 首页: the banner pictures and my reward records. The signed-in user is the distributor. */
public class MainFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * These image views are built from the banner reply, and the pager adapter serves them by
     * position.
     */
    private final List<ImageView> banners = new ArrayList<>();
    /**
     * The adapter holds this same list, so rows appear by adding here and then calling
     * notifyDataSetChanged.
     */
    private final List<AwardBean> list = new ArrayList<>();
    private ViewPager vp_banner;
    private XListView lv;
    private TuigGungAdapter adapter;
    /**
     * The page number sent with each record request. It starts at 1 and only increases until a
     * refresh resets it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fenxiao_main, container, false);
        vp_banner = (ViewPager) v.findViewById(R.id.vp_banner);
        lv = (XListView) v.findViewById(R.id.lv);
        adapter = new TuigGungAdapter(getActivity(), list);
        lv.setAdapter(adapter);
        lv.setXListViewListener(this);
        loadBanner();
        loadAwards();
        return v;
    }

    private void loadBanner() {
        Post.send(getActivity(), Consts.BANNER, new HashMap<String, String>(), new Post.Ok() {
            @Override
            public void on(JSONObject reply) {
                JSONArray info = reply.optJSONArray("info");
                // A missing info array ends the loop at once, and the pager then gets an adapter
                // with zero pages.
                for (int i = 0; info != null && i < info.length(); i++) {
                    ImageView iv = new ImageView(vp_banner.getContext());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each image value is appended to Consts.URL to form the address that
                    // ImageLoader loads into the view.
                    ImageLoader.getInstance().displayImage(Consts.URL + info.optJSONObject(i).optString("image"), iv);
                    banners.add(iv);
                }
                // The adapter is set only after every view has been built, so getCount reports the
                // full reply.
                vp_banner.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return banners.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object o) {
                        // The pages are the ImageView objects themselves, so a view matches the
                        // object returned by instantiateItem.
                        return view == o;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        container.addView(banners.get(position));
                        return banners.get(position);
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object o) {
                        container.removeView((View) o);
                    }
                });
            }
        });
    }

    private void loadAwards() {
        ConstantValues.UserId = ToolApplication.getLoginUserId();
        Map<String, String> map = new HashMap<>();
        map.put("userid", ConstantValues.UserId);
        map.put("page", page + "");
        Post.send(getActivity(), Consts.AWARD_LIST, map, new Post.Ok() {
            @Override
            public void on(JSONObject reply) {
                // The info value is read as a string and parsed into a list of AwardBean.
                List<AwardBean> l = new Gson().fromJson(reply.optString("info"), new TypeToken<List<AwardBean>>() {
                }.getType());
                // An empty page triggers the no-data toast, both on the first page and on a
                // load-more past the end. The page counter has already advanced by then.
                if (l.isEmpty()) {
                    Utils.toast(lv.getContext(), "暂无数据");
                }
                list.addAll(l);
                adapter.notifyDataSetChanged();
            }
        });
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime(Utils.getCurrentHour());
    }

    @Override
    public void onRefresh() {
        // Clearing before the load keeps refreshed rows from being appended after the old ones,
        // and the notify empties the list on screen at once.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        loadAwards();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the first load-more asks for page 2.
        page++;
        loadAwards();
    }
}
