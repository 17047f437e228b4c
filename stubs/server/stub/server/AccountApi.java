// Stand-in for the app's server: accounts, login and pay passwords, image and SMS codes,
// real-name data, bank card, avatar, the "me" screens and listing applications.
package stub.server;

import stub.server.LeaseServer.Msg;
import stub.server.LeaseServer.Refused;
import stub.server.LeaseServer.Req;
import stub.server.Store.Account;
import stub.server.Store.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stub.server.LeaseServer.fail;
import static stub.server.LeaseServer.map;
import static stub.server.Store.fmt;

final class AccountApi {

    /** Wrong password tries after which password login answers 903 (go to SMS-code login). */
    static final int MAX_TRIES = 5;
    private static final Random RANDOM = new Random();

    static void register(LeaseServer s) {
        s.on("/app/login/checkAccount", AccountApi::checkAccount);
        s.on("/app/login/check", AccountApi::check);
        s.on("/app/login/getCodeNew", AccountApi::getCodeNew);
        s.on("/app/login/checkCode", AccountApi::checkCode);
        s.on("/app/login/findPasswordNew", AccountApi::findPasswordNew);
        s.on("/app/login/registerNew", AccountApi::registerNew);
        s.on("/app/Login/getImageCode", AccountApi::imageCode);
        s.on("/app/login/getSmsCode", AccountApi::smsCode);
        s.on("/app/vmmember/changeLoginPassword", AccountApi::changeLoginPassword);
        s.on("/app/vmmember/changePayPassword", AccountApi::changePayPassword);
        s.on("/app/vmmember/checkPayPassword", AccountApi::checkPayPassword);
        s.on("/app/vmmember/changeInfo", AccountApi::realName);
        s.on("/app/vmmember/bindingCard", AccountApi::bindCard);
        s.on("/app/Vmmember/center", AccountApi::center);
        s.on("/app/vmmemberprofit/listPage", AccountApi::rentRecords);
        s.on("/app/vmmember/getDataNew", AccountApi::detail);
        s.on("/web/Attachment/upload", AccountApi::upload);
        s.on("/app/Vmmember/changeAvatar", AccountApi::changeAvatar);
        s.on("/app/asapply/saveEstate", r -> saveApplication(r, "小区名称", "area"));
        s.on("/app/asapply/saveStock", r -> saveApplication(r, "公司名称", "registered_capital"));
        s.on("/app/asapply/saveBuy", r -> saveApplication(r, "认购项目", "area"));
        s.on("/app/Vmmember/apply", AccountApi::applications);
    }

    // ---- login and password ----

    static Object checkAccount(Req r) {
        String phone = phone(r.p("account"));
        Account a = r.store.byPhone(phone);
        return a != null && a.password != null && !a.system ? "1" : "0";
    }

    static Object check(Req r) {
        Account a = r.store.byPhone(phone(r.p("account")));
        if (a == null || a.system) throw fail("该手机号未注册");
        if (a.password == null) throw new Refused(903, "尚未设置登录密码，请使用验证码登录");
        if (a.failedLogins >= MAX_TRIES) throw new Refused(903, "密码错误次数过多，请使用验证码登录");
        if (!a.password.equals(r.p("password"))) {
            a.failedLogins++;
            if (a.failedLogins >= MAX_TRIES) throw new Refused(903, "密码错误次数过多，请使用验证码登录");
            throw fail("密码错误，还可尝试" + (MAX_TRIES - a.failedLogins) + "次");
        }
        a.failedLogins = 0;
        return new Msg("登录成功", userInfo(a, r.store.newToken(a)));
    }

    /** type 0: no password yet (or a new phone), 1/2: forgot password, 5: code login. */
    static Object getCodeNew(Req r) {
        String phone = phone(r.p("phone"));
        String type = r.p("type");
        Account a = r.store.byPhone(phone);
        if (!type.equals("0") && (a == null || a.system)) throw fail("该手机号未注册");
        if (a != null && a.system) throw fail("该手机号不可用");
        sendSms(r.store, phone);
        return new Msg("验证码已发送", "");
    }

    static Object checkCode(Req r) {
        String phone = phone(r.p("account"));
        useSmsCode(r.store, phone, r.p("code"));
        Account a = r.store.byPhone(phone);
        if (a == null) {
            if (!r.p("type").equals("0")) throw fail("该手机号未注册");
            a = newAccount(r.store, phone);
        }
        if (a.system) throw fail("该手机号不可用");
        a.failedLogins = 0;
        return new Msg("验证成功", userInfo(a, r.store.newToken(a)));
    }

    static Object findPasswordNew(Req r) {
        Account a = r.user();
        if (!r.p("user_id").isEmpty() && !r.p("user_id").equals(String.valueOf(a.id))) throw new Refused(401, "请先登录");
        a.password = loginPassword(r.p("password"));
        a.failedLogins = 0;
        return new Msg("密码设置成功", "");
    }

