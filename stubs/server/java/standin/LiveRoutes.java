/* Stand-in backend, live rooms: the room list, entering and starting a live, replays, anchors and their applications, gifts and red packets. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.FuboRoutes.follows;
import static standin.FuboRoutes.page;
import static standin.HomeRoutes.rows;
import static standin.HomeRoutes.sorted;

/** A room is live while status is 1; status 2 is a past live whose replay is audios[0]. Its chat room id is its id. */
public class LiveRoutes {

    public static void register(Router r, State s) {
        // Live rooms first, then past lives, newest first.
        r.add(Router.APP, "GET", "live/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : sorted(sorted(rows(s, "live_rooms", x -> true), "id", true), "status", false)) {
                list.add(new JSONObject(true).fluentPut("title", room.get("title")).fluentPut("cover_image", room.get("cover_image"))
                        .fluentPut("likes", room.get("likes")).fluentPut("status", room.get("status")).fluentPut("chat_room_id", room.get("id"))
                        .fluentPut("audios", room.get("audios")).fluentPut("anchor", new JSONObject().fluentPut("avatar", user(s, room).getString("avatar"))));
            }
            return Answer.ok(new JSONObject().fluentPut("list", list));
        });

        // Entering counts a view; a room that is not live can't be entered.
        r.add(Router.APP, "GET", "live/in", req -> {
            JSONObject me = req.needUser();
            JSONObject room = s.find("live_rooms", "id", req.param("room_id"));
            if (room == null) return Answer.fail(1, "直播间不存在");
            if (room.getIntValue("status") != 1) return Answer.fail(1, "直播已结束");
            room.put("views", room.getIntValue("views") + 1);
            return Answer.ok(new JSONObject(true).fluentPut("title", room.get("title")).fluentPut("views", room.get("views"))
                    .fluentPut("chat_room_id", room.get("id")).fluentPut("is_collect", !follows(s, me.getIntValue("id"), room.get("anchor_uid")).isEmpty())
                    .fluentPut("anchor", new JSONObject().fluentPut("id", room.get("anchor_uid")))
                    .fluentPut("play_url", new JSONObject().fluentPut("flv", room.get("play_url"))));
        });

        // An approved anchor starts a live; a live of theirs still on ends.
        r.add(Router.APP, "POST", "live/start", req -> {
            JSONObject me = req.needUser();
            if (!isAnchor(s, me)) return Answer.fail(1, "请先申请成为主播");
            if (req.param("title") == null || req.param("title").trim().isEmpty()) return Answer.fail(1, "请输入标题");
            for (JSONObject old : rows(s, "live_rooms", x -> x.getIntValue("anchor_uid") == me.getIntValue("id") && x.getIntValue("status") == 1)) {
                old.put("status", 2);
            }
            int id = s.nextId("live_rooms");
            // play_url and push_url are built under the reserved .example domain, which never
            // resolves, so unlike a real live backend no stream can be pushed to or played from
            // them.
            JSONObject room = new JSONObject(true).fluentPut("id", id).fluentPut("anchor_uid", me.getIntValue("id")).fluentPut("title", req.param("title"))
                    .fluentPut("cover_image", req.param("cover_image")).fluentPut("status", 1).fluentPut("views", 0).fluentPut("likes", 0)
                    .fluentPut("play_url", "https://live.example/live/" + id + ".flv").fluentPut("push_url", "rtmp://live.example/push/" + id)
                    .fluentPut("audios", new JSONArray()).fluentPut("sales", 0).fluentPut("amount", "0.00")
                    .fluentPut("start_at", req.param("start_at") == null ? System.currentTimeMillis() / 1000 : Long.parseLong(req.param("start_at")) / 1000);
            s.list("live_rooms").add(room);
            return Answer.ok(new JSONObject(true).fluentPut("room_id", String.valueOf(id)).fluentPut("channel_id", id)
                    .fluentPut("push_url", room.get("push_url")).fluentPut("views", 0)
                    .fluentPut("rank", rows(s, "live_rooms", x -> x.getIntValue("status") == 1).size()));
        });

        // The caller's lives, newest first; DELETE removes one of them.
        r.add(Router.APP, "GET", "live/record", req -> {
            JSONObject me = req.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : sorted(mine(s, me), "id", true)) {
                list.add(new JSONObject(true).fluentPut("id", room.get("id")).fluentPut("title", room.get("title")).fluentPut("cover_image", room.get("cover_image"))
                        .fluentPut("views", room.get("views")).fluentPut("sales", room.get("sales")).fluentPut("amount", room.get("amount")).fluentPut("audios", room.get("audios")));
            }
            return Answer.ok(new JSONObject().fluentPut("list", list));
        });
        r.add(Router.APP, "DELETE", "live/record", req -> {
            JSONObject room = s.find("live_rooms", "id", req.param("room_id"));
            if (room == null || room.getIntValue("anchor_uid") != req.needUser().getIntValue("id")) return Answer.fail(1, "直播记录不存在");
            s.list("live_rooms").remove(room);
            return Answer.ok(null).fluentPut("message", "删除成功");
        });

        // Replays of the caller (past lives with a video), per_page a page from cur_page; del removes one.
        r.add(Router.APP, "GET", "api/user/live/record", req -> {
            List<JSONObject> all = sorted(rows(s, "live_rooms", x -> x.getIntValue("anchor_uid") == req.needUser().getIntValue("id") && x.getIntValue("status") == 2), "id", true);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : page(all, req.intParam("cur_page", 1), req.intParam("per_page", 10))) list.add(replay(room));
            return Answer.statusOk(new JSONObject(true).fluentPut("count", all.size()).fluentPut("list", list));
        });
        r.add(Router.APP, "POST", "api/user/live/del", req -> {
            JSONObject room = s.find("live_rooms", "id", req.param("id"));
            if (room == null || room.getIntValue("anchor_uid") != req.needUser().getIntValue("id") || room.getIntValue("status") != 2) {
                return Answer.statusFail(1, "回放不存在");
            }
            s.list("live_rooms").remove(room);
            return Answer.statusOk(null).fluentPut("message", "删除成功");
        });

        // The live home page: ads, the anchors, the rooms, the anchors by fans.
        r.add(Router.APP, "GET", "api/knowledge/live", req -> {
            List<JSONObject> anchors = new ArrayList<>(), live = new ArrayList<>();
            for (JSONObject u : rows(s, "users", u -> isAnchor(s, u))) {
                anchors.add(new JSONObject(true).fluentPut("id", u.getString("id")).fluentPut("header", u.get("avatar")).fluentPut("nickname", u.get("nick_name"))
                        .fluentPut("summary", application(s, u).get("summary")).fluentPut("fans", rows(s, "follows", f -> f.getString("t_id").equals(u.getString("id"))).size()));
            }
            for (JSONObject room : sorted(sorted(rows(s, "live_rooms", x -> true), "id", true), "status", false)) {
                live.add(new JSONObject(true).fluentPut("room_id", room.getString("id")).fluentPut("live_status", room.get("status")).fluentPut("title", room.get("title"))
                        .fluentPut("anchor_uid", room.getString("anchor_uid")).fluentPut("video_url", first(room.getJSONArray("audios")))
                        .fluentPut("cover_image", room.get("cover_image")).fluentPut("nickname", user(s, room).get("nick_name"))
                        .fluentPut("views", room.getString("views")).fluentPut("tag_name", room.get("tag_name")));
            }
            return Answer.statusOk(new JSONObject(true).fluentPut("ad", s.list("live_ads")).fluentPut("anchor", anchors).fluentPut("live", live)
                    .fluentPut("anchor_rank", sorted(new ArrayList<>(anchors), "fans", true)));
        });

        // status 1: no application yet; status 0 with data.status "1" pending, "2" approved, "3" rejected.
        r.add(Router.APP, "GET", "api/user/anchor/status", req -> {
            JSONObject a = application(s, req.needUser());
            return a.isEmpty() ? Answer.statusFail(1, "未申请") : Answer.statusOk(new JSONObject(true).fluentPut("status", a.get("status"))
                    .fluentPut("nickname", "3".equals(a.get("status")) ? a.get("reason") : a.get("nickname")).fluentPut("mobi", a.get("mobi")));
        });

        // The form carries no token: the applicant is the user of that phone. A rejected application may be sent again.
        r.add("app.example", "POST", "api/user/anchor/save", req -> {
            JSONObject u = s.find("users", "mobile", req.param("mobi"));
            if (u == null) return Answer.statusFail(1, "该手机号未注册");
            if (!validId(req.param("certificate_no"))) return Answer.statusFail(1, "身份证号码不正确");
            for (String k : new String[]{"nickname", "realname", "birth", "certificate_photo", "anchor_photo", "summary"}) {
                if (req.param(k) == null || req.param(k).isEmpty()) return Answer.statusFail(1, "请填写完整的申请信息");
            }
            JSONObject a = application(s, u);
            if (!a.isEmpty() && !"3".equals(a.get("status"))) return Answer.statusFail(1, "已提交过申请");
            s.list("anchor_applications").remove(a);
            JSONObject row = new JSONObject(true).fluentPut("user_id", u.getIntValue("id")).fluentPut("status", "1");
            row.putAll(req.params);
            s.list("anchor_applications").add(row);
            return Answer.statusOk(null).fluentPut("message", "申请成功");
        });

        // An anchor's page: the user, whether the caller follows them, the live now on and the last three past lives
        // (api/seller/live: all of them).
        Router.Route seller = req -> {
            JSONObject u = s.find("users", "id", req.param("seller_uid"));
            if (u == null) return Answer.statusFail(1, "主播不存在");
            JSONObject me = req.user();
            String uid = u.getString("id");
            List<JSONObject> lives = sorted(rows(s, "live_rooms", x -> x.getString("anchor_uid").equals(uid)), "id", true);
            JSONObject data = new JSONObject(true).fluentPut("user", new JSONObject(true).fluentPut("id", uid).fluentPut("nickname", u.get("nick_name"))
                    .fluentPut("header", u.get("avatar")).fluentPut("pretty_id", String.valueOf(100000 + u.getIntValue("id")))
                    .fluentPut("follow", rows(s, "follows", f -> f.getString("user_id").equals(uid)).size())
                    .fluentPut("fans", rows(s, "follows", f -> f.getString("t_id").equals(uid)).size())
                    .fluentPut("gold_in", sum(rows(s, "red_bags", b -> true), "claims", uid))
                    .fluentPut("gold_out", sum(rows(s, "red_bags", b -> b.getString("user_id").equals(uid)), null, null)))
                    .fluentPut("hasFans", me == null || follows(s, me.getIntValue("id"), uid).isEmpty() ? 0 : 1);
            List<JSONObject> past = new ArrayList<>();
            for (JSONObject room : lives) {
                if (room.getIntValue("status") == 1) {
                    data.put("liveing", new JSONObject(true).fluentPut("title", room.get("title")).fluentPut("views", room.get("views")).fluentPut("chat_room_id", room.getString("id")));
                } else {
                    past.add(replay(room));
                }
            }
            boolean all = req.path.endsWith("/live");
            return Answer.statusOk(data.fluentPut("live", new JSONObject().fluentPut("list", all ? past : HomeRoutes.first(past, 3))));
        };
        r.add(Router.APP, "GET", "api/seller", seller);
        r.add(Router.APP, "POST", "api/seller/live", seller);

        r.add(Router.APP, "GET", "live/gift", req -> Answer.ok(s.list("live_gifts")));

        // A red packet in a live room: the amount (whole yuan, at least one per packet) leaves the sender's balance.
        r.add(Router.APP, "POST", "api/user/bag/add", req -> {
            JSONObject me = req.needUser();
            JSONObject room = s.find("live_rooms", "id", req.param("room_id"));
            int amount = req.intParam("amount", 0), num = req.intParam("num", 0);
            if (room == null || room.getIntValue("status") != 1) return Answer.statusFail(1, "直播已结束");
            if (num < 1 || amount < num) return Answer.statusFail(1, "红包金额不能小于红包个数");
            if (me.getDoubleValue("balance") < amount) return Answer.statusFail(1, "余额不足，请先充值");
            me.put("balance", String.format("%.2f", me.getDoubleValue("balance") - amount));
            int id = s.nextId("red_bags");
            s.list("red_bags").add(new JSONObject(true).fluentPut("id", id).fluentPut("room_id", room.getIntValue("id")).fluentPut("user_id", me.getIntValue("id"))
                    .fluentPut("amount", amount).fluentPut("num", num).fluentPut("claims", new JSONArray()));
            return Answer.statusOk(new JSONObject(true).fluentPut("bag_id", String.valueOf(id)).fluentPut("amount", String.valueOf(amount)).fluentPut("num", num));
        });

        // Grabbing: once per user, an equal share of what is left (the last one takes the rest), into the balance.
        r.add(Router.APP, "POST", "api/user/bag/get", req -> {
            JSONObject me = req.needUser();
            JSONObject bag = s.find("red_bags", "id", req.param("bag_id"));
            if (bag == null) return Answer.statusFail(1, "红包不存在");
            JSONArray claims = bag.getJSONArray("claims");
            boolean claimed = false;
            int left = bag.getIntValue("amount");
            for (Object c : claims) {
                claimed |= ((JSONObject) c).getIntValue("user_id") == me.getIntValue("id");
                left -= ((JSONObject) c).getIntValue("amount");
            }
            if (!claimed && claims.size() < bag.getIntValue("num")) {
                int share = left / (bag.getIntValue("num") - claims.size());
                claims.add(new JSONObject(true).fluentPut("user_id", me.getIntValue("id")).fluentPut("amount", claims.size() == bag.getIntValue("num") - 1 ? left : share));
                me.put("balance", String.format("%.2f", me.getDoubleValue("balance") + ((JSONObject) claims.get(claims.size() - 1)).getIntValue("amount")));
            }
            JSONObject sender = s.find("users", "id", bag.get("user_id"));
            List<JSONObject> list = new ArrayList<>();
            for (Object o : claims) {
                JSONObject c = (JSONObject) o, u = s.find("users", "id", c.get("user_id"));
                list.add(new JSONObject(true).fluentPut("id", u.getString("id")).fluentPut("nickname", u.get("nick_name")).fluentPut("header", u.get("avatar"))
                        .fluentPut("amount", String.format("%.2f", c.getDoubleValue("amount"))));
            }
            return Answer.statusOk(new JSONObject(true).fluentPut("nickname", sender.get("nick_name")).fluentPut("header", sender.get("avatar"))
                    .fluentPut("count", claims.size()).fluentPut("num", bag.getString("num")).fluentPut("list", list));
        });
    }

    private static JSONObject user(State s, JSONObject room) {
        return s.find("users", "id", room.get("anchor_uid"));
    }

    private static List<JSONObject> mine(State s, JSONObject me) {
        return rows(s, "live_rooms", x -> x.getIntValue("anchor_uid") == me.getIntValue("id"));
    }

    private static JSONObject replay(JSONObject room) {
        return new JSONObject(true).fluentPut("id", room.getString("id")).fluentPut("title", room.get("title")).fluentPut("cover_image", room.get("cover_image"))
                .fluentPut("play_times", room.getString("views")).fluentPut("video_url", first(room.getJSONArray("audios")))
                .fluentPut("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(room.getLongValue("start_at") * 1000)));
    }

    private static Object first(JSONArray a) {
        return a == null || a.isEmpty() ? "" : a.get(0);
    }

    /** The user's application, or an empty record. */
    private static JSONObject application(State s, JSONObject u) {
        JSONObject a = s.find("anchor_applications", "user_id", u.get("id"));
        return a == null ? new JSONObject() : a;
    }

    private static boolean isAnchor(State s, JSONObject u) {
        return "2".equals(application(s, u).get("status"));
    }

    /** Amounts of the bags (key null) or of the claims of one user in them. */
    private static int sum(List<JSONObject> bags, String claims, String uid) {
        int n = 0;
        for (JSONObject b : bags) {
            if (claims == null) n += b.getIntValue("amount");
            else for (Object c : b.getJSONArray(claims)) if (((JSONObject) c).getString("user_id").equals(uid)) n += ((JSONObject) c).getIntValue("amount");
        }
        return n;
    }

    /** An 18-digit resident ID number: its last character is the check digit of the first 17 (GB 11643). */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
