package com.dordanor.fenxiao.fagment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.Post;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 资讯: the news of the distribution server, each with its title, time and text. */
public class NewsDetailFragment extends Fragment {
    private static final String[] KEYS = {"title", "time", "content"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fenxiao_list, container, false);
        ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.fenxiao_tab_news);
        final ListView lv = (ListView) v.findViewById(R.id.lv);
        Post.send(getActivity(), Consts.NEWS_LIST, new HashMap<String, String>(), new Post.Ok() {
            @Override
            public void on(JSONObject reply) {
                List<Map<String, String>> rows = new ArrayList<>();
                JSONArray info = reply.optJSONArray("info");
                for (int i = 0; info != null && i < info.length(); i++) {
                    Map<String, String> row = new HashMap<>();
                    for (String k : KEYS) {
                        row.put(k, info.optJSONObject(i).optString(k));
                    }
                    rows.add(row);
                }
                lv.setAdapter(new SimpleAdapter(lv.getContext(), rows, R.layout.item_fenxiao_news, KEYS,
                        new int[] {R.id.tv_name, R.id.tv_time, R.id.tv_content}));
            }
        });
        return v;
    }
}