    static Object registerNew(Req r) {
        String phone = phone(r.p("account"));
        Account a = r.store.byPhone(phone);
        if (a != null && (a.password != null || a.system)) throw fail("该手机号已注册");
        String password = loginPassword(r.p("password"));
        useSmsCode(r.store, phone, r.p("code"));
        if (a == null) a = newAccount(r.store, phone);
        a.password = password;
        return new Msg("注册成功", userInfo(a, r.store.newToken(a)));
    }

    static Object changeLoginPassword(Req r) {
        Account a = r.user();
        if (a.password != null && !a.password.equals(r.p("old_pwd"))) throw fail("原密码错误");
        a.password = loginPassword(r.p("new_pwd"));
        return new Msg("密码修改成功", "");
    }

    // ---- image and SMS codes ----

    /** Answers a PNG of a 4-digit code; the code is kept for the uuid in `id`. */
    static Object imageCode(Req r) {
        String uuid = r.p("id");
        if (uuid.isEmpty()) throw fail("缺少参数id");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        r.store.imageCodes.put(uuid, new String[]{code, r.p("phone")});
        return Pages.codeImage(code);
    }

    /** Checks the image code, then sends an SMS code to the phone the image code was issued for. */
    static Object smsCode(Req r) {
        String[] issued = r.store.imageCodes.remove(r.p("id"));
        if (issued == null || !issued[0].equals(r.p("image_code"))) throw fail("图形验证码错误");
        String phone = issued[1];
        if (phone.isEmpty() && r.userOrNull() != null) phone = r.userOrNull().phone;
        sendSms(r.store, phone(phone));
        return new Msg("验证码已发送", "");
    }

    static void sendSms(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
    }

    static void useSmsCode(Store store, String phone, String code) {
        if (code.isEmpty()) throw fail("请输入验证码");
        if (!code.equals(store.smsCodes.get(phone))) throw fail("验证码错误");
        store.smsCodes.remove(phone);
    }

    // ---- pay password ----

    static Object changePayPassword(Req r) {
        Account a = r.user();
        String pwd = r.p("password");
        if (!pwd.matches("\\d{6}")) throw fail("支付密码须为6位数字");
        useSmsCode(r.store, a.phone, r.p("code"));
        a.payPassword = pwd;
        return new Msg("支付密码设置成功", "");
    }

    static Object checkPayPassword(Req r) {
        Account a = r.user();
        if (a.payPassword == null) throw fail("请先设置支付密码");
        if (!a.payPassword.equals(r.p("password"))) throw fail("支付密码错误");
        return new Msg("验证成功", "");
    }

    // ---- real name, bank card, avatar ----

    static Object realName(Req r) {
        Account a = r.user();
        String name = r.p("real_name");
        String id = r.p("idcard").toUpperCase();
        if (name.isEmpty()) throw fail("请输入真实姓名");
        if (!validIdCard(id)) throw fail("身份证号码格式不正确");
        a.realName = name;
        a.idcard = id;
        a.authFlag = "1";
        return new Msg("实名认证成功", "");
    }

