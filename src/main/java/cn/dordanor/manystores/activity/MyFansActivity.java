/*
 * Supplies the title, endpoint and per-row mapping for the fans list to the record-list base
 * class. Each fan's URL-encoded name is decoded for the title, the level becomes the value text,
 * and the phone goes in the time slot.
 */
package cn.dordanor.manystores.activity;

import cn.dordanor.manystores.utils.Consts;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的粉丝：昵称、级别、手机号
 */
public class MyFansActivity extends TiXianRecordActivity {

    @Override
    protected String title() {
        return "我的粉丝";
    }

    @Override
    protected String url() {
        return Consts.FANS;
    }

    @Override
    protected Map<String, String> row(JSONObject o) {
        Map<String, String> row = new HashMap<String, String>();
        try {
            // Names arrive URL-encoded and are decoded as UTF-8. If decoding is unsupported, the
            // raw name is shown.
            row.put("title", URLDecoder.decode(o.optString("name"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            row.put("title", o.optString("name"));
        }
        // Level 2, for example, becomes "2级粉丝".
        row.put("value", o.optString("level") + "级粉丝");
        row.put("time", o.optString("phone"));
        return row;
    }
}
