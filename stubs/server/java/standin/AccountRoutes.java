/* Stand-in backend, account area: SMS code, login by code or WeChat, binding a phone, register, passwords, real name, the user's data. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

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
            if (user == null) user = newUser(s, mobile, "用户" + mobile.substring(7));
            user.put("client_id", req.param("client_id"));
            return Answer.ok(null)
                    .fluentPut("access_token", s.newToken(user.getIntValue("id")))
                    .fluentPut("nick_name", user.getString("nick_name"))
                    .fluentPut("avatar", user.getString("avatar"))
                    .fluentPut("mobile", user.getString("mobile"));
        });

        // The caller's user, with the token it came with (the app keeps data.token as its access_token).
        r.add(Router.APP, "GET", "user", req -> Answer.ok(userData(req.needUser(), req.param("access_token"))));

        // WeChat's sign-in service: a code stands for the WeChat user who gave it, so the same code gives the same openid.
        r.add(WX, "GET", "sns/oauth2/access_token", req -> {
            // This stub ignores appid, secret and grant_type and takes any non-empty code any
            // number of times. WeChat's service checks the app's credentials and takes each code
            // only once, within a few minutes.
            String code = req.param("code");
            if (code == null || code.isEmpty()) return new JSONObject().fluentPut("errcode", 40029).fluentPut("errmsg", "invalid code");
            String openid = "o" + UUID.nameUUIDFromBytes(State.utf8(code)).toString().replace("-", "").substring(0, 16);
            String token = UUID.randomUUID().toString().replace("-", "");
            s.list("wx_tokens").add(new JSONObject().fluentPut("token", token).fluentPut("openid", openid));
            return new JSONObject(true).fluentPut("access_token", token).fluentPut("expires_in", 7200)
                    .fluentPut("openid", openid).fluentPut("unionid", "u" + openid.substring(1)).fluentPut("scope", "snsapi_userinfo");
        });
        r.add(WX, "GET", "sns/userinfo", req -> {
            JSONObject t = s.find("wx_tokens", "token", req.param("access_token"));
            String openid = req.param("openid");
            if (t == null || !t.getString("openid").equals(openid)) return new JSONObject().fluentPut("errcode", 40001).fluentPut("errmsg", "invalid credential");
            // The profile here is fixed apart from the openid: sex 1, an empty headimgurl and a
            // set province, city and country. WeChat answers with the user's own profile,
            // including a privilege list that this stub leaves out.
            return new JSONObject(true).fluentPut("openid", openid).fluentPut("nickname", "微信用户" + openid.substring(1, 5)).fluentPut("sex", 1)
                    .fluentPut("headimgurl", "").fluentPut("province", "广东").fluentPut("city", "深圳").fluentPut("country", "中国")
                    .fluentPut("unionid", "u" + openid.substring(1));
        });

        // Logs in the WeChat user of that openid; one seen for the first time gets a new user with no phone.
        r.add(Router.APP, "POST", "wechat-login", req -> {
            String openid = req.param("openid");
            if (openid == null || openid.isEmpty()) return Answer.fail(1, "微信授权失败");
            JSONObject user = s.find("users", "openid", openid);
            if (user == null) {
                user = newUser(s, null, req.param("nickname")).fluentPut("avatar", req.param("headimgurl")).fluentPut("gender", req.param("sex"))
                        .fluentPut("openid", openid).fluentPut("unionid", req.param("unionid")).fluentPut("province", req.param("province"))
                        .fluentPut("city", req.param("city")).fluentPut("country", req.param("country"));
            }
            user.put("client_id", req.param("client_id"));
            return Answer.ok(null).fluentPut("id", user.getIntValue("id")).fluentPut("access_token", s.newToken(user.getIntValue("id")))
                    .fluentPut("nick_name", user.getString("nick_name")).fluentPut("avatar", user.getString("avatar"))
                    .fluentPut("mobile", user.getString("mobile"));
        });

        // Binds a phone: the token's user with the code sent to it (error dialect, GET), or the user bind_id with a password (status dialect, POST).
        Router.Route bindMobile = req -> {
            if (req.param("mobi") != null) {
                String fault = checkCode(s, req.param("mobi"), req.param("code"));
                if (fault == null) fault = checkPasswords(req.param("password"), req.param("confirm_password"));
                JSONObject user = s.find("users", "id", req.param("bind_id"));
                if (fault == null && user == null) fault = "用户不存在";
                if (fault == null) fault = phoneTaken(s, req.param("mobi"), user);
                if (fault != null) return Answer.statusFail(1, fault);
                user.fluentPut("mobile", req.param("mobi")).put("password", req.param("password"));
                return Answer.statusOk(null);
            }
            JSONObject user = req.needUser();
            String fault = checkCode(s, req.param("mobile"), req.param("sms_code"));
            if (fault == null) fault = phoneTaken(s, req.param("mobile"), user);
            if (fault != null) return Answer.fail(1, fault);
            user.put("mobile", req.param("mobile"));
            return Answer.ok(null);
        };
        r.add(Router.APP, "GET", "bind-mobile", bindMobile);
        r.add(Router.APP, "POST", "bind-mobile", bindMobile);

        r.add(Router.APP, "POST", "api/user/register/account", req -> {
            String mobi = req.param("mobi");
            String fault = checkCode(s, mobi, req.param("code"));
            if (fault == null) fault = checkPasswords(req.param("password"), req.param("confirm_password"));
            if (fault == null && s.find("users", "mobile", mobi) != null) fault = "该手机号已注册";
            if (fault != null) return Answer.statusFail(1, fault);
            newUser(s, mobi, "用户" + mobi.substring(7)).put("password", req.param("password"));
            return Answer.statusOk(null);
        });

        r.add(Router.APP, "POST", "api/forget/mobi", req -> {
            String fault = checkCode(s, req.param("mobi"), req.param("code"));
            if (fault == null) fault = checkPasswords(req.param("password"), req.param("confirm_password"));
            JSONObject user = s.find("users", "mobile", req.param("mobi"));
            if (fault == null && user == null) fault = "该手机号未注册";
            if (fault != null) return Answer.statusFail(1, fault);
            user.put("password", req.param("password"));
            return Answer.statusOk(null);
        });

        // act=password / pay_password: the new one twice, and the old one when there is one.
        r.add(Router.APP, "POST", "api/user/info/save", req -> {
            JSONObject user = req.needUser();
            boolean pay = "pay_password".equals(req.param("act"));
            String key = pay ? "pay_password" : "password";
            String value = req.param(pay ? "pay_password" : "new_password");
            String old = user.getString(key);
            String fault = checkPasswords(value, req.param("confirm_password"));
            if (fault == null && pay && !value.matches("\\d{6}")) fault = "支付密码为6位数字";
            if (fault == null && old != null && !old.equals(req.param("old_password"))) fault = pay ? "原支付密码错误" : "原密码错误";
            if (fault != null) return Answer.statusFail(1, fault);
            user.put(key, value);
            return Answer.statusOk(null);
        });

        // Real-name application: the name, the ID number and three photos uploaded here.
        r.add("app.example", "POST", "api/user/auth/save", req -> {
            JSONObject user = req.needUser();
            String fault = null;
            for (String k : new String[]{"real_name", "cid", "cid_front", "cid_background", "cid_person"}) {
                if (req.param(k) == null || req.param(k).isEmpty()) fault = "资料不完整";
                else if (k.startsWith("cid_") && s.find("uploads", "url", req.param(k)) == null) fault = "图片未上传";
            }
            if (fault == null && !req.param("cid").matches("\\d{17}[\\dXx]")) fault = "身份证号格式不正确";
            if (fault != null) return Answer.statusFail(1, fault);
            user.fluentPut("real_name", req.param("real_name")).fluentPut("cid", req.param("cid")).fluentPut("cid_front", req.param("cid_front"))
                    .fluentPut("cid_background", req.param("cid_background")).fluentPut("cid_person", req.param("cid_person")).put("auth_status", 1);
            return Answer.statusOk(null);
        });
    }

    static final String WX = "api.weixin.qq.com";

    static JSONObject newUser(State s, String mobile, String nickName) {
        JSONObject user = new JSONObject(true)
                .fluentPut("id", s.nextId("users"))
                .fluentPut("mobile", mobile)
                .fluentPut("nick_name", nickName)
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
        return user;
    }

    /** Null when the code is the one last sent to the phone (then used up), else what is wrong. */
    static String checkCode(State s, String mobile, String code) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return "手机号格式不正确";
        if (code == null || !code.equals(s.smsOutbox.get(mobile))) return "验证码错误";
        s.smsOutbox.remove(mobile);
        return null;
    }

    static String checkPasswords(String password, String confirm) {
        if (password == null || password.isEmpty()) return "请输入密码";
        return password.equals(confirm) ? null : "两次密码不一致";
    }

    static String phoneTaken(State s, String mobile, JSONObject user) {
        JSONObject owner = s.find("users", "mobile", mobile);
        return owner != null && owner != user ? "该手机号已被其他账号使用" : null;
    }

    /** The user as UserInfoBean.DataBean reads it: every field but the passwords, plus the token. */
    static JSONObject userData(JSONObject user, String token) {
        JSONObject data = new JSONObject(true);
        data.putAll(user);
        data.remove("pay_password");
        data.remove("password");
        data.remove("client_id");
        return data.fluentPut("token", token);
    }
}
