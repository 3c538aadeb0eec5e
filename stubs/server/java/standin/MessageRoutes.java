/* Stand-in backend, messages area: system messages and the push-receiving switch. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MessageRoutes {

    public static void register(Router r, State s) {
        // The caller's messages, newest first, page by page; count is how many this page holds (the app ends paging below 10).
        r.add(Router.APP, "GET", "message-lst", req -> {
            int uid = req.needUser().getIntValue("id");
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("page_size", 10));
            JSONArray mine = new JSONArray();
            for (Object o : s.list("messages")) {
                if (((JSONObject) o).getIntValue("user_id") == uid) mine.add(0, o);
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JSONObject m = mine.getJSONObject(i);
                list.add(new JSONObject(true).fluentPut("id", m.get("id")).fluentPut("title", m.get("title"))
                        .fluentPut("text", m.get("text")).fluentPut("created_at", m.get("created_at")));
            }
            return Answer.ok(new JSONObject(true).fluentPut("count", list.size()).fluentPut("page_size", size).fluentPut("list", list));
        });

        // One of the caller's messages.
        r.add(Router.APP, "GET", "message-detail", req -> {
            JSONObject user = req.needUser();
            JSONObject m = s.find("messages", "id", req.param("id"));
            if (m == null || m.getIntValue("user_id") != user.getIntValue("id")) return Answer.fail(1, "消息不存在");
            return Answer.ok(new JSONObject(true).fluentPut("title", m.get("title"))
                    .fluentPut("content", m.get("content")).fluentPut("created_at", m.get("created_at")));
        });

        // Whether the caller receives push messages (on unless switched off).
        r.add(Router.APP, "GET", "message-status", req ->
                Answer.ok(new JSONObject().fluentPut("is_receive", setting(s, req.needUser()).getIntValue("is_receive"))));

        r.add(Router.APP, "GET", "message-set", req -> {
            JSONObject setting = setting(s, req.needUser());
            String on = req.param("is_receive");
            if (!"0".equals(on) && !"1".equals(on)) return Answer.fail(1, "参数错误");
            setting.put("is_receive", Integer.parseInt(on));
            return Answer.ok(null);
        });
    }

    /** The caller's record in "message_settings", made (receiving on) the first time. */
    private static JSONObject setting(State s, JSONObject user) {
        JSONObject setting = s.find("message_settings", "user_id", user.get("id"));
        if (setting == null) {
            setting = new JSONObject(true).fluentPut("user_id", user.get("id")).fluentPut("is_receive", 1);
            s.list("message_settings").add(setting);
        }
        return setting;
    }
}
