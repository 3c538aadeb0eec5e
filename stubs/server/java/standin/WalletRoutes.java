/* Stand-in backend, wallet area: balance bills, points, top-ups, bank cards, withdrawals, gold and gifts, QR pay. */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class WalletRoutes {
    /** What each pay source is called in the user record, by the app's payment_type / payment_id. */
    private static final String[] SOURCES = {"balance", "dist_balance", "commission_balance"};

    public static void register(Router r, State s) {
        // Bills of the balance, newest first, optionally of one month (date=yyyy-MM), paged.
        r.add(Router.APP, "GET", "bill", req -> {
            int uid = req.needUser().getIntValue("id");
            String month = req.param("date");
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");
            return Answer.ok(page(req, mine(s, "bills", "user_id", uid, b -> month == null || month.isEmpty()
                    || month.equals(fmt.format(new Date(b.getLongValue("create_time") * 1000))))));
        });
        // Points, newest first, optionally of one month (date=yyyy-MM), paged.
        r.add(Router.APP, "GET", "my-score", req -> {
            String month = req.param("date");
            return Answer.ok(page(req, mine(s, "scores", "user_id", req.needUser().getIntValue("id"),
                    p -> month == null || month.isEmpty() || p.getString("create_time").startsWith(month))));
        });

        // Top-up: an unpaid order; the pay channel (Alipay 2, WeChat 1) settles it, never the stand-in itself.
        r.add(Router.APP, "POST", "recharge", req -> {
            JSONObject user = req.needUser();
            BigDecimal amount = money(req.param("amount"));
            if (amount == null || amount.signum() <= 0) return Answer.statusFail(1, "请输入正确的充值金额");
            JSONObject order = add(s, "recharges", user).fluentPut("order_sn", "R" + System.currentTimeMillis())
                    .fluentPut("amount", yuan(amount)).fluentPut("real_amount", "0.00").fluentPut("paid", false);
            return payAnswer(order.getString("order_sn"), amount, "余额充值", "1".equals(req.param("pay_method")));
        });
        r.add(Router.APP, "GET", "api/user/recharge", req -> {
            req.needUser();
            return Answer.statusOk(new JSONObject().fluentPut("rmb_to_gold_rate", rates(s).getIntValue("rmb_to_gold_rate")));
        });
        r.add(Router.APP, "GET", "api/user/recharge/record", req ->
                Answer.statusOk(all(mine(s, "recharges", "user_id", req.needUser().getIntValue("id"), null))));

        // Bank cards, in the order added: the user's cards (type 0) and fixed shares (type 1, user_card holds the percent).
        // Binding a card, like withdrawing, needs the real name first.
        r.add(Router.APP, "GET", "api/common/bank", req -> Answer.statusOk(s.list("banks")));
        r.add(Router.APP, "GET", "api/user/users_bank", req -> {
            List<JSONObject> cards = mine(s, "bank_cards", "user_id", req.needUser().getIntValue("id"), null);
            Collections.reverse(cards);
            return Answer.statusOk(cards);
        });
        r.add(Router.APP, "POST", "api/user/users_bank/save", req -> {
            JSONObject user = req.needUser();
            if (isEmpty(user.getString("real_name"))) return Answer.statusFail(-3, "请先实名认证");
            String card = req.param("user_card") == null ? "" : req.param("user_card").replace(" ", "");
            JSONObject bank = s.find("banks", "id", req.param("bank_id"));
            if (isEmpty(req.param("user_name"))) return Answer.statusFail(1, "请输入挂卡人姓名");
            if (!card.matches("\\d{16,19}")) return Answer.statusFail(1, "银行卡号不正确");
            if (bank == null) return Answer.statusFail(1, "请选择卡类型");
            if (req.param("mobi") == null || !req.param("mobi").matches("1\\d{10}")) return Answer.statusFail(1, "手机号不正确");
            if (!mine(s, "bank_cards", "user_id", user.getIntValue("id"), c -> card.equals(c.getString("user_card"))).isEmpty()) {
                return Answer.statusFail(1, "该银行卡已添加");
            }
            add(s, "bank_cards", user).fluentPut("type", 0).fluentPut("bank_id", bank.getIntValue("id"))
                    .fluentPut("bank_name", bank.getString("name")).fluentPut("user_card", card)
                    .fluentPut("user_name", req.param("user_name")).fluentPut("mobi", req.param("mobi"));
            return Answer.statusOk(null).fluentPut("message", "添加成功");
        });

        // Withdrawal from the balance (amount) or the bonus (dist_amount), split over cards by j_way rates.
        r.add(Router.APP, "POST", "api/user/withdraw/save", req -> {
            JSONObject user = req.needUser();
            if (isEmpty(user.getString("real_name"))) return Answer.statusFail(-3, "请先实名认证");
            JSONObject refused = checkPayPassword(user, req.param("pay_password"));
            if (refused != null) return refused;
            BigDecimal amount = money(req.param("amount")), dist = money(req.param("dist_amount"));
            if (amount == null || dist == null || amount.signum() < 0 || dist.signum() < 0 || amount.add(dist).signum() == 0) {
                return Answer.statusFail(1, "请输入正确的提现金额");
            }
            if (amount.compareTo(money(user.getString("balance"))) > 0 || dist.compareTo(money(user.getString("dist_balance"))) > 0) {
                return Answer.statusFail(1, "余额不足");
            }
            JSONArray way = JSON.parseArray(req.param("j_way"));
            int total = 0, cards = 0;
            for (int i = 0; way != null && i < way.size(); i++) {
                JSONObject card = s.find("bank_cards", "id", way.getJSONObject(i).getString("id"));
                if (card == null || card.getIntValue("user_id") != user.getIntValue("id")) return Answer.statusFail(1, "银行卡不存在");
                total += way.getJSONObject(i).getIntValue("rate");
                if (card.getIntValue("type") == 0) cards++;
            }
            if (cards == 0) return Answer.statusFail(1, "请选择银行卡");
            if (total != 100) return Answer.statusFail(1, "提现比例总和不为100");
            BigDecimal sum = amount.add(dist);
            for (int i = 0; i < way.size(); i++) {
                JSONObject card = s.find("bank_cards", "id", way.getJSONObject(i).getString("id"));
                if (card.getIntValue("type") != 0) continue;
                BigDecimal part = sum.multiply(BigDecimal.valueOf(way.getJSONObject(i).getIntValue("rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                add(s, "withdrawals", user).fluentPut("bank_name", card.getString("bank_name"))
                        .fluentPut("user_card", card.getString("user_card")).fluentPut("amount", yuan(part));
            }
            user.put("balance", yuan(money(user.getString("balance")).subtract(amount)));
            user.put("dist_balance", yuan(money(user.getString("dist_balance")).subtract(dist)));
            if (amount.signum() > 0) bill(s, user, amount, 2, "提现");
            return Answer.statusOk(null).fluentPut("message", "提现申请已提交");
        });
        r.add(Router.APP, "GET", "api/user/withdraw/record", req ->
                Answer.statusOk(all(mine(s, "withdrawals", "user_id", req.needUser().getIntValue("id"), null))));

        // Gold (from gifts) and its conversion to balance at gold_to_rmb_rate gold per yuan.
        r.add(Router.APP, "GET", "api/user/gold", req -> Answer.statusOk(new JSONObject(true)
                .fluentPut("gold", String.valueOf(req.needUser().getIntValue("gold")))
                .fluentPut("gold_to_rmb_rate", rates(s).getIntValue("gold_to_rmb_rate"))));
        r.add(Router.APP, "POST", "api/user/gold/add", req -> {
            JSONObject user = req.needUser();
            int gold = req.intParam("amount", -1);
            if (gold <= 0) return Answer.fail(1, "请输入正确的金币数");
            if (gold > user.getIntValue("gold")) return Answer.fail(1, "金币不足");
            BigDecimal yuan = BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(rates(s).getIntValue("gold_to_rmb_rate")), 2, RoundingMode.DOWN);
            user.put("gold", user.getIntValue("gold") - gold);
            user.put("balance", yuan(money(user.getString("balance")).add(yuan)));
            add(s, "gold_records", user).fluentPut("amount", String.valueOf(gold)).fluentPut("money", yuan(yuan));
            bill(s, user, yuan, 1, "金币转余额");
            return Answer.ok(null).fluentPut("message", "转换成功");
        });
        r.add(Router.APP, "GET", "api/user/gold/record", req ->
                Answer.statusOk(all(mine(s, "gold_records", "user_id", req.needUser().getIntValue("id"), null))));
        r.add(Router.APP, "GET", "api/user/gift/record", req -> {
            boolean in = !"out".equals(req.param("type"));
            List<JSONObject> list = mine(s, "gifts", in ? "to_user_id" : "from_user_id", req.needUser().getIntValue("id"), null);
            for (JSONObject g : list) {
                JSONObject other = s.find("users", "id", g.get(in ? "from_user_id" : "to_user_id"));
                g.put("nickname", other == null ? "" : other.getString("nick_name"));
            }
            return Answer.statusOk(all(list));
        });

        // QR pay. A collection code is Base64 of "time#KM#user id#KM#amount#KM#note" (MyQrCodeActivity).
        r.add(Router.APP, "GET", "api/qrcode/scan", req -> {
            req.needUser();
            String[] parts;
            try {
                parts = new String(Base64.getMimeDecoder().decode(req.param("qrcode")), StandardCharsets.UTF_8).split("#KM#");
            } catch (RuntimeException e) {
                parts = new String[0];
            }
            JSONObject payee = parts.length == 4 ? s.find("users", "id", parts[1]) : null;
            if (payee == null) return Answer.statusFail(1, "无效的收款码");
            return Answer.statusOk(new JSONObject(true).fluentPut("money", parts[2]).fluentPut("to_seller", payee.getIntValue("is_shop") == 1)
                    .fluentPut("collect", new JSONObject().fluentPut("id", payee.getString("id"))));
        });
        r.add(Router.APP, "POST", "api/qrcode/payment", req -> {
            JSONObject user = req.needUser();
            JSONObject payee = s.find("users", "id", req.param("to_user_id"));
            BigDecimal amount = money(req.param("money"));
            if (payee == null || payee == user) return Answer.statusFail(1, "收款人不正确");
            if (amount == null || amount.signum() <= 0) return Answer.statusFail(1, "请输入正确的转账金额");
            String type = req.param("payment_type");
            JSONObject pay = add(s, "qr_payments", user).fluentPut("to_user_id", payee.getString("id")).fluentPut("money", yuan(amount))
                    .fluentPut("remark", req.param("remark")).fluentPut("payment_type", type).fluentPut("paid", false);
            if ("alipay".equals(type) || "wechat".equals(type)) return payAnswer("Q" + pay.getString("id"), amount, "扫码付款", "wechat".equals(type));
            JSONObject refused = payFrom(user, type, req.param("pay_password"), amount);
            if (refused != null) {
                s.list("qr_payments").remove(pay);
                return refused;
            }
            payee.put("balance", yuan(money(payee.getString("balance")).add(amount)));
            pay.put("paid", true);
            if ("balance".equals(type)) bill(s, user, amount, 2, "扫码付款");
            bill(s, payee, amount, 1, "扫码收款");
            return Answer.statusOk(null).fluentPut("message", "转账成功");
        });
        r.add(Router.APP, "GET", "api/qrcode/record", req -> Answer.statusOk(all(mine(s, "qr_payments",
                "out".equals(req.param("type")) ? "user_id" : "to_user_id", req.needUser().getIntValue("id"), p -> p.getBooleanValue("paid")))));

        // Pays a gold order: payment_id 1 Alipay, 0 WeChat, 2 balance, 3 bonus, 4 commission.
        r.add(Router.APP, "POST", "api/user/recharge_gold/payment", req -> {
            JSONObject user = req.needUser();
            JSONObject order = s.find("gold_orders", "id", req.param("id"));
            if (order == null || order.getIntValue("user_id") != user.getIntValue("id") || order.getBooleanValue("paid")) {
                return Answer.statusFail(1, "订单不存在或已支付");
            }
            int way = req.intParam("payment_id", -1);
            BigDecimal amount = money(order.getString("money"));
            if (way == 0 || way == 1) return payAnswer("G" + order.getString("id"), amount, "金币充值", way == 0);
            if (way < 2 || way > 4) return Answer.statusFail(1, "支付方式不正确");
            JSONObject refused = payFrom(user, SOURCES[way - 2], req.param("pay_password"), amount);
            if (refused != null) return refused;
            user.put("gold", user.getIntValue("gold") + order.getIntValue("gold"));
            order.put("paid", true);
            if (way == 2) bill(s, user, amount, 2, "金币充值");
            return Answer.statusOk(null).fluentPut("message", "充值成功");
        });
    }

    /** -2 without a pay password, 1 for a wrong one, else null. */
    private static JSONObject checkPayPassword(JSONObject user, String password) {
        if (isEmpty(user.getString("pay_password"))) return Answer.statusFail(-2, "请先设置支付密码");
        if (!user.getString("pay_password").equals(password)) return Answer.statusFail(1, "支付密码错误");
        return null;
    }

    /** Takes the amount from the user's source (balance, dist_balance or commission_balance) after the pay password; null when done. */
    private static JSONObject payFrom(JSONObject user, String source, String password, BigDecimal amount) {
        if (source == null || !java.util.Arrays.asList(SOURCES).contains(source)) return Answer.statusFail(1, "支付方式不正确");
        JSONObject refused = checkPayPassword(user, password);
        if (refused != null) return refused;
        BigDecimal have = money(user.getString(source));
        if (have == null || have.compareTo(amount) < 0) return Answer.statusFail(1, "余额不足");
        user.put(source, yuan(have.subtract(amount)));
        return null;
    }

    /** The order to hand to the pay SDK: Alipay's order string, or WeChat's pay request. */
    private static JSONObject payAnswer(String orderNo, BigDecimal amount, String subject, boolean wechat) {
        if (!wechat) {
            // In this stub the Alipay answer is an unsigned query string holding only
            // out_trade_no, total_amount and subject. A real Alipay app payment order string puts
            // these fields inside biz_content and also carries app_id, method, a timestamp and an
            // RSA sign.
            return Answer.statusOk("out_trade_no=" + orderNo + "&total_amount=" + amount.toPlainString() + "&subject=" + subject);
        }
        long now = System.currentTimeMillis() / 1000;
        // In this stub appid and partnerid are fixed values, and sign is only the Java hash code
        // of the order number joined to the amount. A real WeChat Pay app request is signed over
        // these fields with the merchant's key.
        return Answer.statusOk(new JSONObject(true).fluentPut("appid", "wx0standin").fluentPut("partnerid", "1900000109")
                .fluentPut("prepayid", "wx" + now + orderNo).fluentPut("package", "Sign=WXPay")
                .fluentPut("noncestr", Long.toHexString(now)).fluentPut("timestamp", String.valueOf(now))
                .fluentPut("sign", Integer.toHexString((orderNo + amount).hashCode())));
    }

    private static void bill(State s, JSONObject user, BigDecimal amount, int genre, String text) {
        add(s, "bills", user).fluentPut("amount", yuan(amount))
                .fluentPut("genre", genre).fluentPut("type_text", text).fluentPut("create_time", System.currentTimeMillis() / 1000);
    }

    /** A new record of the user in the list, with its id and times. */
    private static JSONObject add(State s, String list, JSONObject user) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject row = new JSONObject(true).fluentPut("id", s.nextId(list)).fluentPut("user_id", user.getIntValue("id"))
                .fluentPut("created_at", now).fluentPut("updated_at", now);
        s.list(list).add(row);
        return row;
    }

    /** Copies of the records whose key is the user's id (and that pass the filter), newest first. */
    private static List<JSONObject> mine(State s, String list, String key, int uid, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list(list)) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue(key) == uid && (filter == null || filter.test(row))) out.add(0, row.clone());
        }
        return out;
    }

    private static JSONObject all(List<JSONObject> list) {
        return new JSONObject(true).fluentPut("count", list.size()).fluentPut("list", list);
    }

    /** {count, list} of the page the app asks for (page from 1, page_size); count is how many this page holds (the app ends paging below 10). */
    private static JSONObject page(Req req, List<JSONObject> list) {
        int size = req.intParam("page_size", 10), from = (Math.max(1, req.intParam("page", 1)) - 1) * size;
        List<JSONObject> rows = list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
        return new JSONObject(true).fluentPut("count", rows.size()).fluentPut("list", rows);
    }

    private static JSONObject rates(State s) {
        return s.data.getJSONObject("wallet_rates");
    }

    private static BigDecimal money(String text) {
        try {
            return text == null ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
