/* Stand-in backend, shop area: the store home (banners, categories, coupons, chosen and liked goods) and the cart count. */
package standin;

import com.alibaba.fastjson.JSONObject;

import static standin.HomeRoutes.first;
import static standin.HomeRoutes.rows;
import static standin.HomeRoutes.sorted;

public class ShopRoutes {

    public static void register(Router r, State s) {
        r.add(Router.APP, "GET", "mall-banner", req ->
                Answer.ok(sorted(rows(s, "banners", b -> "mall".equals(b.getString("place"))), "sort", false)));

        r.add(Router.APP, "GET", "mall-category", req -> Answer.ok(sorted(rows(s, "mall_categories", c -> true), "sort", false)));

        // The coupons open now.
        r.add(Router.APP, "GET", "mall-coupon", req -> {
            long now = System.currentTimeMillis() / 1000;
            return Answer.ok(rows(s, "coupons", c -> c.getIntValue("status") == 1
                    && c.getLongValue("start_time") <= now && now < c.getLongValue("end_time")));
        });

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
    }
}
