// Stand-in for the app's backend (not available): a small stateful server for the paths the app calls.
package com.cyvevel.pea.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static class U {
        int id, type, inviter;
        String mobile, nick, code, openid, alipay;
        final List<Order> orders = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    static class Order {
        String no, commerce;
        boolean done;
        G goods;
        int commission;
        long time;
    }

    static class G {
        String id, title;
        int price, coupon, sales, cat;
        boolean vip;
    }

    private static final String[] NAMES = {"抽纸", "牙膏", "洗衣液", "保温杯", "数据线", "棉袜", "拖鞋", "雨伞", "台灯", "耳机"};
    private static final Set<String> USER_PATHS = Set.of("/user/logout", "/user/info", "/user/invite", "/invite/check",
            "/order/list", "/order/submit", "/withdraw/submit", "/alipay/modify", "/balance/info");
    private static final long DAY = 86400000L;

    private final HttpServer server;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> failing = new HashSet<>();
    private Map<String, U> users;
    private Map<String, U> sessions;
    private Map<String, String> sms, lastSms, binds;
    private Set<String> orderNos;
    private List<Map<String, Object>> pushTokens, ads;
    private List<Long> launches;
    private List<G> goods;
    private Map<String, Object> config;
    private int nextId;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        reset();
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8360).baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void reset() {
        users = new LinkedHashMap<>();
        sessions = new HashMap<>();
        sms = new HashMap<>();
        lastSms = new HashMap<>();
        binds = new HashMap<>();
        orderNos = new HashSet<>();
        pushTokens = new ArrayList<>();
        launches = new ArrayList<>();
        failing.clear();
        requests.clear();
        nextId = 1;
        goods = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            G g = new G();
            g.id = String.valueOf(1001 + i);
            g.title = NAMES[i % 10] + " " + (i / 10 + 1) + "号";
            g.price = i < 12 ? 190 + 60 * i : i < 24 ? 1090 + 150 * (i - 12) : 3990 + 2000 * (i - 24);
            g.coupon = i % 3 == 0 ? 0 : i % 5 + 1;
            g.vip = i % 2 == 0;
            g.sales = (i * 37) % 101 * 13;
            g.cat = i % 4 + 1;
            goods.add(g);
        }
        config = m("middle_tab_title", "VIP会员", "policy", m("user_protocol", base + "page/protocol"),
                "login_customer", m("qq", "800800800"), "toutiao", m("app_id", "5000001"));
        String[][] icons = {{"人气榜", "/base/moods"}, {"我的余额", "/user/balance"}, {"我的订单", "/order/list"},
                {"订单帮助", base + "page/order_help"}};
        ads = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            ads.add(m("id", i + 1, "title", icons[i][0], "image", base + "img/ad" + (i + 1) + ".png", "target", icons[i][1]));
        }
        // seed agent (invitation code PEA888) with orders, and one fan
        U a = user("13800000000");
        a.type = 2;
        a.nick = "豆豆推广员";
        a.code = "PEA888";
        long now = System.currentTimeMillis();
        for (int i = 14; i >= 1; i--) {
            Order o = order(a, String.format("16880000%08d", i), i == 13 ? "jd" : i == 14 ? "meituan" : "tb", goods.get(i), now - i * DAY);
            o.done = i > 2;
            if (o.done) rec(a, "订单返利", o.commission, o.time);
        }
        U f = user("13800000001");
        f.type = 1;
        f.inviter = a.id;
        f.code = "PEA" + (1000 + f.id);
    }

    public synchronized String smsCodeFor(String mobile) {
        return lastSms.get(mobile);
    }

    public synchronized String login(String mobile, int userType) {
        U u = user(mobile);
        u.type = userType;
        if (userType > 0 && u.code == null) u.code = "PEA" + (1000 + u.id);
        return session(u);
    }

    public synchronized void setConfig(String key, Object value) {
        config.put(key, value);
    }

    public synchronized void failNext(String path) {
        failing.add(path);
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + path);
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ct != null && ct.contains("form")) parse(new String(body, UTF_8), p);
        String s = ex.getRequestHeaders().getFirst("X-Session");
        if (s == null || s.isEmpty()) s = p.get("session");
        boolean fail = failing.remove(path);
        Object out = fail ? m("status", 500, "msg", "服务器错误") : route(path, p, s);
        int code = fail ? 500 : out == null ? 404 : 200;
        if (out == null) out = m("status", 404, "msg", "接口不存在");
        byte[] b = (out instanceof String ? (String) out : gson.toJson(out)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", (out instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Object route(String path, Map<String, String> p, String s) {
        int page = Math.max(1, num(p.get("page"), 1));
        switch (path) {
            case "/app/rt_config":
                return config;
            case "/ad/new_ad":
                return m("status", 200, "data", "app_start".equals(p.get("ad_scene")) ? m("ad_type", 1, "ad_info", m("position_id", "887000001")) : null);
            case "/app/ads":
                boolean known = "12".equals(p.get("ad_id"));
                return m("status", 200, "data", m("title", known ? "常用工具" : "", "items", known ? ads : List.of()));
            case "/app/push/token/update":
                if (str(p, "token").isEmpty()) return m("status", 400, "msg", "token为空");
                U pu = s == null ? null : sessions.get(s);
                pushTokens.add(m("token", p.get("token"), "push_src", p.get("push_src"), "enable", num(p.get("enable"), 0), "userId", pu == null ? 0 : pu.id));
                return m("status", 200, "msg", "ok");
            case "/sd/market/launch":
                launches.add(System.currentTimeMillis());
                return m("status", 200, "msg", "ok");
            case "/sd/coupon/accept":
                G cg = find(p.get("item_id"));
                return cg == null ? m("status", 404, "msg", "商品不存在") : m("status", 200, "data", m("link", base + "coupon/" + cg.id));
            case "/home/v2/items":
                int cid = num(p.get("cid"), 0);
                String sort = str(p, "sort");
                return items(page, g -> cid == 0 || g.cat == cid, sort.contains("sales") ? bySales() : sort.contains("price") ? Comparator.comparingInt(g -> g.price) : null);
            case "/theme/items":
                int tid = num(p.get("tid"), 0), max = tid == 1 ? 990 : tid == 2 ? 2990 : -1;
                return items(page, g -> g.price <= max, null);
            case "/sales/items":
                return items(page, g -> g.vip, null);
            case "/moods/items":
                return items(page, g -> true, bySales());
            case "/sms/send":
                String mo = str(p, "mobile_no");
                if (!mo.matches("\\d{11}")) return m("status", 400, "msg", "手机号格式错误");
                String c = String.format("%06d", rnd.nextInt(1000000));
                sms.put(mo, c);
                lastSms.put(mo, c);
                return m("status", 200, "msg", "验证码已发送");
            case "/user/login":
                String pm = str(p, "passport");
                if (!str(p, "token").equals(sms.get(pm)) || pm.isEmpty()) return m("status", 400, "msg", "验证码错误");
                sms.remove(pm);
                return loginReply(pm);
            case "/user/gy/login":
                String[] t = str(p, "gytoken").split("\\.");
                if (t.length != 3 || !t[0].equals("gy") || !t[1].matches("\\d{11}")) return m("status", 400, "msg", "一键登录校验失败");
                String bt = str(p, "token"), oid = binds.remove(bt);
                if (!bt.isEmpty() && oid == null) return m("status", 400, "msg", "授权已失效，请重新授权");
                if (oid != null) {
                    for (U x : users.values()) if (oid.equals(x.openid)) x.openid = null;
                    user(t[1]).openid = oid;
                }
                return loginReply(t[1]);
            case "/app/open/auth":
                String code = str(p, "code");
                if (code.isEmpty()) return m("status", 400, "msg", "微信授权失败");
                for (U x : users.values())
                    if (code.equals(x.openid)) return m("status", 200, "session", session(x), "uid", x.id, "userType", x.type);
                String bind = hex();
                binds.put(bind, code);
                return m("status", 200, "token", bind);
            case "/page/protocol":
                return html("用户协议", "<p>使用本应用即表示同意：下单返利以平台结算为准，余额可提现到已绑定的支付宝账号。</p>");
            case "/page/order_help":
                return html("订单帮助", "<p>在淘宝下单后复制订单号，到“我的”页提交订单。确认收货后返利计入余额。</p>");
            case "/page/alipay":
                return html("绑定支付宝", "<form method='post' action='/alipay/modify'><input type='hidden' name='session' value='"
                        + str(p, "session").replaceAll("\\W", "") + "'><input name='alipay' placeholder='支付宝账号'><button>绑定</button></form>");
        }
        if (path.startsWith("/item/") || path.startsWith("/coupon/")) {
            G g = find(path.substring(path.lastIndexOf('/') + 1));
            if (g == null) return null;
            return path.startsWith("/item/")
                    ? html(g.title, "<p>券后价 ¥" + yuan(g.price) + "，原价 ¥" + yuan(g.price + g.coupon * 100) + "</p><a href='/coupon/" + g.id + "'>领券</a>")
                    : html("优惠券", g.coupon > 0 ? "<p>已领取 " + g.title + " " + g.coupon + " 元优惠券</p>" : "<p>" + g.title + " 暂无优惠券</p>");
        }
        if (!USER_PATHS.contains(path)) return null;
        U u = s == null ? null : sessions.get(s);
        if (u == null) return m("status", 2, "msg", "请先登录");
        switch (path) {
            case "/user/logout":
                sessions.remove(s);
                return m("status", 200, "msg", "已退出登录");
            case "/user/info":
                return info(u);
            case "/user/invite":
            case "/invite/check":
                if (u.type != 0) return m("status", 400, "msg", "已绑定邀请码");
                String ic = str(p, "code");
                for (U x : users.values()) {
                    if (x.type == 2 && ic.equalsIgnoreCase(x.code)) {
                        u.type = 1;
                        u.inviter = x.id;
                        u.code = "PEA" + (1000 + u.id);
                        Map<String, Object> r = info(u);
                        r.put("msg", "邀请码绑定成功");
                        return r;
                    }
                }
                return m("status", 400, "msg", "邀请码无效");
            case "/order/submit":
                String no = str(p, "order_no").trim();
                if (no.isEmpty()) return m("status", 400, "msg", "订单号不能为空");
                if (orderNos.contains(no)) return m("status", 400, "msg", "订单已提交");
                order(u, no, "tb", goods.get(Math.floorMod(no.hashCode(), goods.size())), System.currentTimeMillis());
                return m("status", 200, "msg", "订单提交成功");
            case "/order/list":
                String cat = str(p, "cat"), com = p.get("commerce");
                List<Order> l = new ArrayList<>();
                for (Order o : u.orders) {
                    if ((com == null || com.equals(o.commerce)) && (cat.equals("done") ? o.done : !cat.equals("wait_for_ship_receive") || !o.done)) l.add(o);
                }
                l.sort((a, b) -> Long.compare(b.time, a.time));
                List<Object> groups = new ArrayList<>();
                for (Order o : page(l, page)) {
                    groups.add(List.of(m("cellType", "header", "properties", m("order_no", o.no, "status_text", o.done ? "已完成" : "待收货")),
                            m("cellType", "goods", "properties", m("title", o.goods.title, "cover", cover(o.goods), "price", yuan(o.goods.price)),
                                    "action", m("type", "openUrl", "parameters", m("url", base + "item/" + o.goods.id))),
                            m("cellType", "footer", "properties", m("commission", yuan(o.commission), "time", time(o.time)))));
                }
                return m("status", 200, "page", page, "hasMore", page * 10 < l.size(), "groups", groups, "headerTitle", "tb".equals(com)
                        ? m("height", 30, "content", "订单没有显示？点此查看帮助", "text_color", "#FF5A3C", "a_bg_color", "#FFF4E5",
                        "font_size", 13, "textAlignment", 1, "target", base + "page/order_help") : null);
            case "/withdraw/submit":
                if (u.alipay == null) return m("status", 202, "msg", "请先绑定支付宝", "data", m("target", base + "page/alipay?session=" + s));
                int can = canUse(u);
                if (can <= 0) return m("status", 400, "msg", "暂无可提现金额");
                rec(u, "提现到支付宝", -can, System.currentTimeMillis());
                return m("status", 200, "msg", "提现申请已提交");
            case "/alipay/modify":
                String al = str(p, "alipay").trim();
                if (al.isEmpty()) return m("status", 400, "msg", "支付宝账号不能为空");
                u.alipay = al;
                return m("status", 200, "msg", "支付宝绑定成功");
            default: // /balance/info
                List<Map<String, Object>> rs = new ArrayList<>(u.records);
                Collections.reverse(rs);
                rs.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
                int c2 = canUse(u), fr = frozen(u);
                return m("status", 200, "page", page, "hasMore", page * 10 < rs.size(),
                        "balance", m("balance", c2 + fr, "canUseMoney", c2, "frozenMoney", fr), "records", page(rs, page));
        }
    }

    private Map<String, Object> loginReply(String mobile) {
        boolean isNew = !users.containsKey(mobile);
        U u = user(mobile);
        return m("status", 200, "msg", "登录成功", "data", session(u), "userId", u.id, "userType", u.type,
                "isNewUser", isNew, "skipInputInvite", u.type != 0);
    }

    private Map<String, Object> info(U u) {
        int total = 0, today = 0, month = 0, unship = 0, fans = 0;
        String d = time(System.currentTimeMillis()).substring(0, 10);
        for (Order o : u.orders) {
            String od = time(o.time);
            total += o.commission;
            if (od.startsWith(d)) today += o.commission;
            if (od.startsWith(d.substring(0, 7))) month += o.commission;
            if (!o.done) unship++;
        }
        for (U x : users.values()) if (x.inviter == u.id) fans++;
        Map<String, Object> auth = m("showBalance", true, "showOrders", true, "showFans", u.type > 0, "showCms", u.type == 2);
        return m("status", 200, "userId", u.id, "userType", u.type, "avatar", base + "img/avatar" + u.id + ".png", "nick", u.nick, "hasRelationId", false,
                "hasSpecialId", false, "balanceMoney", canUse(u) + frozen(u), "fansCount", fans, "unShipCount", unship,
                "incomeData", m("totalIncome", total, "todayIncome", today, "monthIncome", month), "authorityData", auth,
                "invitationCode", u.type > 0 ? u.code : null);
    }

    private Map<String, Object> items(int page, Predicate<G> f, Comparator<G> sort) {
        List<G> l = new ArrayList<>();
        for (G g : goods) if (f.test(g)) l.add(g);
        if (sort != null) l.sort(sort);
        List<Object> out = new ArrayList<>();
        for (G g : page(l, page)) {
            out.add(m("item_id", g.id, "title", g.title, "cover", cover(g), "price", yuan(g.price), "origin_price", yuan(g.price + g.coupon * 100),
                    "coupon", g.coupon > 0 ? String.valueOf(g.coupon) : "", "target", base + "item/" + g.id, "commerce", "tb"));
        }
        return m("status", 200, "page", page, "hasMore", page * 10 < l.size(), "data", m("items", out));
    }

    private U user(String mobile) {
        U u = users.get(mobile);
        if (u == null) {
            u = new U();
            u.id = nextId++;
            u.mobile = mobile;
            u.nick = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            users.put(mobile, u);
            rec(u, "新人奖励", 100, System.currentTimeMillis());
        }
        return u;
    }

    private Order order(U u, String no, String commerce, G g, long time) {
        Order o = new Order();
        o.no = no;
        o.commerce = commerce;
        o.goods = g;
        o.commission = g.price / 10;
        o.time = time;
        orderNos.add(no);
        u.orders.add(o);
        return o;
    }

    private void rec(U u, String title, int money, long time) {
        u.records.add(m("title", title, "money", money, "time", time(time)));
    }

    private int canUse(U u) {
        int sum = 0;
        for (Map<String, Object> r : u.records) sum += (Integer) r.get("money");
        return sum;
    }

    private int frozen(U u) {
        int sum = 0;
        for (Order o : u.orders) if (!o.done) sum += o.commission;
        return sum;
    }

    private String session(U u) {
        String s = hex();
        sessions.put(s, u);
        return s;
    }

    private G find(String id) {
        for (G g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    private String cover(G g) {
        return base + "img/" + g.id + ".png";
    }

    private String hex() {
        return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
    }

    private static Comparator<G> bySales() {
        return (a, b) -> b.sales - a.sales;
    }

    private static <T> List<T> page(List<T> l, int page) {
        int from = Math.min(l.size(), (page - 1) * 10);
        return l.subList(from, Math.min(l.size(), from + 10));
    }

    private static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void parse(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
