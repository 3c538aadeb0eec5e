/* Stand-in backend, account area: SMS code, login by code, the user's data. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class AccountRoutes {
    private static final Random RANDOM = new Random();

    public static void register(Router r, State s) {
        // Sends a 4-digit code (the app's code entry takes 4) to the outbox of the phone.
        r.add(Router.APP, "GET", "sms-code", req -> {
            String mobile = req.param("mobile") != null ? req.param("mobile") : req.param("mobi");
            if (mobile == null || !mobile.matches("1\\d{10}")) return Answer.fail(1, "手机号格式不正确");
            s.smsOutbox.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
            return Answer.ok(null).fluentPut("message", "验证码已发送");
        });

        // Logs in with the code sent to the phone; a phone seen for the first time gets a new user (no birthday yet).
        r.add(Router.APP, "POST", "login", req -> {
            String mobile = req.param("mobile");
            String code = req.param("sms_code");
            if (mobile == null || code == null || !code.equals(s.smsOutbox.get(mobile))) {
                return Answer.fail(1, "验证码错误");
            }
            s.smsOutbox.remove(mobile);
            JSONObject user = s.find("users", "mobile", mobile);
            if (user == null) {
                user = new JSONObject(true)
                        .fluentPut("id", s.nextId("users"))
                        .fluentPut("mobile", mobile)
                        .fluentPut("nick_name", "用户" + mobile.substring(7))
                        .fluentPut("avatar", "")
                        .fluentPut("gender", "0")
                        .fluentPut("balance", "0.00")
                        .fluentPut("score", 0)
                        .fluentPut("status", 1)
                        .fluentPut("like_num", 0)
                        .fluentPut("collect_num", 0)
                        .fluentPut("is_expert", 0)
                        .fluentPut("create_time", System.currentTimeMillis() / 1000);
                s.list("users").add(user);
            }
            user.put("client_id", req.param("client_id"));
            return Answer.ok(null)
                    .fluentPut("access_token", s.newToken(user.getIntValue("id")))
                    .fluentPut("nick_name", user.getString("nick_name"))
                    .fluentPut("avatar", user.getString("avatar"))
                    .fluentPut("mobile", user.getString("mobile"));
        });

        // The caller's user, with the token it came with (the app keeps data.token as its access_token).
        r.add(Router.APP, "GET", "user", req -> Answer.ok(userData(req.needUser(), req.param("access_token"))));
    }

    /** The user as UserInfoBean.DataBean reads it: every field but the pay password, plus the token. */
    static JSONObject userData(JSONObject user, String token) {
        JSONObject data = new JSONObject(true);
        data.putAll(user);
        data.remove("pay_password");
        data.remove("client_id");
        return data.fluentPut("token", token);
    }
}