    /** An 18-character mainland id number with its check character (ISO 7064 MOD 11-2). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static Object bindCard(Req r) {
        Account a = r.user();
        String card = r.p("bank_card").replace(" ", "");
        String holder = r.p("card_user");
        String phone = r.p("card_phone");
        if (!card.matches("\\d{16,19}")) throw fail("银行卡号格式不正确");
        if (holder.isEmpty()) throw fail("请输入持卡人姓名");
        if (!a.realName.isEmpty() && !a.realName.equals(holder)) throw fail("持卡人须与实名认证姓名一致");
        if (!phone.matches("1\\d{10}")) throw fail("预留手机号格式不正确");
        useSmsCode(r.store, phone, r.p("code"));
        a.bankCard = card;
        a.cardUser = holder;
        a.cardPhone = phone;
        a.openBank = bankName(card);
        return new Msg("银行卡绑定成功", "");
    }

    private static String bankName(String card) {
        String[][] bins = {{"622202", "中国工商银行"}, {"621700", "中国建设银行"}, {"622848", "中国农业银行"},
                {"621661", "中国银行"}, {"622588", "招商银行"}};
        for (String[] b : bins) if (card.startsWith(b[0])) return b[1];
        return "银联借记卡";
    }

    static Object upload(Req r) {
        r.user();
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) throw fail("请选择图片");
        String path = "/upload/" + r.store.nextId() + ".jpg";
        r.store.uploads.put(path, file);
        return map("savepath", r.store.root + path);
    }

    static Object changeAvatar(Req r) {
        Account a = r.user();
        String pic = r.p("pic_path");
        if (pic.isEmpty()) throw fail("请先上传头像");
        a.picPath = pic;
        return new Msg("头像修改成功", "");
    }

    // ---- the "me" screens ----

    /** The user's rent income records, newest first. */
    static Object rentRecords(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : r.user().rentRecords) {
            JsonObject o = e.getAsJsonObject();
            long time = System.currentTimeMillis() - o.get("days_ago").getAsLong() * 86_400_000L;
            out.add(map("remark", Store.str(o, "remark"), "money", Store.str(o, "money"),
                    "create_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(time))));
        }
        return out;
    }

    static Object center(Req r) {
        Account a = r.user();
        return map("phone", a.phone, "money", fmt(total(a)), "draw_money", fmt(a.balance),
                "total_revenue", fmt(a.revenue), "integration", String.valueOf(a.integration),
                "pic_path", a.picPath, "authentication_flag", a.authFlag, "test_risk", a.testRisk);
    }

    /** The userDetailInfo object the app stores. */
    static Object detail(Req r) {
        Account a = r.user();
        Store s = r.store;
        BigDecimal value = BigDecimal.ZERO, pl = BigDecimal.ZERO;
        for (Map.Entry<Integer, Store.Holding> e : a.holdings.entrySet()) {
            BigDecimal v = s.lastPrice(s.stocks.get(e.getKey())).multiply(BigDecimal.valueOf(e.getValue().number));
            value = value.add(v);
            pl = pl.add(v.subtract(e.getValue().cost));
        }
        for (Store.ProductHolding h : a.products.values()) value = value.add(h.money);
        String share = s.root + "/page/share?user_id=" + a.id;
        return map("real_name", a.realName, "phone", a.phone, "idcard", a.idcard,
                "authentication_flag", a.authFlag, "bank_card", a.bankCard, "open_bank", a.openBank,
                "money_history", fmt(a.recharged), "stock_balance", fmt(value),
                "total_invest", fmt(a.invested), "total_sale", fmt(a.sold),
                "integration", String.valueOf(a.integration), "total_profit", fmt(pl),
                "has_pay_pwd", a.payPassword == null ? "0" : "1",
                "share_title", "【濠寓】百元房东，从我做起！",
                "share_content", "我在濠寓累计收租已达" + fmt(a.revenue) + "元, 下载濠寓APP，和我一起潇洒当房东！",
                "share_img", s.root + "/static/share.png", "share_url", share,
                "money", fmt(total(a)), "avaliable_money", fmt(a.balance), "draw_money", fmt(a.balance),
                "test_risk", a.testRisk);
    }

    /** Balance including the money frozen by pending buy orders. */
    static BigDecimal total(Account a) { return a.balance.add(a.frozen); }

    // ---- listing applications ----

    static Object saveApplication(Req r, String type, String sizeKey) {
        Account a = r.user();
        Application ap = new Application();
        ap.memberId = a.id;
        ap.type = type;
        ap.contactName = r.p("contact_name");
        ap.contactPhone = r.p("contact_phone");
        ap.name = r.p("property_name");
        ap.diff = r.p(sizeKey);
        ap.address = r.p("province_name") + r.p("city_name") + r.p("area_name");
        ap.time = System.currentTimeMillis();
        if (ap.contactName.isEmpty()) throw fail("请输入联系人姓名");
        if (!ap.contactPhone.matches("1\\d{10}")) throw fail("联系电话格式不正确");
        if (ap.name.isEmpty()) throw fail(type.equals("公司名称") ? "请输入公司名称" : "请输入项目名称");
        try {
            if (new BigDecimal(ap.diff).signum() <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw fail(sizeKey.equals("area") ? "请输入正确的面积" : "请输入正确的注册资本");
        }
        r.store.applications.add(ap);
        return new Msg("提交成功，请等待审核", "");
    }

    static Object applications(Req r) {
        Account a = r.user();
        List<Object> list = new ArrayList<>();
        for (int i = r.store.applications.size() - 1; i >= 0; i--) {
            Application ap = r.store.applications.get(i);
            if (ap.memberId != a.id) continue;
            list.add(map("type", ap.type, "create_time", Store.time(ap.time, "yyyy-MM-dd HH:mm"),
                    "state", ap.state, "name", ap.name, "diff", ap.diff, "address", ap.address));
        }
        return Store.page(list, r.p("page"), 10);
    }

    // ---- helpers ----

    static Object userInfo(Account a, String token) {
        return map("id", String.valueOf(a.id), "account", a.phone, "nickname", a.nickname, "phone", a.phone,
                "create_time", Store.time(a.createTime, "yyyy-MM-dd HH:mm:ss"), "status", "1", "weixin_flag", "0",
                "remark", null, "delete_flag", "0", "delete_time", null, "delete_user_id", null, "token", token);
    }

    static Account newAccount(Store store, String phone) {
        Account a = new Account();
        a.id = store.nextId();
        a.phone = phone;
        a.nickname = "用户" + phone.substring(7);
        a.createTime = System.currentTimeMillis();
        store.accounts.put(a.id, a);
        return a;
    }

    static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    static String loginPassword(String pwd) {
        if (!pwd.matches("[0-9a-zA-Z]{6,18}")) throw fail("密码须为6-18位字母或数字");
        return pwd;
    }
}
