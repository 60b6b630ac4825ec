// Stand-in for the distribution (fenxiao) server behind fenxiao Consts.URL: distributors are the shop's users.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class FenxiaoRoutes extends Routes {

    static final int PAGE = 10;
    private final Random random = new Random();
    /** user id -> distributor (bank data, money, grade, takeoutPass and the four record lists). */
    final Map<String, JSONObject> distributors = new HashMap<>();

    @Override
    void register(ShopBackend b) {
        Store s = b.store();
        JSONObject seed = s.seed.getJSONObject("fenxiao");
        // team members invited by phone; put aside Store.add so that new users keep their ids (2, 3, ...)
        for (Object m : seed.getJSONArray("members")) {
            s.users.put(((JSONObject) m).getString("id"), (JSONObject) m);
        }
        for (Map.Entry<String, Object> e : seed.getJSONObject("distributors").entrySet()) {
            distributors.put(e.getKey(), (JSONObject) e.getValue());
        }
        b.on("AppData/user/banner.aspx", r -> ok("", seed.getJSONArray("banners")));
        b.on("AppData/user/news.aspx", r -> ok("", seed.getJSONArray("news")));
        b.on("AppData/user/userInfor.aspx", r -> {
            JSONObject d = distributors.get(r.p("userid"));
            if (d == null) {
                return fail("请先登录");
            }
            JSONObject u = s.users.get(r.p("userid"));
            JSONObject info = new JSONObject();
            for (String k : new String[] {"cardNumber", "bankName", "bankUserName", "bankCard", "money", "grade"}) {
                info.put(k, d.getString(k));
            }
            info.put("userid", r.p("userid"));
            info.put("account", u.getString("mobile"));
            info.put("name", URLDecoder.decode(u.getString("name"), "UTF-8"));
            info.put("recommend", u.getString("inviter"));
            return ok("", info);
        });
        b.on("AppData/user/RewardRecord.aspx", r -> page(r, "awards"));
        b.on("AppData/user/Records.aspx", r -> page(r, "records"));
        b.on("AppData/user/GradeRecords.aspx", r -> page(r, "grades"));
        b.on("AppData/user/TakeoutRecords.aspx", r -> page(r, "takeouts"));
        b.on("AppData/user/Takeout.aspx", r -> {
            JSONObject d = distributors.get(r.p("userid"));
            if (d == null) {
                return fail("请先登录");
            }
            if (!d.getString("takeoutPass").equals(r.p("TakeoutPass"))) {
                return fail("提现密码错误");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(r.p("money"));
            } catch (NumberFormatException e) {
                return fail("请输入正确的提现金额");
            }
            BigDecimal balance = new BigDecimal(d.getString("money"));
            if (money.signum() <= 0 || money.compareTo(balance) > 0) {
                return fail(money.signum() <= 0 ? "请输入正确的提现金额" : "余额不足");
            }
            d.put("money", balance.subtract(money).setScale(2).toPlainString());
            JSONObject row = new JSONObject();
            row.put("money", money.setScale(2).toPlainString());
            row.put("state", "审核中");
            row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            d.getJSONArray("takeouts").add(0, row);
            return ok("提现申请已提交", "");
        });
        b.on("AppData/user/changeTakeoutPass.aspx", r -> {
            JSONObject d = distributors.get(r.p("userid"));
            if (d == null || !d.getString("takeoutPass").equals(r.p("oldPsd"))) {
                return fail("原密码错误");
            }
            d.put("takeoutPass", r.p("newPsd"));
            return ok("提现密码已修改", "");
        });
        // the login password is the shop's (StoreLoginActivity signs in), stored as SZWUtils.getMd5Pwd makes it
        b.on("AppData/user/changePsd.aspx", r -> {
            JSONObject u = s.users.get(r.p("userid"));
            if (u == null || r.p("oldPsd").isEmpty() || !u.getString("password").equals(md5Pwd(r.p("oldPsd")))) {
                return fail("原密码错误");
            }
            if (r.p("newPsd").length() < 6) {
                return fail("密码至少六位");
            }
            u.put("password", md5Pwd(r.p("newPsd")));
            return ok("登录密码已修改", "");
        });
        b.on("AppData/user/code.aspx", r -> {
            String phone = r.p("phoneNumber");
            if (s.byMobile(phone) == null) {
                return fail("该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            s.codes.put(phone, code);   // kept for forgetPsd.aspx, never sent back: no sms is sent
            return ok("验证码已发送", "");
        });
        b.on("AppData/user/forgetPsd.aspx", r -> {
            JSONObject u = s.byMobile(r.p("phoneNumber"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (r.p("code").isEmpty() || !s.codes.remove(r.p("phoneNumber"), r.p("code"))) {
                return fail("验证码错误");
            }
            if (r.p("newPsd").length() < 6) {
                return fail("密码至少六位");
            }
            u.put("password", md5Pwd(r.p("newPsd")));
            return ok("密码已重置，请重新登录", "");
        });
        // the members the user brought in (by inviter = mobile), and theirs, three levels deep
        b.on("tree.aspx", r -> {
            JSONObject u = s.users.get(r.p("userid"));
            return u == null ? fail("请先登录") : ok("", team(s, u.getString("mobile"), 1));
        });
    }

    private JSONObject page(ShopBackend.Req r, String list) {
        JSONObject d = distributors.get(r.p("userid"));
        if (d == null) {
            return fail("请先登录");
        }
        JSONArray all = d.getJSONArray(list);
        int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return ok("", new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE))));
    }

    private JSONArray team(Store s, String mobile, int level) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject u : s.users.values()) {
            if (level <= 3 && mobile.equals(u.getString("inviter"))) {
                JSONObject m = new JSONObject();
                m.put("name", URLDecoder.decode(u.getString("name"), "UTF-8"));
                JSONObject d = distributors.get(u.getString("id"));
                m.put("grade", d == null ? "会员" : d.getString("grade"));
                m.put("children", team(s, u.getString("mobile"), level + 1));
                out.add(m);
            }
        }
        return out;
    }

    /** As SZWUtils.getMd5Pwd: MD5 of the first character, the salt, then the rest. */
    static String md5Pwd(String p) throws Exception {
        return ShopBackend.md5(p.charAt(0) + ShopBackend.SALT + p.substring(1));
    }
}
