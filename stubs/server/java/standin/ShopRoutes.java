/* Stand-in backend, shop area: the store home, the goods list and detail, favourites, reviews, coupons and the shop list. */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.HomeRoutes.first;
import static standin.HomeRoutes.rows;
import static standin.HomeRoutes.sorted;

public class ShopRoutes {

    public static void register(Router r, State s) {
        r.add(Router.APP, "GET", "mall-banner", req ->
                Answer.ok(sorted(rows(s, "banners", b -> "mall".equals(b.getString("place"))), "sort", false)));

        r.add(Router.APP, "GET", "mall-category", req -> Answer.ok(sorted(rows(s, "mall_categories", c -> true), "sort", false)));

        // The coupons open now.
        r.add(Router.APP, "GET", "mall-coupon", req -> Answer.ok(rows(s, "coupons", ShopRoutes::open)));

        r.add(Router.APP, "GET", "choice-goods", req -> Answer.ok(rows(s, "goods", g -> g.getIntValue("is_choice") == 1)));

        // "Guess you like": the best sellers among the goods not already chosen.
        r.add(Router.APP, "GET", "like-goods", req ->
                Answer.ok(first(sorted(rows(s, "goods", g -> g.getIntValue("is_choice") != 1), "sales", true), 10)));

        // Pieces in the caller's cart.
        r.add(Router.APP, "GET", "cart-num", req -> {
            JSONObject user = req.needUser();
            int n = 0;
            for (JSONObject line : rows(s, "cart", c -> c.getIntValue("user_id") == user.getIntValue("id"))) n += line.getIntValue("quantity");
            return Answer.ok(n);
        });

        // The goods list of the shop host: by category and/or a keyword in the name or description, paged.
        r.add("shop.example", "GET", "goods", req -> {
            String category = req.param("category"), keyword = req.param("keyword");
            List<JSONObject> found = rows(s, "goods", g -> (empty(category) || category.equals(g.getString("goods_category")))
                    && (empty(keyword) || g.getString("goods_name").contains(keyword) || g.getString("goods_desc").contains(keyword)));
            return Answer.ok(page(found, req.intParam("page", 1), req.intParam("page_size", 10)));
        });

        // One product with its pictures, whether the caller collected it, and its newest review.
        r.add(Router.APP, "GET", "goods-detail", req -> {
            JSONObject goods = s.find("goods", "goods_id", req.param("goods_id"));
            if (goods == null) return Answer.fail(1, "商品不存在");
            JSONObject d = new JSONObject(true);
            d.putAll(goods);
            d.put("is_collected", collect(s, req.user(), goods) != null);
            List<JSONObject> reviews = reviews(s, goods.getString("goods_id"));
            if (!reviews.isEmpty()) d.put("comment", reviews.get(0));
            return Answer.ok(d);
        });

        r.add(Router.APP, "GET", "goods-spec", req ->
                Answer.ok(rows(s, "goods_skus", k -> k.getString("goods_id").equals(req.param("goods_id")))));

        r.add(Router.APP, "GET", "collect-goods", req -> {
            JSONObject user = req.needUser(), goods = s.find("goods", "goods_id", req.param("goods_id"));
            if (goods == null) return Answer.fail(1, "商品不存在");
            if (collect(s, user, goods) != null) return Answer.fail(1, "已收藏该商品");
            s.list("goods_collects").add(new JSONObject(true).fluentPut("user_id", user.getIntValue("id"))
                    .fluentPut("goods_id", goods.getString("goods_id")).fluentPut("create_time", System.currentTimeMillis() / 1000));
            return Answer.ok(null).fluentPut("message", "收藏成功");
        });

        r.add(Router.APP, "GET", "cancel-collect", req -> {
            JSONObject collect = collect(s, req.needUser(), s.find("goods", "goods_id", req.param("goods_id")));
            if (collect == null) return Answer.fail(1, "未收藏该商品");
            s.list("goods_collects").remove(collect);
            return Answer.ok(null).fluentPut("message", "已取消收藏");
        });

        // The reviews of a product, newest first.
        r.add(Router.APP, "GET", "goods-collects", req -> {
            List<JSONObject> list = reviews(s, req.param("goods_id"));
            return Answer.ok(page(list, 1, Math.max(1, list.size())));
        });

        // A coupon open now, once per user.
        r.add(Router.APP, "GET", "receive-coupon", req -> {
            JSONObject user = req.needUser(), coupon = s.find("coupons", "id", req.param("coupon_id"));
            if (coupon == null || !open(coupon)) return Answer.fail(1, "优惠券不存在或已过期");
            if (!rows(s, "user_coupons", c -> c.getIntValue("user_id") == user.getIntValue("id")
                    && c.getIntValue("coupon_id") == coupon.getIntValue("id")).isEmpty()) return Answer.fail(1, "您已领取过该优惠券");
            s.list("user_coupons").add(new JSONObject(true).fluentPut("id", s.nextId("user_coupons")).fluentPut("user_id", user.getIntValue("id"))
                    .fluentPut("coupon_id", coupon.getIntValue("id")).fluentPut("used", 0).fluentPut("create_time", System.currentTimeMillis() / 1000));
            return Answer.ok(null).fluentPut("message", "领取成功");
        });

        // The caller's coupons: got (unused, still valid), used, staled (unused, expired); paged.
        r.add(Router.APP, "GET", "my-coupon", req -> {
            JSONObject user = req.needUser();
            String status = req.param("status");
            long now = System.currentTimeMillis() / 1000;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject mine : rows(s, "user_coupons", c -> c.getIntValue("user_id") == user.getIntValue("id"))) {
                JSONObject coupon = s.find("coupons", "id", mine.get("coupon_id"));
                boolean used = mine.getIntValue("used") == 1, staled = !used && coupon.getLongValue("end_time") <= now;
                if (!("used".equals(status) ? used : "staled".equals(status) ? staled : !used && !staled)) continue;
                JSONObject row = new JSONObject(true);
                row.putAll(mine);
                for (String k : new String[]{"name", "desc", "amount", "satisfying_amount", "start_time", "end_time"}) row.put("coupon_" + k, coupon.get(k));
                list.add(row);
            }
            return Answer.ok(page(list, req.intParam("page", 1), req.intParam("page_size", 10)));
        });

