// Stand-in for the app's server: the market of shares and property shares. Entrusted buy and sell
// orders rest or match by price-time priority; targeted orders fill one listed order; trades move
// money (with both sides' service charges) and holdings. Also the holdings and order lists.
package stub.server;

import com.google.gson.JsonObject;
import stub.server.LeaseServer.Msg;
import stub.server.LeaseServer.Req;
import stub.server.Store.Account;
import stub.server.Store.Holding;
import stub.server.Store.Order;
import stub.server.Store.Stock;
import stub.server.Store.Trade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stub.server.LeaseServer.fail;
import static stub.server.LeaseServer.map;
import static stub.server.Store.fmt;
import static stub.server.Store.money;

final class MarketApi {

    static void register(LeaseServer s) {
        s.on("/app/stock/list", MarketApi::list);
        s.on("/app/stock/searchList", MarketApi::search);
        s.on("/app/stock/detail", MarketApi::detail);
        s.on("/app/Sthold/getStock", MarketApi::holdStock);
        s.on("/app/stock/sellList", r -> Store.page(resting(r.store, stock(r, "id"), false), r.p("page"), 10));
        s.on("/app/stock/buyList", r -> Store.page(resting(r.store, stock(r, "id"), true), r.p("page"), 10));
        s.on("/app/stock/detailRecord", MarketApi::records);
        s.on("/app/stock/detailNews", MarketApi::news);
        s.on("/app/stock/detailStatistics", MarketApi::statistics);
        s.on("/app/stock/agencyBuy", r -> entrust(r, true));
        s.on("/app/stock/agencySell", r -> entrust(r, false));
        s.on("/app/stock/buy", r -> targeted(r, true));
        s.on("/app/stock/sell", r -> targeted(r, false));
        s.on("/app/Vmmember/quoted", MarketApi::quoted);
        s.on("/app/Vmmember/cancelQuoted", MarketApi::cancelQuoted);
        s.on("/app/Vmmemberstock/loadList", MarketApi::loadList);
        s.on("/app/Vmmemberstock/loadDetail", MarketApi::loadDetail);
    }

    // ---- the shares ----

    /** The market list: filtered by type (all/stock/estate) and state (all/start/end), sorted by price. */
    static Object list(Req r) {
        List<Stock> stocks = new ArrayList<>();
        for (Stock s : r.store.stocks.values()) {
            boolean share = s.s("type").equals("stock_type"), open = s.s("state").equals("1");
            if ((r.p("type").equals("stock") && !share) || (r.p("type").equals("estate") && share)
                    || (r.p("state").equals("start") && !open) || (r.p("state").equals("end") && open)) {
                continue;
            }
            stocks.add(s);
        }
        if (r.p("sort").equals("reverse") || r.p("sort").equals("positive")) {
            stocks.sort((a, b) -> r.store.lastPrice(a).compareTo(r.store.lastPrice(b)));
            if (r.p("sort").equals("reverse")) Collections.reverse(stocks);
        }
        List<Object> out = new ArrayList<>();
        for (Stock s : stocks) {
            BigDecimal last = r.store.lastPrice(s), prev = r.store.prevClose(s);
            String change = last.subtract(prev).multiply(new BigDecimal(100)).divide(prev, 2, RoundingMode.HALF_UP).toPlainString();
            long issued = Long.parseLong(s.s("issuance_number"));
            String rentalRate = new BigDecimal(s.s("rental_income")).multiply(new BigDecimal(100))
                    .divide(last, 2, RoundingMode.HALF_UP).toPlainString();
            out.add(map("id", String.valueOf(s.id), "type", s.s("type"), "stock_type", s.s("type"),
                    "stock_tag", s.s("type").equals("stock_type") ? "股权" : "房产", "stock_name", s.s("stock_name"),
                    "stock_code", s.s("stock_code"), "latest_price", fmt(last), "prev_close", fmt(prev),
                    "change_percent", change, "state", s.s("state").equals("1") ? "1" : "0",
                    "pic_path", s.s("pic_path"), "cover_picture", s.s("pic_path"), "rental_rate", rentalRate,
                    "expected_rate", s.s("expected_rate"), "issuance_number", String.valueOf(issued), "schedule", schedule(r.store, s),
                    "url", r.store.root + "/page/stock?id=" + s.id));
        }
        return Store.page(out, r.p("page"), 10);
    }

