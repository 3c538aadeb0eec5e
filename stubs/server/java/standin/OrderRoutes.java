/* Stand-in backend, shop area: the cart, delivery addresses and regions, the order and its payment request. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static standin.HomeRoutes.rows;
import static standin.ShopRoutes.page;

public class OrderRoutes {

    public static void register(Router r, State s) {
        // Adds the SKU to the caller's cart; the same SKU again adds to its line.
        r.add(Router.APP, "GET", "add-cart", req -> {
            JSONObject user = req.needUser(), sku = s.find("goods_skus", "sku_id", req.param("sku_id"));
            int quantity = req.intParam("quantity", 0);
            if (sku == null || !sku.getString("goods_id").equals(req.param("goods_id"))) return Answer.fail(1, "请选择商品规格");
            if (quantity < 1) return Answer.fail(1, "数量不正确");
            JSONObject line = mine(s, "cart", user, c -> c.getString("sku_id").equals(sku.getString("sku_id")));
            if (line == null) {
                s.list("cart").add(line = new JSONObject(true).fluentPut("id", s.nextId("cart")).fluentPut("user_id", user.getIntValue("id"))
                        .fluentPut("goods_id", sku.getString("goods_id")).fluentPut("sku_id", sku.getIntValue("sku_id")).fluentPut("quantity", 0));
            }
            if (line.getIntValue("quantity") + quantity > sku.getIntValue("stock")) return Answer.fail(1, "库存不足");
            line.put("quantity", line.getIntValue("quantity") + quantity);
            return Answer.ok(null).fluentPut("message", "已加入购物车");
        });

        // The caller's cart lines with their goods, SKU and spec values.
        r.add(Router.APP, "GET", "cart-index", req -> {
            JSONObject user = req.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : rows(s, "cart", c -> c.getIntValue("user_id") == user.getIntValue("id"))) {
                JSONObject line = new JSONObject(true), sku = s.find("goods_skus", "sku_id", c.get("sku_id"));
                line.putAll(c);
                line.put("goods", s.find("goods", "goods_id", c.get("goods_id")));
                line.put("sku", sku);
                line.put("goods_sku_spec", sku.get("specs"));
                list.add(line);
            }
            return Answer.ok(page(list, 1, Math.max(1, list.size())));
        });

        r.add(Router.APP, "POST", "cart-edit", req -> {
            JSONObject line = mine(s, "cart", req.needUser(), c -> c.getString("id").equals(req.param("id")));
            int quantity = req.intParam("quantity", 0);
            if (line == null) return Answer.fail(1, "购物车中没有该商品");
            if (quantity < 1 || quantity > s.find("goods_skus", "sku_id", line.get("sku_id")).getIntValue("stock")) return Answer.fail(1, "数量不正确");
            line.put("quantity", quantity);
            return Answer.ok(null);
        });

        // Deletes the caller's lines among the comma-joined ids.
        r.add(Router.APP, "POST", "cart-del", req -> {
            JSONObject user = req.needUser();
            List<String> ids = java.util.Arrays.asList(String.valueOf(req.param("id")).split(","));
            List<JSONObject> gone = rows(s, "cart", c -> c.getIntValue("user_id") == user.getIntValue("id") && ids.contains(c.getString("id")));
            if (gone.isEmpty()) return Answer.fail(1, "购物车中没有该商品");
            s.list("cart").removeAll(gone);
            return Answer.ok(null);
        });

        r.add(Router.APP, "GET", "address-my", req -> {
            JSONObject user = req.needUser();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : rows(s, "addresses", a -> a.getIntValue("user_id") == user.getIntValue("id"))) list.add(address(s, a));
            return Answer.ok(page(list, 1, Math.max(1, list.size())));
        });

        // The default address, else the first one.
        r.add(Router.APP, "GET", "address-defaulta", req -> {
            List<JSONObject> mine = rows(s, "addresses", a -> a.getIntValue("user_id") == req.needUser().getIntValue("id"));
            if (mine.isEmpty()) return Answer.fail(1, "请添加收货地址");
            mine.sort((a, b) -> b.getIntValue("is_default") - a.getIntValue("is_default"));
            return Answer.ok(address(s, mine.get(0)));
        });

        r.add(Router.APP, "POST", "address-add", req -> saveAddress(s, req, new JSONObject(true)
                .fluentPut("id", s.nextId("addresses")).fluentPut("user_id", req.needUser().getIntValue("id"))));

        r.add(Router.APP, "POST", "address-edit", req -> {
            JSONObject a = mine(s, "addresses", req.needUser(), x -> x.getString("id").equals(req.param("id")));
            return a == null ? Answer.fail(1, "地址不存在") : saveAddress(s, req, a);
        });

        r.add(Router.APP, "POST", "address-del", req -> {
            JSONObject a = mine(s, "addresses", req.needUser(), x -> x.getString("id").equals(req.param("id")));
            if (a == null) return Answer.fail(1, "地址不存在");
            s.list("addresses").remove(a);
            return Answer.ok(null);
        });

        r.add(Router.APP, "GET", "areas-province", req -> Answer.ok(new JSONObject().fluentPut("provinces", areas(s, "0"))));
        r.add(Router.APP, "GET", "areas-city", req -> Answer.ok(new JSONObject().fluentPut("citys", areas(s, req.param("province_id")))));
        r.add(Router.APP, "GET", "areas-district", req -> Answer.ok(new JSONObject().fluentPut("districts", areas(s, req.param("city_id")))));

        r.add(Router.APP, "GET", "config", req -> Answer.ok(s.data.getJSONObject("shop_config")));

        // The caller's points.
        r.add(Router.APP, "GET", "my-usable", req -> Answer.ok(req.needUser().getIntValue("score")));

        // The caller's unused, valid coupons whose threshold the goods amount reaches.
        r.add(Router.APP, "GET", "available-coupon", req -> {
            BigDecimal amount = money(req.param("goods_amount"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : usableCoupons(s, req.needUser())) if (money(c.getString("satisfying_amount")).compareTo(amount) <= 0) list.add(c);
            return Answer.ok(list);
        });

        // Totals the lines (SKU price x quantity, plus each line's postage), takes the coupon and 1000 points if asked,
        // takes the ordered lines out of the cart; answers the order id at the top level.
        r.add(Router.APP, "POST", "create-order", req -> {
            JSONObject user = req.needUser();
            JSONObject address = mine(s, "addresses", user, a -> a.getString("id").equals(req.param("address_id")));
            if (address == null) return Answer.fail(1, "请选择收货地址");
            JSONArray goods = JSON.parseArray(req.param("goods"));
            if (goods == null || goods.isEmpty()) return Answer.fail(1, "请选择商品");
            BigDecimal goodsAmount = BigDecimal.ZERO, postage = BigDecimal.ZERO;
            for (Object o : goods) {
                JSONObject line = (JSONObject) o, sku = s.find("goods_skus", "sku_id", line.get("sku_id"));
                int quantity = line.getIntValue("quantity");
                if (sku == null || !sku.getString("goods_id").equals(line.getString("goods_id"))) return Answer.fail(1, "商品不存在");
                if (quantity < 1 || quantity > sku.getIntValue("stock")) return Answer.fail(1, "库存不足");
                line.put("price", sku.getString("price"));
                goodsAmount = goodsAmount.add(money(sku.getString("price")).multiply(BigDecimal.valueOf(quantity)));
                postage = postage.add(money(s.find("goods", "goods_id", sku.get("goods_id")).getString("postage")));
            }
            BigDecimal couponAmount = BigDecimal.ZERO, scoreAmount = BigDecimal.ZERO;
            JSONObject claim = null;
            if (req.param("coupon_id") != null) {
                JSONObject coupon = null;
                for (JSONObject c : usableCoupons(s, user)) if (c.getString("id").equals(req.param("coupon_id"))) coupon = c;
                if (coupon == null || money(coupon.getString("satisfying_amount")).compareTo(goodsAmount) > 0) return Answer.fail(1, "优惠券不可用");
                couponAmount = money(coupon.getString("amount"));
                claim = s.find("user_coupons", "id", coupon.get("claim_id"));
            }
            if ("1".equals(req.param("use_score"))) {
                if (user.getIntValue("score") < 1000) return Answer.fail(1, "福气不足1000，无法抵扣");
                scoreAmount = money(s.data.getJSONObject("shop_config").getString("score_deducted_ratio")).multiply(BigDecimal.valueOf(1000));
                user.put("score", user.getIntValue("score") - 1000);
            }
            if (claim != null) claim.fluentPut("used", 1).put("used_time", System.currentTimeMillis() / 1000);
            BigDecimal amount = goodsAmount.add(postage).subtract(couponAmount).subtract(scoreAmount).max(BigDecimal.ZERO);
            for (Object o : goods) {
                JSONObject line = mine(s, "cart", user, c -> c.getString("id").equals(((JSONObject) o).getString("cart_id")));
                if (line != null) s.list("cart").remove(line);
            }
            int id = s.nextId("orders");
            s.list("orders").add(new JSONObject(true).fluentPut("id", id).fluentPut("user_id", user.getIntValue("id"))
                    .fluentPut("order_sn", String.format("SO%d%06d", System.currentTimeMillis() / 1000, id)).fluentPut("goods", goods)
                    .fluentPut("goods_amount", goodsAmount.toPlainString()).fluentPut("postage", postage.toPlainString())
                    .fluentPut("coupon_amount", couponAmount.toPlainString()).fluentPut("score_amount", scoreAmount.toPlainString())
                    .fluentPut("amount", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()).fluentPut("pay_method", req.intParam("pay_method", 1))
                    .fluentPut("address", address(s, address)).fluentPut("source", req.intParam("source", 0)).fluentPut("status", 0)
                    .fluentPut("create_time", System.currentTimeMillis() / 1000));
            return Answer.ok(null).fluentPut("order_id", id);
        });

        r.add(Router.APP, "GET", "order", req -> {
            JSONObject order = mine(s, "orders", req.needUser(), o -> o.getString("id").equals(req.param("order_id")));
            return order == null ? Answer.fail(1, "订单不存在") : Answer.ok(order);
        });

        // A payment request for an unpaid order of the caller: an Alipay order string (2) or WeChat pay parameters (1).
        // Nothing here marks the order paid: that would take the pay service's notice, which never comes.
        r.add(Router.APP, "POST", "pay-order", req -> {
            JSONObject order = mine(s, "orders", req.needUser(), o -> o.getString("id").equals(req.param("order_id")));
            if (order == null) return Answer.statusFail(1, "订单不存在");
            if (order.getIntValue("status") != 0) return Answer.statusFail(1, "订单已支付");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            if ("2".equals(req.param("pay_method"))) {
                // The order string carries a fixed app_id, and its sign is a random nonce rather
                // than the RSA signature over the fields that Alipay checks, so Alipay would not
                // accept it for a real payment.
                return Answer.statusOk("app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + new JSONObject(true).fluentPut("out_trade_no", order.getString("order_sn")).fluentPut("total_amount", order.getString("amount"))
                        .fluentPut("subject", "商城订单") + "&sign=" + nonce);
            }
            if (!"1".equals(req.param("pay_method"))) return Answer.statusFail(1, "不支持的支付方式");
            // appid and partnerid are fixed, and sign is taken from a random nonce rather than the
            // signature WeChat Pay computes over these fields with the merchant key, so WeChat Pay
            // would not accept these parameters for a real payment.
            return Answer.statusOk(new JSONObject(true).fluentPut("appid", "wxstandin0000001").fluentPut("partnerid", "1900000109")
                    .fluentPut("prepayid", "wx" + order.getString("order_sn")).fluentPut("package", "Sign=WXPay").fluentPut("noncestr", nonce)
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", nonce.substring(0, 16).toUpperCase()));
        });
    }

    /** The caller's first record of the list that passes the filter. */
    private static JSONObject mine(State s, String list, JSONObject user, java.util.function.Predicate<JSONObject> filter) {
        List<JSONObject> found = rows(s, list, x -> x.getIntValue("user_id") == user.getIntValue("id") && filter.test(x));
        return found.isEmpty() ? null : found.get(0);
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static List<JSONObject> areas(State s, String parent) {
        return rows(s, "areas", a -> a.getString("parent_id").equals(parent));
    }

    /** The address with its region names. */
    private static JSONObject address(State s, JSONObject a) {
        JSONObject out = new JSONObject(true);
        out.putAll(a);
        out.put("province_name", s.find("areas", "id", a.get("province")).getString("name"));
        out.put("city_name", s.find("areas", "id", a.get("city_id")).getString("name"));
        out.put("district_name", s.find("areas", "id", a.get("district")).getString("name"));
        return out;
    }

    /** Fills the record from the form (district within city within province); the address text starts with the region names. */
    private static JSONObject saveAddress(State s, Req req, JSONObject a) {
        JSONObject p = s.find("areas", "id", req.param("province")), c = s.find("areas", "id", req.param("city")),
                d = s.find("areas", "id", req.param("district"));
        if (p == null || c == null || d == null || !"0".equals(p.getString("parent_id")) || !c.getString("parent_id").equals(p.getString("id"))
                || !d.getString("parent_id").equals(c.getString("id"))) return Answer.fail(1, "请选择所在地区");
        String consignee = req.param("consignee"), phone = req.param("phone"), detail = req.param("address");
        if (ShopRoutes.empty(consignee) || phone == null || !phone.matches("1\\d{10}")) return Answer.fail(1, "请填写正确的收货人和手机号");
        if (ShopRoutes.empty(detail)) return Answer.fail(1, "请填写详细地址");
        String region = p.getString("name") + c.getString("name") + d.getString("name");
        int isDefault = req.intParam("is_default", 0);
        if (isDefault == 1) for (JSONObject x : rows(s, "addresses", x -> x.getIntValue("user_id") == a.getIntValue("user_id"))) x.put("is_default", 0);
        a.fluentPut("consignee", consignee).fluentPut("phone", phone).fluentPut("province", p.getIntValue("id")).fluentPut("city_id", c.getIntValue("id"))
                .fluentPut("district", d.getIntValue("id")).fluentPut("address", detail.startsWith(region) ? detail : region + detail)
                .fluentPut("zipcode", req.param("zipcode")).fluentPut("is_default", isDefault);
        if (!s.list("addresses").contains(a)) s.list("addresses").add(a);
        return Answer.ok(null).fluentPut("message", "保存成功");
    }

    /** The caller's unused claims of coupons valid now, as StoreCouponBean: the coupon's fields, claim_id the claim. */
    private static List<JSONObject> usableCoupons(State s, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject claim : rows(s, "user_coupons", c -> c.getIntValue("user_id") == user.getIntValue("id") && c.getIntValue("used") == 0)) {
            JSONObject coupon = s.find("coupons", "id", claim.get("coupon_id"));
            if (coupon == null || coupon.getLongValue("end_time") <= System.currentTimeMillis() / 1000) continue;
            JSONObject row = new JSONObject(true);
            row.putAll(coupon);
            out.add(row.fluentPut("coupon_id", coupon.get("id")).fluentPut("claim_id", claim.get("id")));
        }
        return out;
    }
}
