/* Stand-in backend, short videos ("fubo"): the feed, likes, follows, comments, publishing, my posts, and the file uploads. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import static standin.HomeRoutes.rows;
import static standin.HomeRoutes.sorted;

public class FuboRoutes {
    static final int PAGE_SIZE = 10;

    public static void register(Router r, State s) {
        r.add(Router.APP, "GET", "fvideo-lst", req -> {
            JSONObject me = req.user();
            List<JSONObject> all = sorted(rows(s, "fubo_videos", v -> true), "fv_id", true);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : page(all, req.intParam("page", 1), PAGE_SIZE)) list.add(video(s, v, me));
            return Answer.ok(new JSONObject(true).fluentPut("count", all.size()).fluentPut("page_size", PAGE_SIZE)
                    .fluentPut("total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE).fluentPut("list", list));
        });

        // A like is counted once per user; a dislike takes it back.
        r.add(Router.APP, "POST", "fvideo-like", req -> like(s, req, true));
        r.add(Router.APP, "POST", "fvideo-dislike", req -> like(s, req, false));

        // Follows the author of a post (fv_mid), or stops following.
        r.add(Router.APP, "POST", "fvideo-collect", req -> {
            int uid = req.needUser().getIntValue("id");
            String mid = req.param("fv_mid");
            if (s.find("users", "id", mid) == null) return Answer.fail(1, "用户不存在");
            if (String.valueOf(uid).equals(mid)) return Answer.fail(1, "不能关注自己");
            if (follows(s, uid, mid).isEmpty()) s.list("follows").add(new JSONObject(true).fluentPut("user_id", uid).fluentPut("t_id", Integer.parseInt(mid)));
            return Answer.ok(null).fluentPut("message", "关注成功");
        });
        r.add(Router.APP, "POST", "fvideo-discollect", req -> {
            s.list("follows").removeAll(follows(s, req.needUser().getIntValue("id"), req.param("fv_mid")));
            return Answer.ok(null).fluentPut("message", "已取消关注");
        });

        // Comments of a post, newest first, ten a page.
        r.add(Router.APP, "GET", "fvc-lstcom", req -> {
            List<JSONObject> all = sorted(rows(s, "fubo_comments", c -> c.getString("fvc_vid").equals(req.param("fvc_vid"))), "fvc_id", true);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : page(all, req.intParam("page", 1), PAGE_SIZE)) {
                JSONObject critic = s.find("users", "id", c.get("fvc_mid"));
                JSONObject row = new JSONObject(true);
                row.putAll(c);
                row.fluentPut("fvc_critics", critic.getString("nick_name")).fluentPut("fvc_critics_avatar", critic.getString("avatar"))
                        .put("fvc_create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.getLongValue("fvc_create_time") * 1000)));
                list.add(row);
            }
            return Answer.ok(new JSONObject(true).fluentPut("page", req.intParam("page", 1)).fluentPut("page_size", PAGE_SIZE)
                    .fluentPut("count", all.size()).fluentPut("list", list));
        });

        r.add(Router.APP, "POST", "fvc-addcom", req -> {
            JSONObject me = req.needUser();
            JSONObject v = s.find("fubo_videos", "fv_id", req.param("fvc_vid"));
            String content = req.param("fvc_content");
            if (v == null) return Answer.fail(1, "福播不存在");
            if (content == null || content.trim().isEmpty()) return Answer.fail(1, "评论内容不能为空");
            s.list("fubo_comments").add(new JSONObject(true).fluentPut("fvc_id", s.nextId("fubo_comments", "fvc_id")).fluentPut("fvc_vid", v.getIntValue("fv_id"))
                    .fluentPut("fvc_mid", me.getIntValue("id")).fluentPut("fvc_content", content).fluentPut("fvc_create_time", System.currentTimeMillis() / 1000));
            v.put("fv_comment_num", v.getIntValue("fv_comment_num") + 1);
            return Answer.ok(null).fluentPut("message", "评论成功");
        });

        // Publishes the uploaded files (url: comma list) as a video (type 0) or an image set (type 1) of the caller.
        r.add(Router.APP, "POST", "fvideo-add", req -> {
            JSONObject me = req.needUser();
            String url = req.param("url");
            if (url == null || url.isEmpty()) return Answer.fail(1, "请先上传文件");
            List<String> urls = Arrays.asList(url.split(","));
            int type = req.intParam("type", 1);
            String cover = req.param("cover");
            s.list("fubo_videos").add(new JSONObject(true).fluentPut("fv_id", nextFvId(s)).fluentPut("fv_mid", me.getIntValue("id"))
                    .fluentPut("fv_type", type).fluentPut("fv_title", req.param("title")).fluentPut("fv_url", urls)
                    .fluentPut("fv_cover", cover == null || cover.isEmpty() ? urls.get(0) : cover)
                    .fluentPut("fv_time", req.intParam("time", 0)).fluentPut("fv_size", req.intParam("size", 0)).fluentPut("fv_pic_num", type == 1 ? urls.size() : 0)
                    .fluentPut("fv_like_num", 0).fluentPut("fv_comment_num", 0).fluentPut("fv_share_num", 0)
                    .fluentPut("fv_create_time", System.currentTimeMillis() / 1000));
            return Answer.ok(null).fluentPut("message", "发布成功");
        });

        // The caller's own posts, newest first.
        r.add(Router.APP, "GET", "my-fvlst", req -> {
            JSONObject me = req.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : page(sorted(rows(s, "fubo_videos", v -> v.getIntValue("fv_mid") == me.getIntValue("id")), "fv_id", true), req.intParam("page", 1), PAGE_SIZE)) {
                JSONObject full = video(s, v, me);
                list.add(new JSONObject(true).fluentPut("fv_id", full.get("fv_id")).fluentPut("fv_cover", full.get("fv_cover"))
                        .fluentPut("fv_like_num", full.get("fv_like_num")).fluentPut("is_like", full.get("is_like")));
            }
            return Answer.ok(new JSONObject(true).fluentPut("list", list)).fluentPut("message", list.isEmpty() ? "还没有发布过福播" : "成功");
        });

        r.add(Router.APP, "GET", "my-fvone", req -> {
            JSONObject v = s.find("fubo_videos", "fv_id", req.param("id"));
            return v == null ? Answer.fail(1, "福播不存在") : Answer.ok(video(s, v, req.user()));
        });

        // Only the author deletes a post; its likes and comments go with it.
        r.add(Router.APP, "GET", "my-fvdel", req -> {
            JSONObject me = req.needUser();
            JSONObject v = s.find("fubo_videos", "fv_id", req.param("id"));
            if (v == null) return Answer.fail(1, "福播不存在");
            if (v.getIntValue("fv_mid") != me.getIntValue("id")) return Answer.fail(1, "只能删除自己的福播");
            s.list("fubo_videos").remove(v);
            s.list("fubo_likes").removeAll(rows(s, "fubo_likes", l -> l.getIntValue("fv_id") == v.getIntValue("fv_id")));
            s.list("fubo_comments").removeAll(rows(s, "fubo_comments", c -> c.getIntValue("fvc_vid") == v.getIntValue("fv_id")));
            return Answer.ok(null).fluentPut("message", "删除成功");
        });

        // A plain file store (avatars, covers, fubo files): keeps the caller's file and answers its url.
        r.add(Router.APP, "POST", "upload", req -> {
            JSONObject me = req.needUser();
            Req.Upload file = req.files.get("file");
            if (file == null) return Answer.statusFail(1, "请选择文件");
            String name = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : "";
            return Answer.statusOk(null).fluentPut("url", store(s, me, req.param("category"), name, file.bytes));
        });
        // The same store for a picture sent as a data: URL; answers data.file_url.
        r.add(Router.APP, "POST", "api/common/base64FileUpload", req -> {
            JSONObject me = req.needUser();
            String content = req.param("base64_image_content");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(content.substring(content.indexOf(',') + 1));
            } catch (RuntimeException e) {
                return Answer.statusFail(1, "图片格式不正确");
            }
            if (bytes.length == 0) return Answer.statusFail(1, "图片不能为空");
            return Answer.statusOk(new JSONObject().fluentPut("file_url", store(s, me, "base64", ".jpg", bytes)));
        });
    }

    static String store(State s, JSONObject owner, String category, String ext, byte[] bytes) {
        int id = s.nextId("uploads");
        String url = "https://backend.example/uploads/" + (category == null ? "other" : category) + "/" + id + ext;
        s.list("uploads").add(new JSONObject(true).fluentPut("id", id).fluentPut("user_id", owner.getIntValue("id")).fluentPut("url", url).fluentPut("bytes", bytes));
        return url;
    }

    private static JSONObject like(State s, Req req, boolean like) {
        int uid = req.needUser().getIntValue("id");
        JSONObject v = s.find("fubo_videos", "fv_id", req.param("fv_id"));
        if (v == null) return Answer.fail(1, "福播不存在");
        List<JSONObject> mine = rows(s, "fubo_likes", l -> l.getIntValue("user_id") == uid && l.getIntValue("fv_id") == v.getIntValue("fv_id"));
        if (like == !mine.isEmpty()) return Answer.fail(1, like ? "已经点过赞了" : "还没有点赞");
        if (like) s.list("fubo_likes").add(new JSONObject(true).fluentPut("user_id", uid).fluentPut("fv_id", v.getIntValue("fv_id")));
        else s.list("fubo_likes").removeAll(mine);
        v.put("fv_like_num", v.getIntValue("fv_like_num") + (like ? 1 : -1));
        return Answer.ok(null).fluentPut("message", like ? "点赞成功" : "已取消点赞");
    }

    static List<JSONObject> follows(State s, int uid, Object targetId) {
        return rows(s, "follows", f -> f.getIntValue("user_id") == uid && f.getString("t_id").equals(String.valueOf(targetId)));
    }

    private static int nextFvId(State s) {
        int max = 0;
        for (JSONObject v : rows(s, "fubo_videos", v -> true)) max = Math.max(max, v.getIntValue("fv_id"));
        return max + 1;
    }

    /** The 1-based page of the rows. */
    static List<JSONObject> page(List<JSONObject> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A video as the feed shows it to this user (or to nobody logged in): is_like, is_collection (follows the author), member. */
    static JSONObject video(State s, JSONObject row, JSONObject me) {
        JSONObject v = new JSONObject(true);
        v.putAll(row);
        int uid = me == null ? 0 : me.getIntValue("id");
        v.put("is_like", rows(s, "fubo_likes", l -> l.getIntValue("user_id") == uid && l.getIntValue("fv_id") == row.getIntValue("fv_id")).isEmpty() ? 0 : 1);
        v.put("is_collection", follows(s, uid, row.get("fv_mid")).isEmpty() ? 0 : 1);
        JSONObject author = s.find("users", "id", row.get("fv_mid"));
        if (author != null) v.put("member", new JSONObject(true).fluentPut("id", author.getIntValue("id")).fluentPut("nick_name", author.getString("nick_name")).fluentPut("avatar", author.getString("avatar")));
        return v;
    }
}