        // Shops by class and keyword, ordered by sales or (sort 1) by distance from the caller's last known place; paged.
        r.add(Router.APP, "GET", "api/shop/lists", req -> {
            String cls = req.param("shop_class_id"), keyword = req.param("keyword");
            JSONObject me = req.user();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject shop : rows(s, "shops", p -> (empty(cls) || cls.equals(p.getString("shop_class_id")))
                    && (empty(keyword) || p.getString("name").contains(keyword) || p.getString("address").contains(keyword)))) {
                JSONObject row = new JSONObject(true);
                row.putAll(shop);
                if (me != null && me.containsKey("lat")) {
                    row.put("distance", String.format("%.1f", distanceKm(me.getDoubleValue("lat"), me.getDoubleValue("lng"),
                            shop.getDoubleValue("lat"), shop.getDoubleValue("lng"))));
                }
                found.add(row);
            }
            found = "1".equals(req.param("sort")) && me != null && me.containsKey("lat") ? sorted(found, "distance", false) : sorted(found, "sales", true);
            return Answer.statusOk(page(found, req.intParam("cur_page", 1), req.intParam("per_page", 10)));
        });
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** A coupon that can be claimed now. */
    static boolean open(JSONObject c) {
        long now = System.currentTimeMillis() / 1000;
        return c.getIntValue("status") == 1 && c.getLongValue("start_time") <= now && now < c.getLongValue("end_time");
    }

    /** ListData: {count, page_size, total_page, list} of the 1-based page. */
    static JSONObject page(List<JSONObject> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return new JSONObject(true).fluentPut("count", all.size()).fluentPut("page_size", size)
                .fluentPut("total_page", (all.size() + size - 1) / size)
                .fluentPut("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private static JSONObject collect(State s, JSONObject user, JSONObject goods) {
        if (user == null || goods == null) return null;
        List<JSONObject> found = rows(s, "goods_collects", c -> c.getIntValue("user_id") == user.getIntValue("id")
                && goods.getString("goods_id").equals(c.getString("goods_id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Reviews of the goods, newest first, each with its member and the spec values of its SKU. */
    private static List<JSONObject> reviews(State s, String goodsId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : sorted(rows(s, "goods_comments", c -> c.getString("goods_id").equals(goodsId)), "create_time", true)) {
            JSONObject row = new JSONObject(true);
            row.putAll(c);
            JSONObject member = s.find("users", "id", c.get("mid")), sku = s.find("goods_skus", "sku_id", c.get("sku_id"));
            row.put("member", new JSONObject(true).fluentPut("id", c.get("mid")).fluentPut("nick_name", member.getString("nick_name"))
                    .fluentPut("avatar", member.getString("avatar")));
            row.put("specs", new JSONObject().fluentPut("specs", sku == null ? new ArrayList<>() : sku.get("specs")));
            out.add(row);
        }
        return out;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
