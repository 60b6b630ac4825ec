package com.dordanor.fenxiao.fagment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.Post;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 团队: the members I brought in, and theirs, as an indented tree. */
public class MyTeamFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fenxiao_list, container, false);
        ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.fenxiao_tab_team);
        final TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
        final ListView lv = (ListView) v.findViewById(R.id.lv);
        ConstantValues.UserId = ToolApplication.getLoginUserId();
        Map<String, String> map = new HashMap<>();
        map.put("userid", ConstantValues.UserId);
        Post.send(getActivity(), Consts.TUAN_DUI, map, new Post.Ok() {
            @Override
            public void on(JSONObject reply) {
                List<String> rows = new ArrayList<>();
                addMembers(reply.optJSONArray("info"), "", rows);
                tv_count.setText("团队人数: " + rows.size());
                tv_count.setVisibility(View.VISIBLE);
                lv.setAdapter(new ArrayAdapter<>(lv.getContext(), android.R.layout.simple_list_item_1, rows));
            }
        });
        return v;
    }

    private static void addMembers(JSONArray members, String indent, List<String> rows) {
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject m = members.optJSONObject(i);
            rows.add(indent + m.optString("name") + "  " + m.optString("grade"));
            addMembers(m.optJSONArray("children"), indent + "\u3000\u3000", rows);
        }
    }
}
