/* Stand-in backend, search and scan: hot words, suggestions, the grouped search results and a scanned code's goods. */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.HomeRoutes.first;
import static standin.HomeRoutes.rows;
import static standin.HomeRoutes.sorted;

public class SearchRoutes {

    public static void register(Router r, State s) {
        // The most searched words (search-lst counts each keyword).
        r.add(Router.APP, "GET", "search-hot", req -> {
            List<String> words = new ArrayList<>();
            for (JSONObject w : first(sorted(rows(s, "search_words", w -> true), "hits", true), 8)) words.add(w.getString("word"));
            return Answer.ok(words);
        });

        // Searched words and titles that contain the keyword; [""] when there are none.
        r.add(Router.APP, "GET", "search-expanded", req -> {
            String kw = keyword(req);
            Set<String> found = new LinkedHashSet<>();
            if (!kw.isEmpty()) {
                for (JSONObject w : sorted(rows(s, "search_words", w -> has(w, "word", kw)), "hits", true)) found.add(w.getString("word"));
                for (String[] list : LISTS) for (JSONObject row : rows(s, list[0], x -> has(x, list[1], kw))) found.add(row.getString(list[1]));
            }
            if (found.isEmpty()) found.add("");
            List<String> list = new ArrayList<>(found);
            return Answer.ok(list.subList(0, Math.min(10, list.size())));
        });

        // Courses, videos, news and goods whose name holds the keyword; the keyword is counted for search-hot.
        r.add(Router.APP, "GET", "search-lst", req -> {
            String kw = keyword(req);
            if (kw.isEmpty()) return Answer.fail(1, "请输入搜索内容");
            JSONObject word = s.find("search_words", "word", kw);
            if (word == null) s.list("search_words").add(word = new JSONObject(true).fluentPut("word", kw).fluentPut("hits", 0));
            word.put("hits", word.getIntValue("hits") + 1);
            JSONObject me = req.user();
            JSONObject data = new JSONObject(true);
            for (String[] list : LISTS) {
                JSONArray out = new JSONArray();
                for (JSONObject row : rows(s, list[0], x -> has(x, list[1], kw))) {
                    out.add(list[0].equals("fubo_videos") ? FuboRoutes.video(s, row, me) : row);
                }
                data.put(list[2], out);
            }
            return Answer.ok(data);
        });

        // The goods of the scanned code (a SKU id).
        r.add(Router.APP, "GET", "goods-skuFindId", req -> {
            JSONObject sku = s.find("goods_skus", "sku_id", req.param("sku"));
            return sku == null ? Answer.fail(1, "未找到该商品") : Answer.ok(new JSONObject().fluentPut("goods_id", sku.getString("goods_id")));
        });
    }

    /** Searched list, the field matched, and the key of the group in search-lst's answer. */
    private static final String[][] LISTS = {{"courses", "course_name", "course"}, {"fubo_videos", "fv_title", "fubo_video"},
            {"health_news", "title", "health_news"}, {"goods", "goods_name", "goods"}};

    private static String keyword(Req req) {
        String kw = req.param("keyword");
        return kw == null ? "" : kw.trim();
    }

    private static boolean has(JSONObject row, String field, String kw) {
        String text = row.getString(field);
        return text != null && text.contains(kw);
    }
}
