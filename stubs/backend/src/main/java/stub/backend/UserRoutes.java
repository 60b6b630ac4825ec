// Stand-in for the shop's backend: accounts (sms code, register, login, find password, third-party login, profile).
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * Answers the account routes from the in-memory Store. A code request saves a six-digit code per
 * phone and hands it back in the reply. Register, find password and phone binding each use that
 * code through codeOk, which removes it on a match. New users come from newUser, get an id from
 * Store.add, and every reply carries a Store.view copy. GetUserInfo fills absent counters with "0"
 * and counts fans up to three invite levels through level, which follows each user's inviter
 * phone. Platform logins map "type:uid" to a user id in platformUsers.
 */
class UserRoutes extends Routes {

    private static final String[] COUNTS = {"coupons", "redPackets", "waitPayOrderCount", "waitDispatchOrderCount",
            "waitReceiveOrderCount", "waitCommentOrderCount"};
    private final Random random = new Random();

    @Override
    void register(ShopBackend b) {
        Store s = b.store();
        // useType: 1 register / new phone (must be free), 2 bind or current phone, 3 pay password; no sms is sent
        b.on("AppData/User/GetVerficationCode.aspx", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            if ("1".equals(r.p("useType")) && s.byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            s.codes.put(mobile, code);
            JSONObject o = ok("验证码已发送", code);
            o.put("data", code);
            return o;
        });
        // password: SZWUtils.getMd5Pwd(plain), stored as sent; nickname: URL-encoded by the app, stored as sent
        b.on("AppData/User/RegisterAccount.aspx", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1\\d{10}") || r.p("password").isEmpty() || r.p("nickname").isEmpty()) {
                return fail("请填写完整的注册信息");
            }
            if (s.byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!codeOk(s, mobile, r.p("verificationCode"))) {
                return fail("验证码错误");
            }
            JSONObject u = s.add(newUser(mobile, r.p("password"), r.p("nickname"), r.p("recommend")));
            if (!r.p("uid").isEmpty()) {
                s.platformUsers.put(r.p("type") + ":" + r.p("uid"), u.getString("id"));
            }
            return ok("注册成功", Store.view(u));
        });
        b.on("AppData/User/Login.aspx", r -> {
            JSONObject u = s.byMobile(r.p("mobile"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (u.getString("password").isEmpty() || !u.getString("password").equals(r.p("password"))) {
                return fail("密码错误");
            }
            return ok("登录成功", Store.view(u));
        });
        b.on("AppData/User/FindPassword.aspx", r -> {
            JSONObject u = s.byMobile(r.p("mobile"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!codeOk(s, r.p("mobile"), r.p("verificationCode"))) {
                return fail("验证码错误");
            }
            if (r.p("password").isEmpty()) {
                return fail("请输入新密码");
            }
            u.put("password", r.p("password"));
            return ok("密码已重置", "");
        });
        b.on("AppData/User/GetUserInfo.aspx", r -> {
            JSONObject u = s.users.get(r.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            JSONObject v = Store.view(u);
            for (String k : COUNTS) {
                v.putIfAbsent(k, "0");
            }
            int[] fans = new int[4];
            for (JSONObject f : s.users.values()) {
                fans[level(s, f, u.getString("mobile"))]++;
            }
            v.put("firstFansCount", String.valueOf(fans[1]));
            v.put("secondFansCount", String.valueOf(fans[2]));
            v.put("thirdFansCount", String.valueOf(fans[3]));
            v.put("myFansCount", String.valueOf(fans[1]));
            return ok("", v);
        });
        // type: 0 WeChat, 1 QQ, 2 Weibo; an unbound uid answers info.id "0"
        b.on("AppData/NewAPI/UnionLogin.aspx", r -> {
            String id = s.platformUsers.get(r.p("type") + ":" + r.p("uid"));
            if (id == null) {
                JSONObject none = new JSONObject();
                none.put("id", "0");
                return ok("未绑定手机号", none);
            }
            return ok("登录成功", Store.view(s.users.get(id)));
        });
        // binds the platform account to the phone's user, making one (no password) when the phone is new
        b.on("AppData/NewAPI/BoundPhone.aspx", r -> {
            String mobile = r.p("mobile");
            if (r.p("uid").isEmpty() || !mobile.matches("1\\d{10}")) {
                return fail("参数错误");
            }
            if (!codeOk(s, mobile, r.p("verificationCode"))) {
                return fail("验证码错误");
            }
            JSONObject u = s.byMobile(mobile);
            if (u == null) {
                u = s.add(newUser(mobile, "", mobile, ""));
            }
            s.platformUsers.put(r.p("type") + ":" + r.p("uid"), u.getString("id"));
            return ok("绑定成功", Store.view(u));
        });
    }

    private static JSONObject newUser(String mobile, String password, String name, String inviter) {
        JSONObject u = new JSONObject();
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("name", name);
        u.put("image", "");
        u.put("gender", "");
        u.put("balance", "0");
        u.put("scores", "0");
        u.put("isVIP", "0");
        u.put("isPush", "1");
        u.put("inviter", inviter);
        u.put("qrCode", "");
        return u;
    }

    /** Accepts the last code sent to the phone, once. */
    private static boolean codeOk(Store s, String mobile, String code) {
        return !code.isEmpty() && s.codes.remove(mobile, code);
    }

    /** 1, 2 or 3 when u was invited by mobile directly, through one or through two others; else 0. */
    static int level(Store s, JSONObject u, String mobile) {
        for (int l = 1; l <= 3 && u != null; l++) {
            String inviter = u.getString("inviter");
            if (inviter == null || inviter.isEmpty()) {
                return 0;
            }
            if (inviter.equals(mobile)) {
                return l;
            }
            u = s.byMobile(inviter);
        }
        return 0;
    }
}
