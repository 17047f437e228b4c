// Stand-in for the app's server: recharges, pay orders and their channels (Alipay and WeChat
// stand-ins: an order paid through them stays unpaid until POST /stub/notify, the gateway
// callback that only tests call), withdrawals, and buying/redeeming area products.
package stub.server;

import stub.server.LeaseServer.Msg;
import stub.server.LeaseServer.Req;
import stub.server.Store.Account;
import stub.server.Store.PayOrder;
import stub.server.Store.Product;
import stub.server.Store.ProductHolding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stub.server.LeaseServer.fail;
import static stub.server.LeaseServer.map;
import static stub.server.Store.fmt;
import static stub.server.Store.money;

final class MoneyApi {

    static void register(LeaseServer s) {
        s.on("/app/ororder/recharge", MoneyApi::recharge);
        s.on("/app/payment/orderDeal", MoneyApi::orderDetail);
        s.on("/app/config/getPayChannel", r -> s.store.seed.getAsJsonArray("pay_channels"));
        s.on("/app/payment/newpaydata", MoneyApi::payData);
        s.on("/app/payment/payData", MoneyApi::unpaid);
        s.on("/stub/notify", MoneyApi::notifyPaid);
        s.on("/app/vmmembercash/cash", MoneyApi::withdraw);
        s.on("/app/ororder/getBuyInfo", MoneyApi::buyInfo);
        s.on("/app/ororder/confirm", MoneyApi::confirm);
        s.on("/app/ororder/buy", MoneyApi::buy);
        s.on("/app/ororder/redeem", MoneyApi::redeem);
        s.on("/app/selllog/holdlist", MoneyApi::holdList);
    }

    // ---- recharge and pay orders ----

    static Object recharge(Req r) {
        Account a = r.user();
        BigDecimal m = amount(r.p("money"));
        if (m.compareTo(new BigDecimal("1000000")) > 0) throw fail("单笔充值不能超过1000000元");
        PayOrder o = newOrder(r.store, a, "recharge", m);
        return map("url", payUrl(o), "order_number", o.number);
    }

