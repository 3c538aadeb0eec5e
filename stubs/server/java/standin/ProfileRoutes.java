/* Stand-in backend, profile area: editing the profile and the bound phone, favourites, follows, FAQ, the shop application. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

public class ProfileRoutes {
    private static final Random RANDOM = new Random();

    public static void register(Router r, State s) {
        // Edits what is sent: the birthday, nick name, avatar, gender; or, in two steps, the bound phone:
        // old_sms_code (the code sent to the current phone) gives a token, then mobile + sms_code + token change it.
        r.add(Router.APP, "PUT", "profile", req -> {
            JSONObject user = req.needUser();
            if (req.param("old_sms_code") != null) {
                String fault = AccountRoutes.checkCode(s, user.getString("mobile"), req.param("old_sms_code"));
                if (fault != null) return Answer.fail(1, fault);
                String token = UUID.randomUUID().toString().replace("-", "");
                s.list("phone_changes").add(new JSONObject().fluentPut("token", token).fluentPut("user_id", user.get("id")));
                return Answer.ok(new JSONObject().fluentPut("token", token));
            }
            if (req.param("mobile") != null) {
                JSONObject change = s.find("phone_changes", "token", req.param("token"));
                String fault = change == null || !change.getString("user_id").equals(user.getString("id")) ? "请先验证原手机号"
                        : AccountRoutes.checkCode(s, req.param("mobile"), req.param("sms_code"));
                if (fault == null) fault = AccountRoutes.phoneTaken(s, req.param("mobile"), user);
                if (fault != null) return Answer.fail(1, fault);
                s.list("phone_changes").remove(change);
                user.put("mobile", req.param("mobile"));
                return Answer.ok(null);
            }
            String birthday = req.param("birthday");
            if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return Answer.fail(1, "生日格式不正确");
            if (req.param("gender") != null && !req.param("gender").matches("[012]")) return Answer.fail(1, "性别不正确");
            if ("".equals(req.param("nick_name"))) return Answer.fail(1, "昵称不能为空");
            for (String k : new String[]{"nick_name", "avatar", "gender", "birthday"}) {
                if (req.param(k) != null) user.put(k, req.param(k));
            }
            return Answer.ok(AccountRoutes.userData(user, req.param("access_token")));
        });

        r.add(Router.APP, "POST", "profile", req -> {
            JSONObject user = req.needUser();
            String name = req.param("nick_name");
            if (name == null || name.trim().isEmpty()) return Answer.fail(1, "昵称不能为空");
            user.put("nick_name", name);
            return Answer.ok(AccountRoutes.userData(user, req.param("access_token")));
        });

        // A code to the phone given, or else to the user's own phone.
        r.add(Router.APP, "GET", "profile/smscode", req -> {
            JSONObject user = req.needUser();
            String mobile = req.param("mobile") != null ? req.param("mobile") : user.getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return Answer.fail(1, "手机号格式不正确");
            s.smsOutbox.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
            return Answer.ok(null).fluentPut("message", "验证码已发送");
        });

        // The user's favourites of one kind, a page at a time.
        for (String kind : new String[]{"news", "course", "travel", "goods"}) {
            r.add(Router.APP, "GET", "my-" + kind, req -> {
                JSONObject user = req.needUser();
                JSONArray mine = new JSONArray();
                for (Object o : s.list("favourites")) {
                    JSONObject f = (JSONObject) o;
                    if (kind.equals(f.getString("type")) && f.getString("user_id").equals(user.getString("id"))) mine.add(f);
                }
                return Answer.ok(page(mine, req.intParam("page", 1), req.intParam("page_size", 10)));
            });
        }

        r.add(Router.APP, "GET", "my-collection", req -> {
            JSONObject user = req.needUser();
            JSONArray mine = new JSONArray();
            for (Object o : s.list("follows")) {
                JSONObject f = (JSONObject) o;
                JSONObject anchor = s.find("users", "id", f.get("t_id"));
                if (!f.getString("user_id").equals(user.getString("id")) || anchor == null) continue;
                mine.add(new JSONObject(true).fluentPut("t_id", f.get("t_id")).fluentPut("member", new JSONObject(true)
                        .fluentPut("nick_name", anchor.getString("nick_name")).fluentPut("avatar", anchor.getString("avatar"))));
            }
            return Answer.ok(page(mine, req.intParam("page", 1), req.intParam("page_size", 10)));
        });

        r.add(Router.APP, "DELETE", "live/discollect", req -> {
            JSONObject user = req.needUser();
            for (Object o : s.list("follows")) {
                JSONObject f = (JSONObject) o;
                if (f.getString("user_id").equals(user.getString("id")) && f.getString("t_id").equals(req.param("anchor_uid"))) {
                    s.list("follows").remove(f);
                    return Answer.ok(null);
                }
            }
            return Answer.fail(1, "未关注该主播");
        });

        r.add(Router.APP, "GET", "articles", req -> {
            JSONArray list = new JSONArray();
            for (Object o : s.list("articles")) {
                if (((JSONObject) o).getString("type").equals(req.param("type"))) list.add(o);
            }
            return Answer.ok(page(list, req.intParam("page", 1), req.intParam("page_size", 10)));
        });

        // The newest release in the AppVersion table (platform 1 = Android, the only one it holds).
        r.add(Router.APP, "GET", "api/common/app", req -> {
            JSONObject newest = null;
            for (Object o : s.list("app_versions")) {
                if (newest == null || ((JSONObject) o).getIntValue("version_i") > newest.getIntValue("version_i")) newest = (JSONObject) o;
            }
            return newest == null ? Answer.statusFail(1, "暂无版本信息")
                    : Answer.statusOk(new JSONObject().fluentPut("version_alias", newest.getString("version")).fluentPut("explain", newest.getString("update_log")));
        });

        r.add(Router.APP, "GET", "api/user/shop/init", req -> {
            req.needUser();
            return Answer.statusOk(new JSONObject(true).fluentPut("topic", s.list("shop_topics")).fluentPut("color", s.list("car_colors")));
        });

        r.add(Router.APP, "GET", "api/common/area", req -> Answer.statusOk(children("areas", "parent_id", req.param("pid"), s)));
        r.add(Router.APP, "GET", "api/car/brand", req -> Answer.statusOk(s.list("car_brands")));
        r.add(Router.APP, "GET", "api/car/serial", req -> Answer.statusOk(children("car_serials", "brand_id", req.param("brand_id"), s)));
        r.add(Router.APP, "GET", "api/car/type", req -> Answer.statusOk(children("car_types", "serial_id", req.param("serial_id"), s)));

        // An application to open a shop (or, for the taxi category, to drive one); one waiting application per user.
        r.add("shop-api.example", "POST", "api/user/shop/save", req -> {
            JSONObject user = req.needUser();
            JSONObject topic = s.find("shop_topics", "id", req.param("topic_id"));
            boolean car = topic != null && "的士".equals(topic.getString("name"));
            String fault = topic == null ? "请选择分类" : null;
            String[] keys = car ? new String[]{"name", "mobi", "introduce", "promise", "ID_photo", "license_photo", "car_photo", "color_id", "type_id", "license_plate"}
                    : new String[]{"name", "mobi", "introduce", "promise", "address", "shop_photo", "license_photo"};
            for (String k : keys) if (fault == null && (req.param(k) == null || req.param(k).isEmpty())) fault = "资料不完整";
            for (String k : new String[]{"shop_photo", "ID_photo", "license_photo", "car_photo"}) {
                if (fault == null && req.param(k) != null) for (String url : req.param(k).split(",")) {
                    if (s.find("uploads", "url", url) == null) fault = "图片未上传";
                }
            }
            JSONObject area = s.find("areas", "id", req.param("area_id"));
            JSONObject city = area == null ? null : s.find("areas", "id", area.get("parent_id"));
            if (fault == null && (city == null || !city.getString("id").equals(req.param("city_id")) || !city.getString("parent_id").equals(req.param("province_id")))) fault = "请选择省市区";
            JSONObject type = car ? s.find("car_types", "id", req.param("type_id")) : null;
            if (fault == null && car && (s.find("car_colors", "id", req.param("color_id")) == null || type == null
                    || !type.getString("serial_id").equals(req.param("serial_id")))) fault = "请选择车型号";
            for (Object o : s.list("shop_applications")) {
                JSONObject a = (JSONObject) o;
                if (fault == null && a.getString("user_id").equals(user.getString("id")) && a.getIntValue("status") == 1) fault = "您的申请正在审核中";
            }
            if (fault != null) return Answer.statusFail(1, fault);
            JSONObject application = new JSONObject(true).fluentPut("id", s.nextId("shop_applications")).fluentPut("user_id", user.get("id")).fluentPut("status", 1);
            application.putAll(req.params);
            application.remove("sign");
            s.list("shop_applications").add(application);
            return Answer.statusOk(null);
        });
    }

    /** {count, page_size, total_page, list} of one 1-based page. */
    static JSONObject page(JSONArray all, int page, int size) {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) list.add(all.get(i));
        return new JSONObject(true).fluentPut("count", all.size()).fluentPut("page_size", size)
                .fluentPut("total_page", (all.size() + size - 1) / size).fluentPut("list", list);
    }

    private static JSONArray children(String name, String key, String parent, State s) {
        JSONArray list = new JSONArray();
        for (Object o : s.list(name)) if (((JSONObject) o).getString(key).equals(parent)) list.add(o);
        return list;
    }
}
