/* Stand-in backend, short videos ("fubo"): the feed, newest first, with the caller's likes and follows. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.HomeRoutes.rows;
import static standin.HomeRoutes.sorted;

public class FuboRoutes {
    static final int PAGE_SIZE = 10;

    public static void register(Router r, State s) {
        r.add(Router.APP, "GET", "fvideo-lst", req -> {
            JSONObject me = req.user();
            List<JSONObject> all = sorted(rows(s, "fubo_videos", v -> true), "fv_id", true);
            int page = Math.max(1, req.intParam("page", 1));
            List<JSONObject> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(video(s, all.get(i), me));
            return Answer.ok(new JSONObject(true).fluentPut("count", all.size()).fluentPut("page_size", PAGE_SIZE)
                    .fluentPut("total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE).fluentPut("list", list));
        });
    }

    /** A video as the feed shows it to this user (or to nobody logged in): is_like, is_collection (follows the author), member. */
    static JSONObject video(State s, JSONObject row, JSONObject me) {
        JSONObject v = new JSONObject(true);
        v.putAll(row);
        int uid = me == null ? 0 : me.getIntValue("id");
        v.put("is_like", rows(s, "fubo_likes", l -> l.getIntValue("user_id") == uid && l.getIntValue("fv_id") == row.getIntValue("fv_id")).isEmpty() ? 0 : 1);
        v.put("is_collection", rows(s, "follows", f -> f.getIntValue("user_id") == uid && f.getIntValue("t_id") == row.getIntValue("fv_mid")).isEmpty() ? 0 : 1);
        JSONObject author = s.find("users", "id", row.get("fv_mid"));
        if (author != null) v.put("member", new JSONObject(true).fluentPut("nick_name", author.getString("nick_name")).fluentPut("avatar", author.getString("avatar")));
        return v;
    }
}