    /** The percent of the issue sold. */
    private static String schedule(Store st, Stock s) {
        long issued = Long.parseLong(s.s("issuance_number"));
        return BigDecimal.valueOf(issued - st.remaining(s)).multiply(new BigDecimal(100))
                .divide(BigDecimal.valueOf(issued), 2, RoundingMode.HALF_UP).toPlainString();
    }

    static Object search(Req r) {
        String k = r.p("keyword").toLowerCase();
        if (k.isEmpty()) throw fail("请输入关键字");
        List<Object> out = new ArrayList<>();
        for (Stock s : r.store.stocks.values()) {
            if (s.s("stock_name").toLowerCase().contains(k) || s.s("stock_code").toLowerCase().contains(k)) {
                out.add(map("id", String.valueOf(s.id), "stock_name", s.s("stock_name"), "stock_code", s.s("stock_code")));
            }
        }
        return Store.page(out, r.p("page"), 10);
    }

    static Object detail(Req r) {
        Store st = r.store;
        Stock s = stock(r, "id");
        Account a = r.userOrNull();
        BigDecimal last = st.lastPrice(s);
        long issued = Long.parseLong(s.s("issuance_number")), left = st.remaining(s);
        long canBuy = 0;
        if (a != null) {
            BigDecimal unit = last.multiply(BigDecimal.ONE.add(s.dec("buyer_service_charge_rate")));
            canBuy = a.balance.divide(unit, 0, RoundingMode.DOWN).longValue() / s.lot() * s.lot();
        }
        String schedule = schedule(st, s);
        boolean share = s.s("type").equals("stock_type");
        return map("state", s.s("state"), "type", s.s("type"), "stock_name", s.s("stock_name"),
                "stock_code", s.s("stock_code"), "latest_price", fmt(last),
                "current_value", fmt(last.multiply(BigDecimal.valueOf(issued))), "rental_income", s.s("rental_income"),
                "price_floor", fmt(st.floor(s)), "price_upper", fmt(st.upper(s)), "plus_type", s.s("plus_type"),
                "sale_number", String.valueOf(sellable(a, s)),
                "buyer_service_charge_rate", s.s("buyer_service_charge_rate"),
                "seller_service_charge_rate", s.s("seller_service_charge_rate"),
                "buy_number", String.valueOf(canBuy), "remaining_number", String.valueOf(left),
                "issuance_number", String.valueOf(issued), "schedule", schedule,
                "banner", Store.arr(s.info, "banner"),
                "share", map("link", st.root + "/page/stock?id=" + s.id, "title", s.s("stock_name"),
                        "abstract", s.s("abstract"), "pic_url", s.s("pic_path")),
                "sell_list", Store.page(resting(st, s, false), "1", 10),
                "buy_list", Store.page(resting(st, s, true), "1", 10),
                "detail", map("link_url", st.root + "/page/stock?id=" + s.id, "name", s.s("stock_name"),
                        "code", s.s("stock_code"), "type", share ? "股权" : "房产", "address", s.s("address"),
                        "evaluate_value", s.s("evaluate_value"), "state_name", stateName(s)),
                "evaluate_report", Store.arr(s.info, "evaluate_report"));
    }

    /** The transfer dialog's data for a held share. */
    static Object holdStock(Req r) {
        Account a = r.user();
        Stock s = stock(r, "stock_id");
        return map("open_state", s.s("state"), "stock_name", s.s("stock_name"), "stock_code", s.s("stock_code"),
                "price_floor", fmt(r.store.floor(s)), "price_upper", fmt(r.store.upper(s)), "plus_type", s.s("plus_type"),
                "sale_number", String.valueOf(sellable(a, s)), "latest_price", fmt(r.store.lastPrice(s)),
                "service_charge_rate", s.s("seller_service_charge_rate"));
    }

    /** Pending orders of one side of a share, best price first, then oldest first. */
    static List<Object> resting(Store st, Stock s, boolean buy) {
        List<Object> out = new ArrayList<>();
        for (Order o : book(st, s, buy)) {
            Account m = st.accounts.get(o.memberId);
            String type = m.system ? "1" : "0";
            out.add(map("id", String.valueOf(o.id), "member_id", String.valueOf(o.memberId), "head_pic", m.picPath,
                    "name", m.system ? m.nickname : Store.maskPhone(m.phone), "type", type, "type_code", type,
                    "type_name", m.system ? "首发" : buy ? "求购" : "转让", "price", fmt(o.price),
                    "number", String.valueOf(o.left()), "date", Store.time(o.time, "yyyy-MM-dd")));
        }
        return out;
    }

