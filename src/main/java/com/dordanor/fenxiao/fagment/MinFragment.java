/*
 * A fragment that shows the user's name, grade and balance, loaded from Consts.USER_INFO into the
 * info object, and opens other screens from five rows. The info object starts empty and is
 * replaced by the reply's info, so a row clicked before the reply arrives passes empty strings.
 * The withdraw row is started for a result, and a result code of 1 reloads the info so the balance
 * is current.
 */
package com.dordanor.fenxiao.fagment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.fenxiao.activity.JinJiActivity;
import com.dordanor.fenxiao.activity.MyInfoActivity;
import com.dordanor.fenxiao.activity.TiXainPageActivity;
import com.dordanor.fenxiao.activity.TiXianActivity;
import com.dordanor.fenxiao.activity.TuigGungActivity;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.dordanor.fenxiao.utils.Consts;
import com.dordanor.fenxiao.utils.Post;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 我的: my balance and grade; opens my info, withdraw and the three record lists. */
public class MinFragment extends Fragment implements View.OnClickListener {
    /**
     * These keys are copied unchanged from info into the intent for MyInfoActivity, under the same
     * names.
     */
    private static final String[] INFO_KEYS = {"account", "name", "cardNumber", "bankName", "bankUserName", "bankCard", "recommend"};
    private TextView tv_name, tv_grade, tv_money;
    /**
     * It starts as an empty object, so optString returns empty strings until loading finishes.
     */
    private JSONObject info = new JSONObject();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fenxiao_mine, container, false);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_grade = (TextView) v.findViewById(R.id.tv_grade);
        tv_money = (TextView) v.findViewById(R.id.tv_money);
        // All five rows share this fragment as their listener, and onClick tells them apart by id.
        for (int id : new int[] {R.id.rl_info, R.id.rl_tixian, R.id.rl_tixian_list, R.id.rl_jinji, R.id.rl_tuiguang}) {
            v.findViewById(id).setOnClickListener(this);
        }
        loadInfo();
        return v;
    }

    private void loadInfo() {
        // This refreshes the shared ConstantValues.UserId that other screens, such as
        // ChangePasswordActivity, read.
        ConstantValues.UserId = ToolApplication.getLoginUserId();
        Map<String, String> map = new HashMap<>();
        map.put("userid", ConstantValues.UserId);
        Post.send(getActivity(), Consts.USER_INFO, map, new Post.Ok() {
            @Override
            public void on(JSONObject reply) {
                // The whole object is replaced. Every field is later read with optString, so a
                // missing key shows as empty text.
                info = reply.optJSONObject("info");
                tv_name.setText(info.optString("name"));
                tv_grade.setText(info.optString("grade"));
                // The balance gets a yen sign, e.g. money 100 shows ¥100.
                tv_money.setText("\u00A5" + info.optString("money"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_info:
                Intent i = new Intent(getActivity(), MyInfoActivity.class);
                for (String k : INFO_KEYS) {
                    i.putExtra(k, info.optString(k));
                }
                startActivity(i);
                break;
            case R.id.rl_tixian:
                // The withdraw screen gets the fields under its own keys: bankUserName is sent as
                // name and money as price.
                Intent t = new Intent(getActivity(), TiXainPageActivity.class);
                t.putExtra("bankName", info.optString("bankName"));
                t.putExtra("bankCard", info.optString("bankCard"));
                t.putExtra("name", info.optString("bankUserName"));
                t.putExtra("price", info.optString("money"));
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(t, 1);
                break;
            case R.id.rl_tixian_list:
                startActivity(new Intent(getActivity(), TiXianActivity.class));
                break;
            case R.id.rl_jinji:
                startActivity(new Intent(getActivity(), JinJiActivity.class));
                break;
            case R.id.rl_tuiguang:
                startActivity(new Intent(getActivity(), TuigGungActivity.class));
                break;
        }
    }

    /** The withdraw screen answers 1 when the money went out: show the new balance. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 1. RESULT_OK is -1, so a screen that
        // returns RESULT_OK does not trigger the reload.
        if (requestCode == 1 && resultCode == 1) {
            loadInfo();
        }
    }
}
