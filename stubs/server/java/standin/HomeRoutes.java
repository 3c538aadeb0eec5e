/* Stand-in backend, start area: the home page, the user's profile, the IM and live-cloud tokens, and Bmob's AppVersion table. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class HomeRoutes {

    public static void register(Router r, State s) {
        // The home page: its banners, the newest health news and the recommended courses.
        r.add(Router.APP, "GET", "index", req -> Answer.ok(new JSONObject(true)
                .fluentPut("banner", sorted(rows(s, "banners", b -> "home".equals(b.getString("place"))), "sort", false))
                .fluentPut("health_news", first(sorted(rows(s, "health_news", n -> true), "create_time", true), 4))
                .fluentPut("course", first(rows(s, "courses", c -> c.getIntValue("is_recommend") == 1), 6))));

        // The caller's user (MyFragment merges nick_name, avatar, like_num, collect_num, is_expert, mobile).
        r.add(Router.APP, "GET", "profile", req -> Answer.ok(AccountRoutes.userData(req.needUser(), req.param("access_token"))));

        // IM token of the caller: "<uid>@..." (the RongCloud stand-in connects as the text before '@').
        r.add(Router.APP, "GET", "live/chat", req -> Answer.ok(new JSONObject()
                .fluentPut("token", req.needUser().getString("id") + "@im." + UUID.randomUUID().toString().replace("-", ""))));

        // Live-cloud login signature of the caller.
        r.add(Router.APP, "GET", "live/qcloud", req -> Answer.ok(new JSONObject()
                .fluentPut("token", "usersig-" + req.needUser().getString("id") + "-" + UUID.randomUUID().toString().replace("-", ""))));

        // Bmob's REST query on the AppVersion table: where (equality, $gt/$gte/$lt/$lte), order ([-]key), limit.
        r.add("api.bmob.cn", "GET", "1/classes/AppVersion", req -> {
            JSONObject where = req.param("where") == null ? new JSONObject() : JSON.parseObject(req.param("where"));
            List<JSONObject> rows = rows(s, "app_versions", row -> matches(row, where));
            String order = req.param("order");
            if (order != null) rows = sorted(rows, order.replace("-", ""), order.startsWith("-"));
            return new JSONObject().fluentPut("results", first(rows, req.intParam("limit", 100)));
        });
    }

    private static boolean matches(JSONObject row, JSONObject where) {
        for (String key : where.keySet()) {
            Object cond = where.get(key);
            if (!(cond instanceof JSONObject)) {
                if (!String.valueOf(cond).equals(row.getString(key))) return false;
                continue;
            }
            for (String op : ((JSONObject) cond).keySet()) {
                int c = Double.compare(row.getDoubleValue(key), ((JSONObject) cond).getDoubleValue(op));
                boolean ok = op.equals("$gt") ? c > 0 : op.equals("$gte") ? c >= 0 : op.equals("$lt") ? c < 0 : op.equals("$lte") ? c <= 0 : c == 0;
                if (!ok) return false;
            }
        }
        return true;
    }

    /** The records of the named list that pass the filter, in list order. */
    static List<JSONObject> rows(State s, String name, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list(name)) if (filter.test((JSONObject) o)) out.add((JSONObject) o);
        return out;
    }

    /** The records ordered by a numeric key. */
    static List<JSONObject> sorted(List<JSONObject> rows, String key, boolean descending) {
        Comparator<JSONObject> by = Comparator.comparingDouble(o -> o.getDoubleValue(key));
        rows.sort(descending ? by.reversed() : by);
        return rows;
    }

    static List<JSONObject> first(List<JSONObject> rows, int n) {
        return rows.size() > n ? new ArrayList<>(rows.subList(0, n)) : rows;
    }
}
