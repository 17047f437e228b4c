// Stand-in for the app's server (not the real one): the state it keeps in memory, loaded from
// seed.json and changed by the handlers in AccountApi, MoneyApi and MarketApi.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);

    static final class Account {
        int id;
        String phone, password, payPassword, nickname = "";
        String realName = "", idcard = "", authFlag = "0", testRisk = "0", picPath = "";
        String bankCard = "", cardUser = "", cardPhone = "", openBank = "";
        BigDecimal balance = ZERO, frozen = ZERO, revenue = ZERO, recharged = ZERO, invested = ZERO, sold = ZERO;
        int integration, failedLogins;
        JsonArray rentRecords = new JsonArray();   // rent paid out: remark, money, days_ago
        long createTime;
        boolean system;
        final Map<Integer, Holding> holdings = new LinkedHashMap<>();        // stock id -> shares
        final Map<Integer, ProductHolding> products = new LinkedHashMap<>(); // product id -> area
    }

    static final class Holding {
        long number, frozen;          // frozen = offered in pending sell orders
        BigDecimal cost = ZERO, rent = ZERO;
        long since;
    }

    static final class ProductHolding {
        BigDecimal area = ZERO, money = ZERO;
        long since;
    }

    static final class Stock {
        int id;
        JsonObject info;              // the seed entry
        BigDecimal seedPrice;

        String s(String key) { return Store.str(info, key); }
        BigDecimal dec(String key) { return new BigDecimal(s(key)); }
        long lot() { return Long.parseLong(s("plus_type")); }
    }

    static final class Product {
        int id;
        JsonObject info;
        BigDecimal remaining;         // area still for sale

        String s(String key) { return Store.str(info, key); }
        BigDecimal unitPrice() { return new BigDecimal(s("unit_price")); }
        BigDecimal totalArea() { return new BigDecimal(s("total_area")); }
    }

    static final class Order {
        int id, memberId, stockId;
        boolean buy, targeted;
        BigDecimal price, frozenMoney = ZERO;
        long number, filled, time;
        String state = "0";           // 0 pending, 1 done, 2 withdrawn, 3 expired

        long left() { return number - filled; }
    }

    static final class Trade {
        int id, stockId, buyerId, sellerId;
        BigDecimal price, buyerFee, sellerFee;
        long number, time;
        String dealType;
    }

    static final class PayOrder {
        String number, kind, channel = "";   // kind: recharge | buy
        int memberId, productId;
        BigDecimal money, area;
        boolean paid;
        long time;
    }

    static final class Withdrawal {
        int memberId;
        BigDecimal money, fee;
        String card;
        long time;
    }

    static final class Application {
        int memberId;
        String type, name, diff, address, contactName, contactPhone, state = "待处理";
        long time;
    }

    final String root;
    final JsonObject seed;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Stock> stocks = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();
    final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Application> applications = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();         // phone -> last code sent
    final Map<String, String[]> imageCodes = new HashMap<>();     // uuid -> {code, phone}
    final Map<String, byte[]> uploads = new HashMap<>();          // path -> bytes
    final Map<Integer, Integer> newsClicks = new HashMap<>();
    private int seq = 100;

    Store(String root) {
        this.root = root;
        this.seed = JsonParser.parseString(readSeed().replace("{root}", root)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("stocks")) {
            Stock s = new Stock();
            s.info = e.getAsJsonObject();
            s.id = s.info.get("id").getAsInt();
            s.seedPrice = s.dec("latest_price");
            stocks.put(s.id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            Product p = new Product();
            p.info = e.getAsJsonObject();
            p.id = p.info.get("id").getAsInt();
            p.remaining = new BigDecimal(p.s("remaining_area"));
            products.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) loadAccount(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            Trade tr = new Trade();
            tr.id = nextId();
            tr.stockId = t.get("stock_id").getAsInt();
            tr.buyerId = byPhone(str(t, "buyer")).id;
            tr.sellerId = byPhone(str(t, "seller")).id;
            tr.price = money(str(t, "price"));
            tr.number = t.get("number").getAsLong();
            tr.buyerFee = ZERO;
            tr.sellerFee = ZERO;
            tr.dealType = "委托";
            tr.time = System.currentTimeMillis() - t.get("days_ago").getAsLong() * 86_400_000L;
            trades.add(tr);
        }
    }

    private void loadAccount(JsonObject a) {
        Account acc = new Account();
        acc.id = nextId();
        acc.phone = str(a, "phone");
        acc.password = a.has("password") ? str(a, "password") : null;
        acc.payPassword = a.has("pay_password") ? str(a, "pay_password") : null;
        acc.nickname = str(a, "nickname");
        acc.realName = str(a, "real_name");
        acc.idcard = str(a, "idcard");
        acc.authFlag = acc.realName.isEmpty() ? "0" : "1";
        acc.testRisk = a.has("test_risk") ? str(a, "test_risk") : "0";
        acc.balance = money(a.has("money") ? str(a, "money") : "0");
        acc.revenue = money(a.has("total_revenue") ? str(a, "total_revenue") : "0");
        acc.integration = a.has("integration") ? a.get("integration").getAsInt() : 0;
        if (a.has("rent_records")) acc.rentRecords = a.getAsJsonArray("rent_records");
        acc.system = a.has("system") && a.get("system").getAsBoolean();
        acc.createTime = System.currentTimeMillis();
        if (a.has("holdings")) {
            for (Map.Entry<String, JsonElement> h : a.getAsJsonObject("holdings").entrySet()) {
                Holding holding = new Holding();
                Stock s = stocks.get(Integer.parseInt(h.getKey()));
                holding.number = h.getValue().getAsLong();
                holding.cost = money(s.seedPrice.multiply(BigDecimal.valueOf(holding.number)));
                holding.since = acc.createTime - 30 * 86_400_000L;
                acc.holdings.put(s.id, holding);
            }
        }
        // A holding's rent income: the account's rent records of its project, named in the remark.
        for (JsonElement e : acc.rentRecords) {
            JsonObject record = e.getAsJsonObject();
            for (Map.Entry<Integer, Holding> h : acc.holdings.entrySet()) {
                if (stocks.get(h.getKey()).s("stock_name").equals(str(record, "remark"))) {
                    h.getValue().rent = h.getValue().rent.add(money(str(record, "money")));
                }
            }
        }
        accounts.put(acc.id, acc);
        if (a.has("sell_orders")) {
            for (JsonElement e : a.getAsJsonArray("sell_orders")) {
                JsonObject o = e.getAsJsonObject();
                Order order = new Order();
                order.id = nextId();
                order.memberId = acc.id;
                order.stockId = o.get("stock_id").getAsInt();
                order.price = money(str(o, "price"));
                order.number = o.get("number").getAsLong();
                order.time = acc.createTime;
                acc.holdings.get(order.stockId).frozen += order.number;
                orders.add(order);
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the classpath");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    int nextId() { return ++seq; }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    Account byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    String newToken(Account a) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        return token;
    }

    /** The price of the last trade, or the seed price when the stock has not traded. */
    BigDecimal lastPrice(Stock s) {
        for (int i = trades.size() - 1; i >= 0; i--) if (trades.get(i).stockId == s.id) return trades.get(i).price;
        return s.seedPrice;
    }

    /** The price of the last trade before today: the base of today's limits. */
    BigDecimal prevClose(Stock s) {
        long today = startOfDay(System.currentTimeMillis());
        BigDecimal p = s.seedPrice;
        for (Trade t : trades) if (t.stockId == s.id && t.time < today) p = t.price;
        return p;
    }

    BigDecimal floor(Stock s) {
        return money(prevClose(s).multiply(BigDecimal.ONE.subtract(s.dec("limit_rate"))));
    }

    BigDecimal upper(Stock s) {
        return money(prevClose(s).multiply(BigDecimal.ONE.add(s.dec("limit_rate"))));
    }

    /** Shares the issuer still holds: what is left of the issue. */
    long remaining(Stock s) {
        long n = 0;
        for (Account a : accounts.values()) {
            Holding h = a.holdings.get(s.id);
            if (a.system && h != null) n += h.number;
        }
        return n;
    }

    // ---- small helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    static BigDecimal money(String s) { return money(new BigDecimal(s)); }

    static BigDecimal money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP); }

    static String fmt(BigDecimal d) { return money(d).toPlainString(); }

    static String time(long millis, String pattern) { return new SimpleDateFormat(pattern).format(new Date(millis)); }

    static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static <T> List<T> page(List<T> all, String page, int size) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min(all.size(), (p - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
