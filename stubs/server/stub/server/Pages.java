// Stand-in for the app's server: the content answers (config, home, product and lease lists, news)
// from seed.json, the small HTML pages its links open, and the PNG images it draws itself.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import stub.server.LeaseServer.Req;
import stub.server.Store.Account;
import stub.server.Store.Product;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stub.server.LeaseServer.map;
import static stub.server.Store.str;

final class Pages {

    static void register(LeaseServer s) {
        Store st = s.store;
        s.on("/app/config/getConfigData", r -> st.seed.getAsJsonObject("config"));
        s.on("/app/home/loadIndex", r -> home(st));
        s.on("/app/home/loadProject", r -> map("banner", st.seed.getAsJsonArray("banners"),
                "project", hotProducts(st), "security", st.seed.getAsJsonObject("security")));
        s.on("/app/lehouse/list", r -> map("top_pic", topPics(st), "list", st.seed.getAsJsonArray("lease_houses")));
        s.on("/app/Inarticle/newList", r -> Store.page(news(st, "link"), r.p("page"), 10));
    }

    static Object home(Store st) {
        List<Object> projects = new ArrayList<>();
        for (Product p : st.products.values()) projects.add(MoneyApi.card(p));
        List<Object> news = news(st, "link_url");
        List<Object> top = new ArrayList<>();
        for (Object n : news.subList(0, Math.min(3, news.size()))) {
            Map<?, ?> m = (Map<?, ?>) n;
            top.add(map("title", m.get("title"), "link_url", m.get("link_url")));
        }
        return map("head", st.seed.getAsJsonArray("head"), "topnews", top, "lun", st.seed.getAsJsonArray("banners"),
                "project", projects, "indexnews", news.subList(0, Math.min(5, news.size())), "box_list", new JsonArray());
    }

    /** The products as the product tab's cards show them. */
    static List<Object> hotProducts(Store st) {
        List<Object> out = new ArrayList<>();
        for (Product p : st.products.values()) {
            BigDecimal sold = p.totalArea().subtract(p.remaining);
            String progress = sold.multiply(new BigDecimal(100)).divide(p.totalArea(), 1, RoundingMode.DOWN).toPlainString();
            List<Object> tags = new ArrayList<>();
            for (JsonElement t : Store.arr(p.info, "tags")) tags.add(map("name", t.getAsString()));
            out.add(map("id", String.valueOf(p.id), "name", p.s("name"), "color", p.s("color"), "top_tag", p.s("top_tag"),
                    "progress", progress, "is_buy", p.remaining.signum() > 0 ? "1" : "0", "show_pic", "0",
                    "pic_path", p.s("cover_picture"), "annual_rate", p.s("annual_rate"), "annual_rate_str", "预期租金收益率",
                    "tags", tags, "link", "lease://buy?product_id=" + p.id + "&login=1"));
        }
        return out;
    }

    static List<Object> topPics(Store st) {
        List<Object> out = new ArrayList<>();
        for (JsonElement b : st.seed.getAsJsonArray("banners")) {
            out.add(map("pic", str(b.getAsJsonObject(), "pic_path"), "link_url", str(b.getAsJsonObject(), "link_url")));
        }
        return out;
    }

