// Stand-in for the shop's backend: account and wallet (settings, phone, passwords, pay password, balance, withdrawals, distribution, messages).
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AccountRoutes extends Routes {

    private static final int PAGE = 10;
    /** balance (recordType 1) and commission (2) records: userId, recordType, money, remark, addTime; newest last */
    private final List<JSONObject> records = new ArrayList<>();
    /** withdrawals: userId, applyMoney, state, addTime, bank fields */
    private final List<JSONObject> withdrawals = new ArrayList<>();
    /** messages for every user: id, type (1 system, 2 promotion), title, content, addTime */
    private final List<JSONObject> messages = new ArrayList<>();
    /** userId + ":" + message id */
    private final Set<String> read = new HashSet<>();

    @Override
    void register(ShopBackend b) {
        Store s = b.store();
        JSONObject seed = s.seed.getJSONObject("account");
        String limit = seed.getString("limitMoney");
        for (Object o : seed.getJSONArray("records")) {
            records.add((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("messages")) {
            messages.add((JSONObject) o);
        }
        JSONObject sell = seed.getJSONObject("sellMoney");

        // isPush "1" accepts push; the profile reads "1"/"2"
        b.on("AppData/Me/isAcceptPush.aspx", r -> {
            JSONObject u = s.users.get(r.p("userid"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.put("isPush", "1".equals(r.p("isPush")) ? "1" : "2");
            return ok("设置成功", "");
        });
        b.on("AppData/User/UpdatePassword.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null || !u.getString("password").equals(r.p("oldPassword"))) {
                return fail("原密码错误");
            }
            u.put("password", r.p("newPassword"));
            return ok("密码已修改", "");
        });
        b.on("AppData/Me/ModifyPhone.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            String phone = r.p("newPhone");
            if (u == null || !u.getString("mobile").equals(r.p("oldPhone")) || !u.getString("password").equals(r.p("loginPwd"))) {
                return fail("登录密码错误");
            }
            if (!phone.matches("1\\d{10}") || s.byMobile(phone) != null) {
                return fail("该手机号不可用");
            }
            if (!s.codes.remove(phone, r.p("verificationCode"))) {
                return fail("验证码错误");
            }
            u.put("mobile", phone);
            return ok("手机号已修改", "");
        });

        // the newer interfaces answer code/data/message
        b.on("AppData/NewAPI/IsSetPayPwd.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            return u == null ? code(400, "用户不存在", null) : code(200, "", u.containsKey("payPwd") ? "1" : "0");
        });
        // checks the pay-password sms code, leaving it for SetPayPwd
        b.on("AppData/NewAPI/PayPwdCodeVerify.aspx", r -> {
            boolean good = !r.p("code").isEmpty() && r.p("code").equals(s.codes.get(r.p("phone")));
            return code(200, good ? "" : "验证码错误", good ? "1" : "0");
        });
        b.on("AppData/NewAPI/SetPayPwd.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null || !s.codes.remove(u.getString("mobile"), r.p("code"))) {
                return code(400, "验证码错误", null);
            }
            return setPayPwd(u, r.p("payPwd"));
        });
        b.on("AppData/NewAPI/ChangePayPwd.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null || !r.p("oldPayPwd").equals(u.getString("payPwd"))) {
                return code(400, "原支付密码错误", null);
            }
            return setPayPwd(u, r.p("payPwd"));
        });
        b.on("AppData/NewAPI/Logout.aspx", r ->
                s.users.containsKey(r.p("userId")) ? code(200, "已退出", null) : code(400, "用户不存在", null));
        b.on("AppData/NewAPI/RongToken.aspx", r ->
                s.users.containsKey(r.p("userId")) ? code(200, "", "token-" + r.p("userId")) : code(400, "用户不存在", null));

        b.on("AppData/Me/MyBalance.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            JSONObject info = new JSONObject();
            info.put("balance", u.getString("balance"));
            info.put("limitMoney", limit);
            return ok("", info);
        });
        // a withdrawal lowers the balance at once and is recorded as pending
        b.on("AppData/Me/ApplyMoney.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!r.p("applyMoney").matches("\\d+(\\.\\d{1,2})?")) {
                return fail("请输入正确的金额");
            }
            BigDecimal money = new BigDecimal(r.p("applyMoney"));
            BigDecimal balance = new BigDecimal(u.getString("balance"));
            if (money.compareTo(new BigDecimal(limit)) < 0) {
                return fail("最低提现" + limit + "元");
            }
            if (money.compareTo(balance) > 0) {
                return fail("余额不足");
            }
            u.put("balance", balance.subtract(money).setScale(2).toPlainString());
            JSONObject w = new JSONObject();
            w.put("userId", u.getString("id"));
            w.put("applyMoney", money.setScale(2).toPlainString());
            w.put("state", "审核中");
            w.put("addTime", now());
            for (String k : new String[]{"bankCardNum", "userName", "bankName", "bankAddress", "userPhone"}) {
                w.put(k, r.p(k));
            }
            withdrawals.add(w);
            records.add(record(u.getString("id"), "1", "-" + w.getString("applyMoney"), "提现"));
            return ok("提现申请已提交", "");
        });
        b.on("AppData/Me/ApplyMoneyRecord.aspx", r -> ok("", newestFirst(withdrawals, r.p("userId"), null)));
        b.on("AppData/Me/BalanceRecord.aspx", r -> {
            List<JSONObject> all = newestFirst(records, r.p("userId"), r.p("recordType"));
            return ok("", page(all, r.p("page")));
        });
        b.on("AppData/Me/RetailMoney.aspx", r -> {
            if (!s.users.containsKey(r.p("userId"))) {
                return fail("用户不存在");
            }
            BigDecimal dividend = BigDecimal.ZERO.setScale(2);
            for (JSONObject rec : newestFirst(records, r.p("userId"), "2")) {
                dividend = dividend.add(new BigDecimal(rec.getString("money")));
            }
            JSONObject info = new JSONObject();
            info.put("sellMoney", sell.getString(r.p("userId")) == null ? "0.00" : sell.getString(r.p("userId")));
            info.put("dividendMoney", dividend.toPlainString());
            return ok("", info);
        });
        b.on("AppData/Me/MyFansList.aspx", r -> {
            JSONObject me = s.users.get(r.p("userId"));
            if (me == null) {
                return fail("用户不存在");
            }
            JSONArray fans = new JSONArray();
            for (JSONObject f : s.users.values()) {
                int level = UserRoutes.level(s, f, me.getString("mobile"));
                if (level > 0) {
                    JSONObject v = new JSONObject();
                    v.put("name", f.getString("name"));
                    v.put("level", String.valueOf(level));
                    v.put("phone", f.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    fans.add(v);
                }
            }
            return ok("", fans);
        });

        b.on("AppData/Main/InfoCount.aspx", r -> {
            JSONArray info = new JSONArray();
            for (String type : new String[]{"1", "2"}) {
                int unread = 0;
                for (JSONObject m : messages) {
                    if (type.equals(m.getString("type")) && !read.contains(r.p("userId") + ":" + m.getString("id"))) {
                        unread++;
                    }
                }
                JSONObject c = new JSONObject();
                c.put("type", type);
                c.put("count", String.valueOf(unread));
                info.add(c);
            }
            return ok("", info);
        });
        b.on("AppData/Main/InfoList.aspx", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                JSONObject m = messages.get(i);
                if (r.p("type").equals(m.getString("type"))) {
                    JSONObject v = (JSONObject) m.clone();
                    v.remove("content");
                    v.put("isRead", read.contains(r.p("userId") + ":" + m.getString("id")) ? "1" : "0");
                    list.add(v);
                }
            }
            return ok("", page(list, r.p("page")));
        });
        b.on("AppData/Main/Read.aspx", r -> {
            read.add(r.p("userId") + ":" + r.p("id"));
            return ok("", "");
        });
        b.on("Mobile/AboutUS.aspx", r -> ok("", seed.getString("about")));
        // the message page opened in the app's web view
        b.on("Mobile/MyMsgInfo.aspx", r -> {
            for (JSONObject m : messages) {
                if (m.getString("id").equals(r.p("id"))) {
                    return ok("", new JSONObject(true).fluentPut("title", m.getString("title"))
                            .fluentPut("addTime", m.getString("addTime")).fluentPut("content", m.getString("content")));
                }
            }
            return fail("消息不存在");
        });
        // recharge: the order to hand to the payment SDK; the balance rises when the payment is notified (not here)
        b.on("AppData/Order/AliRecharge/Signature.aspx", r -> {
            if (!s.users.containsKey(r.p("userId")) || !r.p("money").matches("\\d+(\\.\\d{1,2})?")) {
                return fail("参数错误");
            }
            JSONObject info = new JSONObject();
            info.put("payDescription", "subject=余额充值&total_fee=" + r.p("money") + "&out_trade_no=R" + System.currentTimeMillis());
            return ok("", info);
        });
    }

    private static JSONObject setPayPwd(JSONObject u, String pwd) {
        if (pwd.isEmpty()) {
            return code(400, "请输入支付密码", null);
        }
        u.put("payPwd", pwd);
        return code(200, "支付密码已设置", null);
    }

    static JSONObject code(int code, String message, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    private JSONObject record(String userId, String type, String money, String remark) {
        JSONObject rec = new JSONObject();
        rec.put("userId", userId);
        rec.put("recordType", type);
        rec.put("money", money);
        rec.put("remark", remark);
        rec.put("addTime", now());
        return rec;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> all, String userId, String recordType) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject o = all.get(i);
            if (userId.equals(o.getString("userId")) && (recordType == null || recordType.equals(o.getString("recordType")))) {
                out.add(o);
            }
        }
        return out;
    }

    /** page 1, 2, ... of PAGE items; no page means page 1 */
    private static List<JSONObject> page(List<JSONObject> all, String page) {
        int p = page.isEmpty() ? 1 : Integer.parseInt(page);
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