    private static List<Order> book(Store st, Stock s, boolean buy) {
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders) if (o.stockId == s.id && o.buy == buy && o.state.equals("0")) list.add(o);
        Comparator<Order> byPrice = Comparator.comparing(o -> o.price);
        list.sort((buy ? byPrice.reversed() : byPrice).thenComparingLong(o -> o.time).thenComparingInt(o -> o.id));
        return list;
    }

    static Object records(Req r) {
        Stock s = stock(r, "id");
        List<Object> out = new ArrayList<>();
        for (int i = r.store.trades.size() - 1; i >= 0; i--) {
            Trade t = r.store.trades.get(i);
            if (t.stockId != s.id) continue;
            out.add(map("buyer_name", name(r.store, t.buyerId), "seller_name", name(r.store, t.sellerId),
                    "deal_type", t.dealType, "number", String.valueOf(t.number), "unit_price", fmt(t.price),
                    "price", fmt(t.price.multiply(BigDecimal.valueOf(t.number))),
                    "time", Store.time(t.time, "yyyy-MM-dd HH:mm:ss")));
        }
        return Store.page(out, r.p("page"), 10);
    }

    static Object news(Req r) {
        Stock s = stock(r, "id");
        List<Object> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : r.store.seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (!Store.str(n, "stock_id").equals(String.valueOf(s.id))) continue;
            String date = Store.str(n, "date");
            out.add(map("time_date", date.substring(5), "time_year", date.substring(0, 4), "title", Store.str(n, "title"),
                    "outline", Store.str(n, "outline"), "url", r.store.root + "/page/news?id=" + Store.str(n, "id"),
                    "date", date));
        }
        out.sort((a, b) -> ((String) ((Map<?, ?>) b).get("date")).compareTo((String) ((Map<?, ?>) a).get("date")));
        return Store.page(out, r.p("page"), 10);
    }

    /** Price and volume of today (10-minute slots), the last 6 days and the last 6 months. */
    static Object statistics(Req r) {
        Store st = r.store;
        Stock s = stock(r, "id");
        long now = System.currentTimeMillis(), today = Store.startOfDay(now);
        JsonObject cfg = st.seed.getAsJsonObject("config");
        String open = Store.str(cfg, "opening_time");
        BigDecimal price = st.prevClose(s);
        List<Object> todayList = new ArrayList<>();
        todayList.add(point(open, 0, price));
        String slot = null;
        long n = 0;
        for (Trade t : st.trades) {
            if (t.stockId != s.id || t.time < today) continue;
            String m = Store.time(t.time, "HH:mm");
            String at = m.substring(0, 4) + "0";
            if (at.compareTo(open) < 0) at = open;
            if (slot != null && !slot.equals(at)) {
                todayList.add(point(slot, n, price));
                n = 0;
            }
            slot = at;
            n += t.number;
            price = t.price;
        }
        if (slot != null) todayList.add(point(slot, n, price));

        List<Object> week = new ArrayList<>(), half = new ArrayList<>();
        BigDecimal[] weekRange = {st.floor(s), st.upper(s)}, halfRange = {st.floor(s), st.upper(s)};
        for (int d = 5; d >= 0; d--) {
            long from = Store.startOfDay(today - d * 86_400_000L + 3_600_000L), to = from + 86_400_000L;
            week.add(map("date", Store.time(from, "MM-dd"), "list", List.of(period(st, s, from, to, weekRange))));
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(today);
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.MONTH, -5);
        for (int i = 0; i < 6; i++) {
            long from = c.getTimeInMillis();
            c.add(java.util.Calendar.MONTH, 1);
            half.add(map("date", Store.time(from, "yyyy-MM"), "list", List.of(period(st, s, from, c.getTimeInMillis(), halfRange))));
        }
        return map("today", map("price_floor", fmt(st.floor(s)), "price_upper", fmt(st.upper(s)), "list", todayList),
                "lastWeek", map("price_floor", fmt(weekRange[0]), "price_upper", fmt(weekRange[1]), "list", week),
                "lastHalfYear", map("price_floor", fmt(halfRange[0]), "price_upper", fmt(halfRange[1]), "list", half));
    }

    /** One point for a period: the volume traded in it and its last price (the price before it if none). */
    private static Object period(Store st, Stock s, long from, long to, BigDecimal[] range) {
        BigDecimal price = s.seedPrice;
        long n = 0;
        for (Trade t : st.trades) {
            if (t.stockId != s.id || t.time >= to) continue;
            price = t.price;
            if (t.time >= from) {
                n += t.number;
                range[0] = range[0].min(t.price);
                range[1] = range[1].max(t.price);
            }
        }
        return point(Store.str(st.seed.getAsJsonObject("config"), "closed_time"), n, price);
    }

    private static Object point(String time, long number, BigDecimal price) {
        return map("time", time, "number", String.valueOf(number), "price", fmt(price));
    }

    // ---- orders ----

    /** agencyBuy / agencySell: stock_id, price, number. */
    static Object entrust(Req r, boolean buy) {
        Account a = r.user();
        Stock s = stock(r, "stock_id");
        open(s);
        BigDecimal price;
        try {
            price = money(r.p("price"));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的价格");
        }
        Store st = r.store;
        if (price.compareTo(st.floor(s)) < 0 || price.compareTo(st.upper(s)) > 0) {
            throw fail("委托价格须在" + fmt(st.floor(s)) + "至" + fmt(st.upper(s)) + "之间");
        }
        long number = number(r, s);
        Order o = place(st, a, s, buy, price, number, false);
        for (Order other : book(st, s, !buy)) {
            if (o.left() == 0) break;
            if (other.memberId == a.id) continue;
            if (buy ? other.price.compareTo(price) > 0 : other.price.compareTo(price) < 0) break;
            fill(st, buy ? o : other, buy ? other : o, other.price, Math.min(o.left(), other.left()), "委托");
        }
        return new Msg(o.left() == 0 ? "委托成交" : "委托成功", map("id", String.valueOf(o.id), "state", o.state,
                "volumes_number", String.valueOf(o.filled)));
    }

    /** buy (sell_id, number) / sell (buy_id, number): fills that listed order at its price. */
    static Object targeted(Req r, boolean buy) {
        Account a = r.user();
        Store st = r.store;
        Order listed = null;
        try {
            int id = Integer.parseInt(r.p(buy ? "sell_id" : "buy_id"));
            for (Order o : st.orders) if (o.id == id) listed = o;
        } catch (NumberFormatException ignored) {
        }
        if (listed == null || listed.buy == buy || !listed.state.equals("0")) throw fail(buy ? "该转让单已失效" : "该求购单已失效");
        if (listed.memberId == a.id) throw fail(buy ? "不能购买自己的转让单" : "不能卖给自己的求购单");
        Stock s = st.stocks.get(listed.stockId);
        open(s);
        long number = number(r, s);
        if (number > listed.left()) throw fail("数量不能超过" + listed.left());
        Order o = place(st, a, s, buy, listed.price, number, true);
        fill(st, buy ? o : listed, buy ? listed : o, listed.price, number, "定向");
        return new Msg("交易成功", map("id", String.valueOf(o.id), "state", o.state, "volumes_number", String.valueOf(o.filled)));
    }

    /** Checks the money or shares, freezes them and records the order. */
    private static Order place(Store st, Account a, Stock s, boolean buy, BigDecimal price, long number, boolean targeted) {
        Order o = new Order();
        if (buy) {
            BigDecimal need = cost(s, price, number);
            if (a.balance.compareTo(need) < 0) throw fail("可用余额不足，需" + fmt(need) + "元");
            a.balance = a.balance.subtract(need);
            a.frozen = a.frozen.add(need);
            o.frozenMoney = need;
        } else {
            Holding h = a.holdings.get(s.id);
            if (sellable(a, s) < number) throw fail("可卖数量不足");
            h.frozen += number;
        }
        o.id = st.nextId();
        o.memberId = a.id;
        o.stockId = s.id;
        o.buy = buy;
        o.targeted = targeted;
        o.price = price;
        o.number = number;
        o.time = System.currentTimeMillis();
        st.orders.add(o);
        return o;
    }

    /** One trade of n shares at price between a buy order and a sell order. */
    private static void fill(Store st, Order buyOrder, Order sellOrder, BigDecimal price, long n, String dealType) {
        Stock s = st.stocks.get(buyOrder.stockId);
        Account buyer = st.accounts.get(buyOrder.memberId), seller = st.accounts.get(sellOrder.memberId);
        BigDecimal amount = money(price.multiply(BigDecimal.valueOf(n)));
        BigDecimal buyerFee = money(amount.multiply(s.dec("buyer_service_charge_rate")));
        BigDecimal sellerFee = money(amount.multiply(s.dec("seller_service_charge_rate")));

        BigDecimal release = buyOrder.left() == n ? buyOrder.frozenMoney : cost(s, buyOrder.price, n).min(buyOrder.frozenMoney);
        buyOrder.frozenMoney = buyOrder.frozenMoney.subtract(release);
        buyer.frozen = buyer.frozen.subtract(release);
        buyer.balance = buyer.balance.add(release).subtract(amount).subtract(buyerFee);
        buyer.invested = buyer.invested.add(amount).add(buyerFee);
        Holding bh = buyer.holdings.computeIfAbsent(s.id, k -> new Holding());
        if (bh.number == 0) bh.since = System.currentTimeMillis();
        bh.number += n;
        bh.cost = bh.cost.add(amount).add(buyerFee);

        Holding sh = seller.holdings.get(s.id);
        sh.cost = money(sh.cost.multiply(BigDecimal.valueOf(sh.number - n)).divide(BigDecimal.valueOf(sh.number), 2, RoundingMode.HALF_UP));
        sh.number -= n;
        sh.frozen -= n;
        seller.balance = seller.balance.add(amount).subtract(sellerFee);
        seller.sold = seller.sold.add(amount).subtract(sellerFee);

        for (Order o : new Order[]{buyOrder, sellOrder}) {
            o.filled += n;
            if (o.left() == 0) o.state = "1";
        }
        Trade t = new Trade();
        t.id = st.nextId();
        t.stockId = s.id;
        t.buyerId = buyer.id;
        t.sellerId = seller.id;
        t.price = price;
        t.number = n;
        t.buyerFee = buyerFee;
        t.sellerFee = sellerFee;
        t.time = System.currentTimeMillis();
        t.dealType = dealType;
        st.trades.add(t);
    }

    /** Money a buy of n shares at price needs: the amount plus the buyer's service charge. */
    private static BigDecimal cost(Stock s, BigDecimal price, long n) {
        BigDecimal amount = money(price.multiply(BigDecimal.valueOf(n)));
        return amount.add(money(amount.multiply(s.dec("buyer_service_charge_rate"))));
    }

    static Object quoted(Req r) {
        Account a = r.user();
        List<Object> out = new ArrayList<>();
        for (int i = r.store.orders.size() - 1; i >= 0; i--) {
            Order o = r.store.orders.get(i);
            if (o.memberId != a.id) continue;
            Stock s = r.store.stocks.get(o.stockId);
            out.add(map("id", String.valueOf(o.id), "name", s.s("stock_name"),
                    "deal_type", (o.targeted ? "定向" : "委托") + (o.buy ? "买入" : "卖出"), "stock_code", s.s("stock_code"),
                    "quoted_number", String.valueOf(o.number), "volumes_number", String.valueOf(o.filled),
                    "unit_price", fmt(o.price), "create_time", Store.time(o.time, "yyyy-MM-dd HH:mm:ss"), "state", o.state));
        }
        return Store.page(out, r.p("page"), 10);
    }

    static Object cancelQuoted(Req r) {
        Account a = r.user();
        for (Order o : r.store.orders) {
            if (String.valueOf(o.id).equals(r.p("quoted_id")) && o.memberId == a.id) {
                if (!o.state.equals("0")) throw fail("该委托不可撤销");
                close(r.store, o, "2");
                return new Msg("撤单成功", "");
            }
        }
        throw fail("委托不存在");
    }

    /** Ends a pending order (2 withdrawn, 3 expired) and releases what it froze. */
    private static void close(Store st, Order o, String state) {
        Account a = st.accounts.get(o.memberId);
        if (o.buy) {
            a.frozen = a.frozen.subtract(o.frozenMoney);
            a.balance = a.balance.add(o.frozenMoney);
            o.frozenMoney = Store.ZERO;
        } else {
            a.holdings.get(o.stockId).frozen -= o.left();
        }
        o.state = state;
    }

    /** Entrusted orders are good for the day they were made: older pending ones expire. */
    static void expireOldOrders(Store st) {
        long today = Store.startOfDay(System.currentTimeMillis());
        for (Order o : st.orders) {
            if (o.state.equals("0") && o.time < today && !st.accounts.get(o.memberId).system) close(st, o, "3");
        }
    }

    // ---- holdings ----

    static Object loadList(Req r) {
        Account a = r.user();
        Store st = r.store;
        List<Object> project = new ArrayList<>();
        BigDecimal value = BigDecimal.ZERO, pl = BigDecimal.ZERO, rent = BigDecimal.ZERO;
        for (Map.Entry<Integer, Holding> e : a.holdings.entrySet()) {
            Holding h = e.getValue();
            if (h.number == 0) continue;
            Stock s = st.stocks.get(e.getKey());
            BigDecimal last = st.lastPrice(s), v = last.multiply(BigDecimal.valueOf(h.number));
            value = value.add(v);
            pl = pl.add(v.subtract(h.cost));
            rent = rent.add(h.rent);
            project.add(map("id", String.valueOf(s.id), "property_type", s.s("type"),
                    "url", "lease://project?id=" + s.id + "&type=buy&login=1", "stock_name", s.s("stock_name"),
                    "stock_value", fmt(v), "stock_pl", fmt(v.subtract(h.cost)), "stock_number", String.valueOf(h.number),
                    "cansell_number", String.valueOf(h.number - h.frozen),
                    "cost_price", fmt(h.cost.divide(BigDecimal.valueOf(h.number), 2, RoundingMode.HALF_UP)),
                    "latest_price", fmt(last), "total_rental_income", fmt(h.rent), "hold_time", String.valueOf(days(h.since))));
        }
        if (project.isEmpty()) return "";
        return map("marketvalue", fmt(value), "profitandloss", fmt(pl), "marketrentals", fmt(rent),
                "canusebalance", fmt(a.balance), "cangetbalance", fmt(a.balance), "project", project);
    }

    static Object loadDetail(Req r) {
        Account a = r.user();
        Store st = r.store;
        Stock s = stock(r, "id");
        Holding h = a.holdings.get(s.id);
        List<Object> deals = new ArrayList<>();
        for (int i = st.trades.size() - 1; i >= 0; i--) {
            Trade t = st.trades.get(i);
            if (t.stockId != s.id || (t.buyerId != a.id && t.sellerId != a.id)) continue;
            boolean bought = t.buyerId == a.id;
            deals.add(map("create_time", String.valueOf(t.time / 1000), "status", bought ? "0" : "1",
                    "deal_price", fmt(t.price), "total_price", fmt(t.price.multiply(BigDecimal.valueOf(t.number))),
                    "stock_number", String.valueOf(t.number), "service_price", fmt(bought ? t.buyerFee : t.sellerFee)));
        }
        BigDecimal pl = h == null ? BigDecimal.ZERO : st.lastPrice(s).multiply(BigDecimal.valueOf(h.number)).subtract(h.cost);
        return map("stock_name", s.s("stock_name"), "stock_code", s.s("stock_code"),
                "holder_time", String.valueOf(h == null || h.number == 0 ? 0 : days(h.since)), "stock_pl", fmt(pl),
                "project", deals.isEmpty() ? "" : deals);
    }

    // ---- helpers ----

    static Stock stock(Req r, String key) {
        try {
            Stock s = r.store.stocks.get(Integer.parseInt(r.p(key)));
            if (s != null) return s;
        } catch (NumberFormatException ignored) {
        }
        throw fail("项目不存在");
    }

    private static void open(Stock s) {
        if (!s.s("state").equals("1")) throw fail("该项目当前不可交易");
    }

    private static long number(Req r, Stock s) {
        long n;
        try {
            n = Long.parseLong(r.p("number"));
        } catch (NumberFormatException e) {
            throw fail("请输入正确的数量");
        }
        if (n <= 0 || n % s.lot() != 0) throw fail("数量须为" + s.lot() + "的整数倍");
        return n;
    }

    static long sellable(Account a, Stock s) {
        Holding h = a == null ? null : a.holdings.get(s.id);
        return h == null ? 0 : h.number - h.frozen;
    }

    private static String stateName(Stock s) {
        switch (s.s("state")) {
            case "1": return "交易中";
            case "2": return "休市";
            default: return "已售罄";
        }
    }

    private static String name(Store st, int id) {
        Account a = st.accounts.get(id);
        return a.system ? a.nickname : Store.maskPhone(a.phone);
    }

    private static long days(long since) {
        return Math.max(1, (System.currentTimeMillis() - since) / 86_400_000L + 1);
    }
}
