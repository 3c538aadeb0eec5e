/* Stand-in backend, health area: course channels, courses and lessons (paid ones only for their buyers), comments, favourites, course orders and their payment, health news, and the points for listening. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static standin.HomeRoutes.rows;
import static standin.HomeRoutes.sorted;

public class HealthRoutes {

    public static void register(Router r, State s) {
        // The classes, each with its sub-channels.
        r.add(Router.APP, "GET", "course/class", req -> {
            JSONArray classes = new JSONArray();
            for (JSONObject c : sorted(rows(s, "course_channels", x -> x.getIntValue("parent_id") == 0), "sort", false)) {
                classes.add(channel(c).fluentPut("sub", sorted(rows(s, "course_channels",
                        x -> x.getIntValue("parent_id") == c.getIntValue("course_channel_id")), "sort", false)
                        .stream().map(HealthRoutes::channel).toArray()));
            }
            return Answer.ok(new JSONObject().fluentPut("class", classes));
        });

        // The courses of a channel or of its sub-channels, newest first.
        r.add(Router.APP, "GET", "course/list", req -> {
            int channel = req.intParam("channel", 0);
            return page(req, sorted(rows(s, "courses", c -> {
                JSONObject ch = s.find("course_channels", "course_channel_id", c.get("course_channel_id"));
                return c.getIntValue("course_channel_id") == channel || ch != null && ch.getIntValue("parent_id") == channel;
            }), "create_time", true));
        });

        r.add(Router.APP, "GET", "course/detail", req -> {
            JSONObject course = s.find("courses", "course_id", req.param("course_id"));
            if (course == null) return Answer.fail(1, "课程不存在");
            JSONObject data = new JSONObject(true);
            data.putAll(course);
            JSONObject user = req.user();
            return Answer.ok(data.fluentPut("is_bought", user != null && bought(s, user, course))
                    .fluentPut("is_collect", user != null && collected(s, user, course))
                    .fluentPut("lesson", lessons(s, req, course)));
        });

        // The lessons to listen to; the audio only for who may hear the whole course.
        r.add(Router.APP, "GET", "course/try", req -> {
            JSONObject course = s.find("courses", "course_id", req.param("course_id"));
            if (course == null) return Answer.fail(1, "课程不存在");
            return Answer.ok(new JSONObject(true).fluentPut("course_id", course.get("course_id"))
                    .fluentPut("course_name", course.getString("course_name")).fluentPut("lesson", lessons(s, req, course)));
        });

        r.add(Router.APP, "GET", "course/lesson", req -> {
            JSONObject lesson = s.find("course_lessons", "course_lesson_id", req.param("course_lesson_id"));
            if (lesson == null) return Answer.fail(1, "课程不存在");
            JSONObject course = s.find("courses", "course_id", lesson.get("course_id"));
            JSONObject user = req.user();
            JSONObject data = lesson(lesson, mayHear(s, user, course) || lesson.getIntValue("allow_try") == 1);
            boolean collect = user != null && collected(s, user, course);
            return Answer.ok(data.fluentPut("is_collect", collect).fluentPut("is_course_collect", collect));
        });

        r.add(Router.APP, "GET", "course/commit", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : sorted(rows(s, "course_comments", c -> c.getString("course_lesson_id").equals(req.param("course_lesson_id"))), "course_commit_id", true)) {
                JSONObject u = s.find("users", "id", c.get("user_id"));
                JSONObject row = new JSONObject(true);
                row.putAll(c);
                row.put("user", new JSONObject(true).fluentPut("nick_name", u == null ? "" : u.getString("nick_name"))
                        .fluentPut("avatar", u == null ? "" : u.getString("avatar")));
                list.add(row);
            }
            return Answer.ok(new JSONObject(true).fluentPut("count", list.size()).fluentPut("list", list));
        });

        r.add(Router.APP, "POST", "course/commit", req -> {
            JSONObject user = req.needUser();
            String content = req.param("course_commit_content");
            if (s.find("course_lessons", "course_lesson_id", req.param("course_lesson_id")) == null) return Answer.fail(1, "课程不存在");
            if (content == null || content.trim().isEmpty()) return Answer.fail(1, "请输入留言内容");
            s.list("course_comments").add(new JSONObject(true)
                    .fluentPut("course_commit_id", s.nextId("course_comments", "course_commit_id"))
                    .fluentPut("course_lesson_id", req.intParam("course_lesson_id", 0))
                    .fluentPut("user_id", user.getIntValue("id"))
                    .fluentPut("course_commit_content", content)
                    .fluentPut("num_favour", 0)
                    .fluentPut("created_at", now()));
            return Answer.ok(null);
        });

        // One endpoint, five actions by type.
        r.add(Router.APP, "POST", "course/collect", req -> {
            JSONObject user = req.needUser();
            String type = String.valueOf(req.param("type"));
            String origin = req.param("origin_id");
            if (type.equals("course")) {
                JSONObject course = s.find("courses", "course_id", origin);
                if (course == null) return Answer.fail(1, "课程不存在");
                if (collected(s, user, course)) return Answer.fail(1, "已经收藏过了");
                s.list("course_collects").add(new JSONObject(true).fluentPut("user_id", user.getIntValue("id"))
                        .fluentPut("course_id", course.getIntValue("course_id")));
                return Answer.ok(null);
            }
            if (type.equals("commit")) {
                JSONObject comment = s.find("course_comments", "course_commit_id", origin);
                if (comment == null) return Answer.fail(1, "留言不存在");
                if (!rows(s, "course_likes", l -> l.getIntValue("user_id") == user.getIntValue("id")
                        && l.getString("course_commit_id").equals(origin)).isEmpty()) return Answer.fail(1, "已经点过赞了");
                s.list("course_likes").add(new JSONObject(true).fluentPut("user_id", user.getIntValue("id"))
                        .fluentPut("course_commit_id", comment.getIntValue("course_commit_id")));
                comment.put("num_favour", comment.getIntValue("num_favour") + 1);
                return Answer.ok(null);
            }
            JSONObject lesson = s.find("course_lessons", "course_lesson_id", origin);
            if (lesson == null) return Answer.fail(1, "课程不存在");
            JSONObject course = s.find("courses", "course_id", lesson.get("course_id"));
            if (type.equals("try")) {
                if (lesson.getIntValue("allow_try") != 1 && !mayHear(s, user, course)) return Answer.fail(1, "购买课程后才能收听");
                return Answer.ok(new JSONObject().fluentPut("course_lesson_mp3", lesson.getString("course_lesson_mp3")));
            }
            if (type.equals("learn")) {
                lesson.put("num_learned", lesson.getIntValue("num_learned") + 1);
                return Answer.ok(null);
            }
            if (type.equals("learned")) {
                if (lesson.getIntValue("allow_try") != 1 && !mayHear(s, user, course)) return Answer.fail(1, "购买课程后才能收听");
                return fuqi(s, user, "course", lesson);
            }
            return Answer.fail(1, "参数错误");
        });

        r.add(Router.APP, "DELETE", "course/discollect", req -> {
            JSONObject user = req.needUser();
            JSONObject course = s.find("courses", "course_id", req.param("origin_id"));
            if (course == null || !collected(s, user, course)) return Answer.fail(1, "尚未收藏");
            s.list("course_collects").removeIf(c -> ((JSONObject) c).getIntValue("user_id") == user.getIntValue("id")
                    && ((JSONObject) c).getIntValue("course_id") == course.getIntValue("course_id"));
            return Answer.ok(null);
        });

        // A new unpaid order for a paid course the user hasn't bought.
        r.add(Router.APP, "POST", "course/order", req -> {
            JSONObject user = req.needUser();
            JSONObject course = s.find("courses", "course_id", req.param("course_id"));
            if (course == null) return Answer.fail(1, "课程不存在");
            if (free(course)) return Answer.fail(1, "免费课程无需购买");
            if (bought(s, user, course)) return Answer.fail(1, "已购买过该课程");
            JSONObject order = new JSONObject(true)
                    .fluentPut("course_order_id", s.nextId("course_orders", "course_order_id"))
                    .fluentPut("user_id", user.getIntValue("id"))
                    .fluentPut("course_id", course.getIntValue("course_id"))
                    .fluentPut("origin_price", course.getString("course_price"))
                    .fluentPut("total_amount", course.getString("course_price"))
                    .fluentPut("status", 0)
                    .fluentPut("created_at", now());
            s.list("course_orders").add(order);
            return Answer.ok(order(s, order));
        });

        r.add(Router.APP, "GET", "course/order/detail", req -> {
            JSONObject order = ownOrder(s, req.needUser(), req.param("course_order_id"));
            return order == null ? Answer.fail(1, "订单不存在") : Answer.ok(order(s, order));
        });

        // The user's course orders, newest first, each with its course's fields.
        r.add(Router.APP, "GET", "course/order", req -> {
            JSONObject user = req.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : sorted(rows(s, "course_orders", o -> o.getIntValue("user_id") == user.getIntValue("id")), "course_order_id", true)) {
                JSONObject row = new JSONObject(true);
                row.putAll(s.find("courses", "course_id", o.get("course_id")));
                row.putAll(o);
                list.add(row);
            }
            return page(req, list);
        });

        // The payment parameters for an unpaid order; the order turns paid only when the payment service says so.
        r.add(Router.APP, "POST", "course/pay", req -> {
            JSONObject order = ownOrder(s, req.needUser(), req.param("course_order_id"));
            if (order == null) return Answer.statusFail(1, "订单不存在");
            if (order.getIntValue("status") == 1) return Answer.statusFail(1, "订单已支付");
            JSONObject course = s.find("courses", "course_id", order.get("course_id"));
            String method = req.param("pay_method");
            String tradeNo = "C" + order.getString("course_order_id") + "-" + UUID.randomUUID().toString().substring(0, 8);
            order.put("pay_method", method);
            order.put("out_trade_no", tradeNo);
            if ("alipay".equals(method)) {
                // The Alipay order string here carries only the trade number, amount, subject and
                // product code, with no app_id or sign parameter. Alipay's app payment expects a
                // signed order string that includes these, so this string cannot start a real
                // payment.
                return Answer.statusOk("out_trade_no=" + tradeNo + "&total_amount=" + order.getString("total_amount")
                        + "&subject=" + course.getString("course_name") + "&product_code=QUICK_MSECURITY_PAY");
            }
            if ("wechat".equals(method)) {
                // The WeChat app-pay fields use fixed appid, partnerid and sign values. WeChat Pay
                // expects the merchant's own ids and a sign computed over the other fields. The
                // handler only stores pay_method and out_trade_no and leaves the order's status at
                // 0.
                return Answer.statusOk(new JSONObject(true).fluentPut("appid", "wx-standin").fluentPut("partnerid", "standin")
                        .fluentPut("prepayid", tradeNo).fluentPut("package", "Sign=WXPay")
                        .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                        .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", "standin"));
            }
            return Answer.statusFail(1, "不支持的支付方式");
        });

        // type order: the courses bought; collect: the courses followed.
        r.add(Router.APP, "GET", "course/my", req -> {
            JSONObject user = req.needUser();
            boolean order = "order".equals(req.param("type"));
            return page(req, rows(s, "courses", c -> order ? bought(s, user, c) : collected(s, user, c)));
        });

        r.add(Router.APP, "GET", "healthnews-index", req -> page(req, sorted(rows(s, "health_news", n -> true), "create_time", true)));

        r.add(Router.APP, "GET", "healthnews-detail", req -> {
            JSONObject news = s.find("health_news", "id", req.param("id"));
            return news == null ? Answer.fail(1, "资讯不存在") : Answer.ok(news);
        });

        // A listen of the news.
        r.add(Router.APP, "POST", "healthnews-view", req -> {
            JSONObject news = s.find("health_news", "id", req.param("news_id"));
            if (news == null) return Answer.fail(1, "资讯不存在");
            news.put("views", news.getIntValue("views") + 1);
            return Answer.ok(null);
        });

        r.add(Router.APP, "GET", "healthnews-cstatus", req -> {
            JSONObject user = req.needUser();
            return Answer.ok(!rows(s, "news_collects", c -> newsCollect(c, user, req.param("id"), "2")).isEmpty());
        });

        r.add(Router.APP, "POST", "healthnews-cadd", req -> {
            JSONObject user = req.needUser();
            if (s.find("health_news", "id", req.param("ref_id")) == null) return Answer.fail(1, "资讯不存在");
            if (!rows(s, "news_collects", c -> newsCollect(c, user, req.param("ref_id"), req.param("type"))).isEmpty()) return Answer.fail(1, "已经收藏过了");
            s.list("news_collects").add(new JSONObject(true).fluentPut("user_id", user.getIntValue("id"))
                    .fluentPut("ref_id", req.intParam("ref_id", 0)).fluentPut("type", req.param("type")));
            return Answer.ok(null);
        });

        r.add(Router.APP, "POST", "healthnews-cdel", req -> {
            JSONObject user = req.needUser();
            boolean removed = s.list("news_collects").removeIf(c -> newsCollect((JSONObject) c, user, req.param("ref_id"), req.param("type")));
            return removed ? Answer.ok(null) : Answer.fail(1, "尚未收藏");
        });

        r.add(Router.APP, "POST", "healthnews-sadd", req -> {
            JSONObject news = s.find("health_news", "id", req.param("news_id"));
            return news == null ? Answer.fail(1, "资讯不存在") : fuqi(s, req.needUser(), "news", news);
        });
    }

    private static JSONObject channel(JSONObject c) {
        return new JSONObject(true).fluentPut("course_channel_id", c.getIntValue("course_channel_id"))
                .fluentPut("course_channel_name", c.getString("course_channel_name"));
    }

    /** data {count, page_size, total_page, list} of the page the app asks (page from 1, size). */
    private static JSONObject page(Req req, List<JSONObject> all) {
        int size = Math.max(1, req.intParam("size", 10));
        int from = Math.min(all.size(), (Math.max(1, req.intParam("page", 1)) - 1) * size);
        return Answer.ok(new JSONObject(true).fluentPut("count", all.size()).fluentPut("page_size", size)
                .fluentPut("total_page", (all.size() + size - 1) / size)
                .fluentPut("list", all.subList(from, Math.min(all.size(), from + size))));
    }

    private static boolean free(JSONObject course) {
        String price = course.getString("course_price");
        return price == null || price.isEmpty() || Double.parseDouble(price) == 0;
    }

    /** A paid order of the user for the course. */
    private static boolean bought(State s, JSONObject user, JSONObject course) {
        return !rows(s, "course_orders", o -> o.getIntValue("user_id") == user.getIntValue("id")
                && o.getIntValue("course_id") == course.getIntValue("course_id") && o.getIntValue("status") == 1).isEmpty();
    }

    /** Free, or bought by the (logged-in) user. */
    private static boolean mayHear(State s, JSONObject user, JSONObject course) {
        return free(course) || user != null && bought(s, user, course);
    }

    private static boolean collected(State s, JSONObject user, JSONObject course) {
        return !rows(s, "course_collects", c -> c.getIntValue("user_id") == user.getIntValue("id")
                && c.getIntValue("course_id") == course.getIntValue("course_id")).isEmpty();
    }

    private static boolean newsCollect(JSONObject c, JSONObject user, String refId, String type) {
        return c.getIntValue("user_id") == user.getIntValue("id") && c.getString("ref_id").equals(refId) && c.getString("type").equals(type);
    }

    private static List<JSONObject> lessons(State s, Req req, JSONObject course) {
        boolean hear = mayHear(s, req.user(), course);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : sorted(rows(s, "course_lessons", l -> l.getIntValue("course_id") == course.getIntValue("course_id")), "course_lesson_no", false)) {
            out.add(lesson(l, hear));
        }
        return out;
    }

    /** The lesson, its audio left empty when the listener may not hear it. */
    private static JSONObject lesson(JSONObject l, boolean withAudio) {
        JSONObject out = new JSONObject(true);
        out.putAll(l);
        if (!withAudio) out.put("course_lesson_mp3", "");
        return out;
    }

    private static JSONObject ownOrder(State s, JSONObject user, String id) {
        JSONObject order = s.find("course_orders", "course_order_id", id);
        return order != null && order.getIntValue("user_id") == user.getIntValue("id") ? order : null;
    }

    private static JSONObject order(State s, JSONObject order) {
        JSONObject course = s.find("courses", "course_id", order.get("course_id"));
        JSONObject data = new JSONObject(true);
        data.putAll(order);
        return data.fluentPut("course", new JSONObject(true).fluentPut("course_name", course.getString("course_name"))
                .fluentPut("course_pic", course.getString("course_pic")).fluentPut("num_lesson", course.getIntValue("num_lesson")));
    }

    /** The item's points, added to the user's score once per user and item. */
    private static JSONObject fuqi(State s, JSONObject user, String type, JSONObject item) {
        String id = item.getString(type.equals("news") ? "id" : "course_lesson_id");
        if (!rows(s, "fuqi_records", f -> f.getIntValue("user_id") == user.getIntValue("id") && f.getString("type").equals(type)
                && f.getString("origin_id").equals(id)).isEmpty()) {
            return Answer.fail(1, "已获取过福气");
        }
        int score = item.getIntValue("fuqi");
        s.list("fuqi_records").add(new JSONObject(true).fluentPut("user_id", user.getIntValue("id")).fluentPut("type", type)
                .fluentPut("origin_id", id).fluentPut("score", score));
        user.put("score", user.getIntValue("score") + score);
        return Answer.ok(new JSONObject().fluentPut("score", String.valueOf(score)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