    /** All news, newest first; linkKey is "link" for the news list and "link_url" for the home screen. */
    static List<Object> news(Store st, String linkKey) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            int id = n.get("id").getAsInt();
            out.add(map("id", String.valueOf(id), "title", str(n, "title"), "pic_url", str(n, "pic_url"),
                    "click_count", String.valueOf(clicks(st, n)), "date", str(n, "date"),
                    linkKey, st.root + "/page/news?id=" + id));
        }
        out.sort((a, b) -> ((String) ((Map<?, ?>) b).get("date")).compareTo((String) ((Map<?, ?>) a).get("date")));
        return out;
    }

    private static int clicks(Store st, JsonObject n) {
        return n.get("click_count").getAsInt() + st.newsClicks.getOrDefault(n.get("id").getAsInt(), 0);
    }

    // ---- pages and images (GET, outside /app) ----

    static void serve(LeaseServer server, HttpExchange ex, String path, Req r) throws IOException {
        Store st = server.store;
        byte[] bytes;
        synchronized (st) {
            bytes = st.uploads.get(path);
        }
        if (bytes != null) {
            LeaseServer.send(ex, 200, "image/jpeg", bytes);
        } else if (path.startsWith("/static/") && path.endsWith(".png")) {
            LeaseServer.send(ex, 200, "image/png", solidImage(path));
        } else if (path.startsWith("/page/")) {
            String html;
            synchronized (st) {
                html = page(st, path.substring(6), r);
            }
            if (html == null) {
                LeaseServer.send(ex, 404, "text/html; charset=utf-8", html("未找到", "<p>页面不存在</p>"));
            } else {
                LeaseServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } else {
            LeaseServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String page(Store st, String name, Req r) {
        switch (name) {
            case "doc": {
                JsonObject doc = st.seed.getAsJsonObject("pages").getAsJsonObject(r.p("name"));
                return doc == null ? null : text(str(doc, "title"), str(doc, "body"));
            }
            case "news": {
                for (JsonElement e : st.seed.getAsJsonArray("news")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!str(n, "id").equals(r.p("id"))) continue;
                    st.newsClicks.merge(n.get("id").getAsInt(), 1, Integer::sum);
                    return text(str(n, "title"), str(n, "date") + "　阅读 " + clicks(st, n) + "\n\n" + str(n, "body"));
                }
                return null;
            }
            case "stock": {
                Store.Stock s;
                try {
                    s = st.stocks.get(Integer.parseInt(r.p("id")));
                } catch (NumberFormatException e) {
                    s = null;
                }
                return s == null ? null : text(s.s("stock_name") + "（" + s.s("stock_code") + "）",
                        s.s("abstract") + "\n\n地址：" + s.s("address") + "\n最新价：" + Store.fmt(st.lastPrice(s)));
            }
            case "pay_result": {
                Store.PayOrder o = st.payOrders.get(r.p("order_number"));
                if (o == null) return null;
                return text(o.paid ? "支付成功" : "等待支付结果", "订单号：" + o.number + "\n金额：" + Store.fmt(o.money) + "元\n状态："
                        + (o.paid ? "已支付" : "未支付"));
            }
            case "share":
                return text("濠寓", "百元房东，从我做起！下载濠寓APP，和我一起潇洒当房东。");
            case "risk": {
                Account a = st.byToken(r.params.get("token"));
                if (a == null) return text("风险评估", "请先登录");
                if (r.p("answer").isEmpty()) {
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>风险评估</title></head><body>"
                            + "<h3>风险评估</h3><form method=\"post\"><input type=\"hidden\" name=\"token\" value=\""
                            + r.p("token") + "\"><p>您能承受的投资亏损是？</p>"
                            + "<label><input type=\"radio\" name=\"answer\" value=\"1\" checked>10%以内</label><br>"
                            + "<label><input type=\"radio\" name=\"answer\" value=\"2\">10%-30%</label><br>"
                            + "<label><input type=\"radio\" name=\"answer\" value=\"3\">30%以上</label><br>"
                            + "<button type=\"submit\">提交</button></form></body></html>";
                }
                a.testRisk = "1";
                return text("风险评估", "评估完成，您的风险等级：" + new String[]{"保守型", "稳健型", "积极型"}[
                        Math.max(0, Math.min(2, r.p("answer").charAt(0) - '1'))]);
            }
            default:
                return null;
        }
    }

    private static String text(String title, String body) {
        return new String(html(title, "<p>" + escape(body).replace("\n", "<br>") + "</p>"), StandardCharsets.UTF_8);
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 4-digit code drawn as seven-segment digits over a few noise lines (no fonts needed). */
    static byte[] codeImage(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F8));
        g.fillRect(0, 0, 120, 44);
        Random random = new Random(code.hashCode());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        // segments a b c d e f g, per digit
        int[] segs = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        g.setStroke(new BasicStroke(3));
        g.setColor(new Color(0x1E4E9C));
        for (int i = 0; i < code.length(); i++) {
            int x = 12 + i * 27, y = 8, w = 14, h = 13, m = segs[code.charAt(i) - '0'];
            if ((m & 1) != 0) g.drawLine(x, y, x + w, y);
            if ((m & 2) != 0) g.drawLine(x + w, y, x + w, y + h);
            if ((m & 4) != 0) g.drawLine(x + w, y + h, x + w, y + 2 * h);
            if ((m & 8) != 0) g.drawLine(x, y + 2 * h, x + w, y + 2 * h);
            if ((m & 16) != 0) g.drawLine(x, y + h, x, y + 2 * h);
            if ((m & 32) != 0) g.drawLine(x, y, x, y + h);
            if ((m & 64) != 0) g.drawLine(x, y + h, x + w, y + h);
        }
        g.dispose();
        return png(img);
    }

    /** A small solid-colour PNG whose colour follows from its path. */
    static byte[] solidImage(String path) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xFF) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
