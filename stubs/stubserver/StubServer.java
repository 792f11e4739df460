// Replacement server for the app's back end (http/ApiService.kt) and its text translation, state in
// memory; used by the README's start command and by the tests.
package stubserver;

import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final String NO_BALANCE = "余额不足，请充值";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final double POINTS_PER_MINUTE = 1.0;
    private static final long DAY = 86_400_000L;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[][] LANGUAGES = {
            {"中文（普通话）", "zh-CN", "zh-Hans", "Z"}, {"英语（美国）", "en-US", "en", "Y"},
            {"日语", "ja-JP", "ja", "R"}, {"韩语", "ko-KR", "ko", "H"}, {"法语", "fr-FR", "fr", "F"},
            {"德语", "de-DE", "de", "D"}, {"西班牙语", "es-ES", "es", "X"}, {"俄语", "ru-RU", "ru", "E"},
            {"粤语（香港）", "zh-HK", "yue", "Y"}};

    private static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private static final class User {
        String id, account, password, wechat, nickName, token;
        double points;
        long screenUntil;
        int totalDays, freeUses, screenGood;
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private static final class Order {
        String no;
        User user;
        JsonObject good;
        int quantity;
        boolean paid;
    }

    private static final class Bill {
        String no;
        User user;
        long start;
        double charged;
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonArray goods;
    private final byte[] avatarPng, qrPng;
    private final Map<String, String> captchas = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Bill> bills = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;
    private final String url;
    private long seq = 10000;
    private int platform;

    private StubServer() throws IOException {
        goods = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver/goods.json"), UTF_8)).getAsJsonArray();
        avatarPng = png(128, 128, g -> {
            g.setColor(new Color(0x3D7BF7));
            g.fillOval(8, 8, 112, 112);
        });
        // Only three nested corner squares are drawn, so the image looks like a QR code but holds
        // no data a scanner could read.
        qrPng = png(200, 200, g -> {
            for (int[] c : new int[][]{{10, 10}, {130, 10}, {10, 130}}) {
                g.setColor(Color.BLACK);
                g.fillRect(c[0], c[1], 60, 60);
                g.setColor(Color.WHITE);
                g.fillRect(c[0] + 10, c[1] + 10, 40, 40);
                g.setColor(Color.BLACK);
                g.fillRect(c[0] + 20, c[1] + 20, 20, 20);
            }
        });
        // Binds to the loopback address on a port the system picks, so url() is known only after
        // start, and every user, order and bill lives in memory until the process ends.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    /** Stands in for a payment notice: credits the order (null = the newest unpaid one); returns its number. */
    public synchronized String markPaid(String orderNo) {
        Order o = null;
        for (Order x : orders.values()) {
            if (orderNo == null ? !x.paid : x.no.equals(orderNo)) o = x;
        }
        if (o == null || o.paid) return null;
        o.paid = true;
        User u = o.user;
        if (o.good.get("goodTypeId").getAsString().equals("4")) {
            int days = o.good.get("duration").getAsInt() * o.quantity;
            u.screenUntil = Math.max(u.screenUntil, System.currentTimeMillis()) + days * DAY;
            u.totalDays += days;
            u.screenGood = o.good.get("id").getAsInt();
        } else {
            u.points = round(u.points + o.good.get("point").getAsInt() * o.quantity);
        }
        return o.no;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (path.equals("/files/avatar.png") || path.equals("/files/qr.png")) {
                send(ex, 200, "image/png", path.endsWith("avatar.png") ? avatarPng : qrPng);
            } else if (path.startsWith("/translation_")) {
                String[] pair = path.substring("/translation_".length()).split("_", 2);
                String text = JsonParser.parseString(body).getAsJsonObject().get("text").getAsString();
                try {
                    // The translator reached here is the stub one, so translated_text is the text
                    // prefixed with the bracketed target code, not a real translation.
                    String out = Tasks.await(Translation.getClient(new TranslatorOptions.Builder()
                            .setSourceLanguage(pair[0]).setTargetLanguage(pair[1]).build())
                            .translate(text), 30, TimeUnit.SECONDS);
                    sendJson(ex, map("text", text, "translated_text", out));
                } catch (Exception e) {
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
                }
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
                String pf = ex.getRequestHeaders().getFirst("Platform");
                Object result;
                try {
                    synchronized (this) {
                        platform = pf == null ? 1 : Integer.parseInt(pf);
                        result = api(path, q, body, token);
                    }
                } catch (Fail f) {
                    sendJson(ex, map("isSucceed", false, "message", f.getMessage(), "result", null, "local", 0));
                    return;
                } catch (NoSuchElementException e) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                    return;
                }
                sendJson(ex, map("isSucceed", true, "message", "成功", "result", result, "local", 0));
            }
        }
    }

    private Object api(String path, Map<String, String> q, String body, String token) {
        switch (path) {
            case "/api/Member/GetNewCode": return captcha(q.get("num"));
            case "/api/Member/NewLogin": return login(json(body));
            case "/api/Good/GetGoodDetailList": return goods;
            case "/api/Good/GetGoodDetailInfo": return member(Integer.parseInt(q.get("typeId")));
            case "/api/Language/GetList": return languages(q.getOrDefault("name", ""));
            case "/api/LinkUs": return contacts();
        }
        User u = tokens.get(token);
        if (u == null) throw new Fail("请先登录");
        if (!token.equals(u.token)) throw new Fail("您的账号已在其他设备登录，请重新登录");
        long now = System.currentTimeMillis();
        switch (path) {
            case "/api/Member/GetUserInfo": return userInfo(u);
            case "/api/Order/AddNewOrder": return addOrder(u, json(body));
            case "/api/Payment/GetWeChatPay": return weChatPay(order(u, q.get("orderNo")));
            case "/api/Payment/GetAliPay": return aliPay(order(u, q.get("orderNo")));
            case "/api/Member/BeginTranslate": return bill(u, json(body));
            case "/api/Member/MemberCharge": return charge(u, Integer.parseInt(q.get("type")));
            case "/api/ConsumptionDetail/GetPageList":
                return page(u, Integer.parseInt(q.get("pageIndex")), Integer.parseInt(q.getOrDefault("pageSize", "10")));
            case "/api/ConsumptionDetail/AddConsumptionDetail":
                record(u, number("U"), Integer.parseInt(q.get("type")), 0, now, now);
                return "";
            case "/api/SecretKey/GetToken":
                // The key is random hex, encrypted as Encrypt.kt expects; it opens no cloud
                // service, and the speech recognizer it would feed is a stub as well.
                return map("name", "语音翻译", "enName", "speech", "key", encrypt(hex(32)), "target", 1, "platform", 1, "area", "eastasia");
            case "/api/Member/OffUser":
                users.remove(u);
                tokens.values().removeIf(x -> x == u);
                bills.values().removeIf(b -> b.user == u);
                return "";
            default: throw new NoSuchElementException();
        }
    }

    private String captcha(String num) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        captchas.put(num, code.toString());
        return Base64.getEncoder().encodeToString(png(120, 44, g -> {
            g.setColor(new Color(0xDDDDDD));
            for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            for (int i = 0; i < 4; i++) {
                g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(140)));
                g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 30 + random.nextInt(8));
            }
        }));
    }

    private Object login(JsonObject b) {
        User u;
        int type = b.get("type").getAsInt();
        if (type == 11) {
            String account = str(b, "account"), password = str(b, "password"), code = captchas.remove(str(b, "num"));
            if (code == null || !code.equalsIgnoreCase(str(b, "code"))) throw new Fail("验证码错误");
            if (account.length() < 4 || password.length() < 6) throw new Fail("账号至少4位，密码至少6位");
            u = find(x -> account.equals(x.account));
            if (u == null) {
                u = newUser(account, account);
                u.password = password;
            } else if (!password.equals(u.password)) {
                throw new Fail("账号或密码错误");
            }
        } else if (type == 3) {
            String code = str(b, "wechatCode");
            if (code.isEmpty()) throw new Fail("微信授权失败");
            u = find(x -> code.equals(x.wechat));
            if (u == null) {
                u = newUser(null, "微信用户");
                u.account = "wx" + u.id;
                u.nickName += u.id;
                u.wechat = code;
            }
        } else {
            throw new Fail("不支持的登录方式");
        }
        u.token = hex(24);
        tokens.put(u.token, u);
        return map("id", u.id, "account", u.account, "nickName", u.nickName, "mobile", "",
                "translationNumber", u.id, "avatar", url + "files/avatar.png", "status", "1", "token", u.token);
    }

    private User newUser(String account, String nickName) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.account = account;
        u.nickName = nickName;
        users.add(u);
        return u;
    }

    private User find(Predicate<User> test) {
        return users.stream().filter(test).findFirst().orElse(null);
    }

    private Object userInfo(User u) {
        int days = (int) Math.max(0, Math.ceil((u.screenUntil - System.currentTimeMillis()) / (double) DAY));
        boolean hasOrder = orders.values().stream().anyMatch(o -> o.user == u);
        return map("id", u.id, "nickName", u.nickName, "account", u.account, "mobile", "",
                "avatar", url + "files/avatar.png", "country", "中国", "myStudentCode", "",
                "residualPoint", u.points, "hasOrder", hasOrder,
                "tariffInfos", List.of(map("goodId", u.screenGood, "duration", days, "point", 0.0, "type", 4,
                        "title", "屏幕翻译", "useNum", u.freeUses, "dayNum", days, "totalNum", u.totalDays)));
    }

    private JsonObject member(int typeId) {
        for (JsonElement m : goods) {
            if (m.getAsJsonObject().get("typeId").getAsInt() == typeId) return m.getAsJsonObject();
        }
        throw new Fail("套餐不存在");
    }

    private String addOrder(User u, JsonObject b) {
        Order o = new Order();
        String goodId = str(b, "goodId");
        for (JsonElement m : goods) {
            for (JsonElement g : m.getAsJsonObject().getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(goodId)) o.good = g.getAsJsonObject();
            }
        }
        if (o.good == null) throw new Fail("商品不存在");
        o.no = number("");
        o.user = u;
        o.quantity = b.has("quantity") ? b.get("quantity").getAsInt() : 1;
        orders.put(o.no, o);
        return o.no;
    }

    private Order order(User u, String no) {
        Order o = orders.get(no);
        if (o == null || o.user != u) throw new Fail("订单不存在");
        if (o.paid) throw new Fail("订单已支付");
        return o;
    }

    private Object weChatPay(Order o) {
        // The parameters are only shaped like a WeChat app-pay request: nothing answers a payment
        // made with them, and an order becomes paid only through markPaid.
        Map<String, Object> m = map("appId", "YOUR_WECHAT_APP_ID", "partnerId", "1600000001", "prepayId", "wx" + o.no,
                "nonceStr", hex(16), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay");
        StringBuilder s = new StringBuilder();
        m.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        m.put("sign", md5(s + "total=" + o.good.get("price").getAsInt() * o.quantity));
        return m;
    }

    /**
     * Likewise only shaped like an Alipay order string, signed with an MD5 of the string itself;
     * as with WeChat, only markPaid completes the order.
     */
    private String aliPay(Order o) {
        String s = "app_id=2021000000000001&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + o.no
                + "&subject=" + URLEncoder.encode(o.good.get("goodName").getAsString(), UTF_8)
                + "&timestamp=" + URLEncoder.encode(time(System.currentTimeMillis()), UTF_8)
                + "&total_amount=" + String.format("%.2f", o.good.get("price").getAsDouble() * o.quantity);
        return s + "&sign=" + md5(s);
    }

    /** Interpretation: POINTS_PER_MINUTE, prorated over the elapsed time; each report takes what is due since the last, never below 0.
     *  Status 3, or a report that finds the points used up, closes the bill and writes its record. */
    private String bill(User u, JsonObject b) {
        int status = b.get("status").getAsInt();
        long now = System.currentTimeMillis();
        if (status == 1) {
            if (u.points <= 0) throw new Fail(NO_BALANCE);
            Bill bill = new Bill();
            bill.no = number("B");
            bill.user = u;
            bill.start = now;
            bills.put(bill.no, bill);
            return bill.no;
        }
        Bill bill = bills.get(str(b, "no"));
        if (bill == null || bill.user != u) throw new Fail("计费单不存在");
        double take = Math.min(Math.max(round((now - bill.start) / 60000.0 * POINTS_PER_MINUTE - bill.charged), 0), u.points);
        u.points = round(u.points - take);
        bill.charged = round(bill.charged + take);
        if (status == 3 || u.points <= 0) {
            bills.remove(bill.no);
            record(u, bill.no, 1, bill.charged, bill.start, now);
            if (status != 3) throw new Fail(NO_BALANCE);
        }
        return bill.no;
    }

    /** Screen capture: free while screen days last, else 1 point (what is left if less). */
    private String charge(User u, int type) {
        long now = System.currentTimeMillis();
        double cost = 0;
        if (u.screenUntil > now) {
            u.freeUses++;
        } else if (u.points <= 0) {
            throw new Fail(NO_BALANCE);
        } else {
            cost = Math.min(1, u.points);
            u.points = round(u.points - cost);
        }
        record(u, number("S"), type, cost, now, now);
        return "";
    }

    private void record(User u, String no, int type, double points, long start, long end) {
        String function = type == 1 ? "同声传译" : type == 13 ? "屏幕翻译" : type == 30 ? "文本翻译" : "其他";
        u.records.add(map("id", String.valueOf(++seq), "createTime", time(end), "updateTime", time(end), "no", no,
                "userId", u.id, "typeId", type, "consumptionPoint", round(points), "start", String.valueOf(start / 1000),
                "end", String.valueOf(end / 1000), "function", function, "platform", platform,
                "duration", (int) ((end - start) / 1000), "status", 1));
    }

    private Object page(User u, int index, int size) {
        List<Map<String, Object>> all = new ArrayList<>(u.records);
        Collections.reverse(all);
        int total = all.size(), pages = (total + size - 1) / size, from = Math.min(Math.max(index - 1, 0) * size, total);
        return map("indexFrom", 1, "pageIndex", index, "pageSize", size, "totalCount", total, "totalPages", pages,
                "hasPreviousPage", index > 1, "hasNextPage", index < pages, "items", all.subList(from, Math.min(from + size, total)));
    }

    private Object languages(String name) {
        List<Object> list = new ArrayList<>();
        for (String[] l : LANGUAGES) {
            if (l[0].contains(name)) {
                list.add(map("name", l[0], "originalKey", l[1], "translationKey", l[2], "firstLetters", l[3], "isSelect", false));
            }
        }
        return list;
    }

    private Object contacts() {
        String qr = url + "files/qr.png";
        return List.of(
                map("id", 1, "type", 1, "chatType", 1, "value", "400-800-1234", "isPic", false, "icon", "", "title", "商务电话"),
                map("id", 2, "type", 1, "chatType", 2, "value", "deskmate_biz", "isPic", false, "icon", "", "title", "商务微信"),
                map("id", 3, "type", 1, "chatType", 2, "value", qr, "isPic", true, "icon", "", "title", "商务微信二维码"),
                map("id", 4, "type", 2, "chatType", 1, "value", "400-800-5678", "isPic", false, "icon", "", "title", "客服电话"),
                map("id", 5, "type", 2, "chatType", 2, "value", "deskmate_kf", "isPic", false, "icon", "", "title", "客服微信"),
                map("id", 6, "type", 2, "chatType", 2, "value", qr, "isPic", true, "icon", "", "title", "客服微信二维码"));
    }

    /** The protocol of utils/Encrypt.kt: AES/CBC, PKCS#7 padding, Base64. */
    private static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_PLACEHOLDER_32_BYTES_XXX".getBytes(UTF_8), "AES"),
                    new IvParameterSpec("Sfeijfao32nEueCb".getBytes(UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private String number(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
            }
        }
        return q;
    }

    private static byte[] png(int w, int h, Consumer<Graphics2D> draw) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        draw.accept(g);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
    }
}