    static Object orderDetail(Req r) {
        PayOrder o = ownOrder(r);
        return map("order_number", o.number, "money", fmt(o.money), "type", o.kind, "state", o.paid ? "1" : "0",
                "create_time", Store.time(o.time, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * pay_channel alipay / wx: answers the data the app hands to that SDK; the order stays unpaid.
     * pay_channel -1: a purchase is paid from the balance at once; a recharge needs a channel.
     */
    static Object payData(Req r) {
        PayOrder o = ownOrder(r);
        if (o.paid) throw fail("订单已支付");
        String channel = r.p("pay_channel").isEmpty() ? o.channel : r.p("pay_channel");
        Object redirect = map("success_url", r.store.root + "/page/pay_result?order_number=" + o.number);
        switch (channel) {
            case "alipay": {
                o.channel = channel;
                // The order string here has no sign or sign_type, unlike the one Alipay's app
                // payment takes, which the merchant signs so that Alipay can check it.
                String info = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.number
                        + "&total_amount=" + fmt(o.money) + "&subject=" + subject(r.store, o);
                return map("type", "channel_pay", "redirect", redirect,
                        "pay_data", map("pay_channel", "alipay", "data", info));
            }
            case "wx": {
                o.channel = channel;
                String nonce = UUID.randomUUID().toString().replace("-", "");
                // The sign here is the hex of a Java string hash of the order number and nonce,
                // unlike WeChat Pay, which expects an MD5 or HMAC-SHA256 signature over the
                // request's parameters made with the merchant key.
                return map("type", "channel_pay", "redirect", redirect, "pay_data", map("pay_channel", "wx",
                        "data", map("partnerid", "stub-partner", "prepayid", "wx" + o.number, "noncestr", nonce,
                                "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                                "package", "Sign=WXPay", "sign", Integer.toHexString((o.number + nonce).hashCode()))));
            }
            case "-1": {
                Account a = r.user();
                if (o.kind.equals("recharge")) throw fail("请选择支付方式");
                if (a.balance.compareTo(o.money) < 0) throw fail("余额不足，请选择其他支付方式");
                a.balance = a.balance.subtract(o.money);
                o.channel = "balance";
                settle(r.store, o);
                return new Msg("支付成功", map("type", "balance_pay", "redirect", redirect,
                        "pay_data", map("pay_channel", "")));
            }
            default:
                throw fail("请选择支付方式");
        }
    }

    /** The user's latest unpaid pay order, to pay it again. */
    static Object unpaid(Req r) {
        Account a = r.user();
        PayOrder last = null;
        for (PayOrder o : r.store.payOrders.values()) {
            if (o.memberId == a.id && !o.paid && (last == null || o.time >= last.time)) last = o;
        }
        if (last == null) throw fail("没有待支付的订单");
        return map("order_number", last.number, "money", fmt(last.money));
    }

    /** The payment gateway's callback (tests only): marks an order paid and credits it. */
    static Object notifyPaid(Req r) {
        PayOrder o = r.store.payOrders.get(r.p("order_number"));
        if (o == null) throw fail("订单不存在");
        if (o.paid) throw fail("订单已支付");
        if (o.kind.equals("recharge")) {
            Account a = r.store.accounts.get(o.memberId);
            a.balance = a.balance.add(o.money);
            a.recharged = a.recharged.add(o.money);
        }
        if (o.channel.isEmpty()) o.channel = "notify";
        settle(r.store, o);
        return map("order_number", o.number, "state", "1");
    }

    /** Marks the order paid; a purchase order then gives the buyer the area it reserved. */
    private static void settle(Store store, PayOrder o) {
        o.paid = true;
        if (o.kind.equals("buy")) {
            Account a = store.accounts.get(o.memberId);
            ProductHolding h = a.products.computeIfAbsent(o.productId, k -> new ProductHolding());
            if (h.area.signum() == 0) h.since = System.currentTimeMillis();
            h.area = h.area.add(o.area);
            h.money = h.money.add(o.money);
            a.invested = a.invested.add(o.money);
        }
    }

    // ---- withdraw ----

    static Object withdraw(Req r) {
        Account a = r.user();
        if (a.bankCard.isEmpty()) throw fail("请先绑定银行卡");
        BigDecimal m = amount(r.p("money"));
        if (m.compareTo(a.balance) > 0) throw fail("提现金额超出可提现金额");
        BigDecimal rate = new BigDecimal(Store.str(r.store.seed.getAsJsonObject("config"), "withdraw_rate"));
        BigDecimal fee = money(m.multiply(rate)).max(new BigDecimal("0.10"));
        if (m.compareTo(fee) <= 0) throw fail("提现金额须大于手续费" + fmt(fee) + "元");
        // The fee comes on top of the amount while the balance has room; else out of the amount.
        BigDecimal taken = m.add(fee).compareTo(a.balance) <= 0 ? m.add(fee) : a.balance;
        BigDecimal arrival = taken.subtract(fee);
        a.balance = a.balance.subtract(taken);
        Store.Withdrawal w = new Store.Withdrawal();
        w.memberId = a.id;
        w.money = m;
        w.fee = fee;
        w.card = a.bankCard;
        w.time = System.currentTimeMillis();
        r.store.withdrawals.add(w);
        String tail = a.bankCard.substring(a.bankCard.length() - 4);
        return new Msg("提现申请已提交", map("money", fmt(m), "fee", fmt(fee), "arrival", fmt(arrival),
                "card_info", a.openBank + "(" + tail + ")"));
    }

    // ---- area products: buy and redeem ----

    static Object buyInfo(Req r) {
        Product p = product(r);
        return map("product_id", String.valueOf(p.id), "name", p.s("name"),
                "remaining_amount", fmt(p.remaining.multiply(p.unitPrice())),
                "remaining_number", p.remaining.stripTrailingZeros().toPlainString(), "unit_price", fmt(p.unitPrice()));
    }

    static Object confirm(Req r) {
        Account a = r.user();
        Product p = product(r);
        BigDecimal area = area(r, p);
        return map("area", area.toPlainString(), "money", fmt(area.multiply(p.unitPrice())), "balance", fmt(a.balance));
    }

    /** Pays from the balance when it is enough (url null), else makes a pay order (url to pay it). */
    static Object buy(Req r) {
        Account a = r.user();
        Product p = product(r);
        BigDecimal area = area(r, p);
        BigDecimal cost = money(area.multiply(p.unitPrice()));
        p.remaining = p.remaining.subtract(area);
        PayOrder o = newOrder(r.store, a, "buy", cost);
        o.productId = p.id;
        o.area = area;
        if (a.balance.compareTo(cost) >= 0) {
            a.balance = a.balance.subtract(cost);
            o.channel = "balance";
            settle(r.store, o);
            return new Msg("购买成功", map("url", null, "order_number", o.number, "money", fmt(cost)));
        }
        return new Msg("余额不足，请支付", map("url", payUrl(o), "order_number", o.number, "money", fmt(cost)));
    }

    static Object redeem(Req r) {
        Account a = r.user();
        Product p = product(r);
        BigDecimal m = amount(r.p("money"));
        ProductHolding h = a.products.get(p.id);
        if (h == null || h.money.compareTo(m) < 0) throw fail("赎回金额超出持有金额");
        BigDecimal area = h.area.multiply(m).divide(h.money, 2, RoundingMode.DOWN);
        h.area = h.area.subtract(area);
        h.money = h.money.subtract(m);
        p.remaining = p.remaining.add(area);
        a.balance = a.balance.add(m);
        a.sold = a.sold.add(m);
        return new Msg("赎回成功", map("money", fmt(m), "area", area.toPlainString()));
    }

    /** The area products the user holds, with the keys of the home project cards. */
    static Object holdList(Req r) {
        Account a = r.user();
        List<Object> list = new ArrayList<>();
        a.products.forEach((id, h) -> {
            if (h.area.signum() > 0 || h.money.signum() > 0) {
                Product p = r.store.products.get(id);
                java.util.Map<String, Object> item = card(p);
                item.put("hold_area", h.area.toPlainString());
                item.put("hold_money", fmt(h.money));
                item.put("link", "lease://redeem?product_id=" + p.id + "&product_money=" + fmt(h.money) + "&login=1");
                list.add(item);
            }
        });
        return Store.page(list, r.p("page"), 10);
    }

    /** A product as the home screen's project card shows it. */
    static java.util.Map<String, Object> card(Product p) {
        BigDecimal total = p.totalArea().multiply(p.unitPrice());
        BigDecimal sold = p.totalArea().subtract(p.remaining).multiply(p.unitPrice());
        return map("id", String.valueOf(p.id), "name", p.s("name"), "first_promotion", p.s("first_promotion"),
                "amount", fmt(total), "sell_amount", fmt(sold),
                "remaining_number", p.remaining.stripTrailingZeros().toPlainString(),
                "unit_price", fmt(p.unitPrice()), "total_area", p.totalArea().stripTrailingZeros().toPlainString(),
                "cover_picture", p.s("cover_picture"), "link", "lease://buy?product_id=" + p.id + "&login=1");
    }

    // ---- helpers ----

    private static PayOrder newOrder(Store store, Account a, String kind, BigDecimal m) {
        PayOrder o = new PayOrder();
        o.time = System.currentTimeMillis();
        o.number = (kind.equals("recharge") ? "R" : "B") + Store.time(o.time, "yyyyMMddHHmmss") + store.nextId();
        o.kind = kind;
        o.memberId = a.id;
        o.money = m;
        store.payOrders.put(o.number, o);
        return o;
    }

    private static String payUrl(PayOrder o) { return "lease://pay?order_number=" + o.number; }

    private static String subject(Store store, PayOrder o) {
        return o.kind.equals("recharge") ? "账户充值" : store.products.get(o.productId).s("name");
    }

    private static PayOrder ownOrder(Req r) {
        Account a = r.user();
        PayOrder o = r.store.payOrders.get(r.p("order_number"));
        if (o == null || o.memberId != a.id) throw fail("订单不存在");
        return o;
    }

    private static Product product(Req r) {
        try {
            Product p = r.store.products.get(Integer.parseInt(r.p("product_id")));
            if (p != null) return p;
        } catch (NumberFormatException ignored) {
        }
        throw fail("产品不存在");
    }

    /** The area to buy (key `area`, or `money` as NativePayActivity sends it): n × 0.5, ≤ what is left. */
    private static BigDecimal area(Req r, Product p) {
        String text = r.p("area").isEmpty() ? r.p("money") : r.p("area");
        BigDecimal area;
        try {
            area = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw fail("请输入购买面积");
        }
        if (area.signum() <= 0) throw fail("请输入购买面积");
        if (p.remaining.signum() == 0) throw fail("该产品已售罄");
        if (area.multiply(new BigDecimal(2)).stripTrailingZeros().scale() > 0) throw fail("面积必须是0.5的倍数");
        if (area.compareTo(p.remaining) > 0) {
            throw fail("最大可购买面积：" + p.remaining.stripTrailingZeros().toPlainString() + "平米");
        }
        return area;
    }

    static BigDecimal amount(String text) {
        BigDecimal m;
        try {
            m = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw fail("请输入正确的金额");
        }
        if (m.signum() <= 0 || m.scale() > 2) throw fail("请输入正确的金额");
        return money(m);
    }
}
