// The stand-in HTTP server: one small server for every host that the app's code names, reached
// through the JVM's proxy settings (http.proxyHost / http.proxyPort at 127.0.0.1) and answering
// each request by its Host header: the app's backend (HttpUtils.BASE_URL), the random-image API,
// the wallpaper API, the image host (PNG images it draws) and the MAC-vendor API.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syrator.wallpaper.aapplication.Content;
import com.syrator.wallpaper.http.HttpUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Keeps every user, WeChat login code and order in memory maps that live only as long as this
 * object, so a login succeeds only with a code first given through issueAuthCode, and each code
 * works once. orderPaid succeeds only for a prepayid that api/wxPay/unifiedOrder made, whose
 * fields still match their signature and which is not yet paid. It then adds the plan's days to
 * the later of today and the user's current vipTimer: for a 30-day plan and a vipTimer ten days
 * ahead, the new vipTimer lies forty days ahead.
 */
public class StandInServer {
    public static final String BACKEND_HOST = URI.create(HttpUtils.BASE_URL).getHost();
    public static final String IMAGE_HOST = "img.wallpaper-standin.example";
    /** The backend's answer to api/platform/config: the system property standin.ad ("true" or not). */
    public static final String AD_SETTING = "standin.ad";
    static final String MCH_ID = "1900000109";
    private static final String MCH_KEY = "standin-merchant-key-0123456789ab";
    private static final int CATEGORY_SIZE = 42;
    private static final String[][] CATEGORIES = {{"9", "风景"}, {"26", "动漫"}, {"36", "城市"}};
    private static final String[][] VENDORS = {{"001A11", "Google, Inc."}, {"000C29", "VMware, Inc."},
            {"B827EB", "Raspberry Pi Foundation"}, {"3C0754", "Apple, Inc."}};

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<Map<String, Object>> plans;
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> usersByOpenId = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> usersById = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextUser = new AtomicInteger(1001);
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Each upload: the path, its form fields, the userId header and the files' names and sizes. */
    public final List<Map<String, Object>> uploads = Collections.synchronizedList(new ArrayList<>());

    public StandInServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(StandInServer.class.getResourceAsStream("plans.json"), StandardCharsets.UTF_8)) {
            plans = gson.fromJson(in, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** WeChat's side of login: the code it handed to the app stands for this WeChat user. */
    public void issueAuthCode(String code, String openId) {
        authCodes.put(code, openId);
    }

    /** WeChat's side of pay: a paid order whose signature holds moves its user's vipTimer on. */
    public boolean orderPaid(Map<String, String> fields, String sign) {
        Map<String, Object> order = orders.get(fields.get("prepayid"));
        if (order == null || !sign(fields).equals(sign) || Boolean.TRUE.equals(order.get("paid"))) {
            return false;
        }
        order.put("paid", true);
        Map<String, Object> user = usersById.get((String) order.get("userId"));
        LocalDate from = LocalDate.now();
        if (user.get("vipTimer") != null && LocalDate.parse((String) user.get("vipTimer")).isAfter(from)) {
            from = LocalDate.parse((String) user.get("vipTimer"));
        }
        user.put("vipTimer", from.plusDays(((Number) order.get("days")).longValue()).toString());
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (host.equals(BACKEND_HOST)) {
                backend(ex, path);
            } else if (host.equals("www.qqlykm.cn") && path.equals("/api/ag/pe.php")) {
                ex.getResponseHeaders().set("Location", "http://" + IMAGE_HOST + "/img/r" + ThreadLocalRandom.current().nextInt(1_000_000) + ".png");
                send(ex, 302, "text/plain", new byte[0]);
            } else if (host.equals("wallpaper.apc.360.cn") && path.equals("/index.php")) {
                wallpaperApi(ex, query);
            } else if (host.equals(IMAGE_HOST) && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (host.equals("7n4.cn") && path.equals("/api/mac2vendor")) {
                String prefix = query.getOrDefault("mac", "").replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
                Map<String, Object> answer = new LinkedHashMap<>();
                for (String[] vendor : VENDORS) {
                    if (prefix.startsWith(vendor[0])) {
                        answer.put("mac", query.get("mac"));
                        answer.put("vendor", vendor[1]);
                    }
                }
                json(ex, answer);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void backend(HttpExchange ex, String path) throws Exception {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            upload(ex, path, type);
            return;
        }
        if (!Content.APPKEY.equals(ex.getRequestHeaders().getFirst("appKey"))) {
            json(ex, fail(403, "appKey无效"));
            return;
        }
        Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> user = usersById.get(String.valueOf(ex.getRequestHeaders().getFirst("userId")));
        switch (path) {
            case "/api/platform/config":
                json(ex, ok(Collections.singletonMap("ad", Boolean.getBoolean(AD_SETTING))));
                break;
            case "/api/platform/price":
                json(ex, ok(plans));
                break;
            case "/api/platform/feedback":
                if (body.getOrDefault("content", "").trim().isEmpty()) {
                    json(ex, fail(400, "反馈内容不能为空"));
                } else if (body.get("content").length() > 500) {
                    json(ex, fail(400, "反馈内容不能超过500字"));
                } else {
                    feedback.add(body.get("content"));
                    json(ex, ok(""));
                }
                break;
            case "/api/wxLogin":
                String openId = authCodes.remove(body.getOrDefault("code", ""));
                json(ex, openId == null ? fail(400, "微信授权码无效") : ok(usersByOpenId.computeIfAbsent(openId, this::newUser)));
                break;
            case "/api/getUserInfo":
                Map<String, Object> asked = usersById.get(body.getOrDefault("userId", ""));
                json(ex, asked == null ? fail(404, "用户不存在") : ok(asked));
                break;
            case "/api/wxPay/unifiedOrder":
                Map<String, Object> plan = null;
                for (Map<String, Object> p : plans) {
                    if (String.valueOf(((Number) p.get("id")).intValue()).equals(body.get("typeId"))) {
                        plan = p;
                    }
                }
                if (plan == null || user == null) {
                    json(ex, fail(400, plan == null ? "套餐不存在" : "请先登录"));
                    break;
                }
                Map<String, String> fields = new TreeMap<>();
                fields.put("appid", Content.WX_APP_ID);
                fields.put("partnerid", MCH_ID);
                fields.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                fields.put("package", "Sign=WXPay");
                Map<String, Object> order = new LinkedHashMap<>(fields);
                order.put("userId", user.get("userId"));
                order.put("days", plan.get("days"));
                orders.put(fields.get("prepayid"), order);
                Map<String, Object> answer = new LinkedHashMap<>(fields);
                answer.put("sign", sign(fields));
                json(ex, ok(answer));
                break;
            default:
                json(ex, fail(404, "接口不存在"));
        }
    }

    private Map<String, Object> newUser(String openId) {
        Map<String, Object> user = new LinkedHashMap<>();
        String userId = String.valueOf(nextUser.getAndIncrement());
        user.put("userId", userId);
        user.put("avatar", "http://" + IMAGE_HOST + "/avatar/" + userId + ".png");
        user.put("vipTimer", null);
        usersById.put(userId, user);
        return user;
    }

    /** WeChat Pay's signature: MD5 of the fields sorted by name, then the merchant key. */
    static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        // WeChat Pay leaves fields with empty values out of the signed text, but this stub signs
        // every field it is given, empty ones included, so the two agree only while no value is
        // empty.
        new TreeMap<>(fields).forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(MCH_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void wallpaperApi(HttpExchange ex, Map<String, String> query) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, String>> data = new ArrayList<>();
        if ("getAllCategories".equals(query.get("a"))) {
            for (String[] c : CATEGORIES) {
                Map<String, String> category = new LinkedHashMap<>();
                category.put("id", c[0]);
                category.put("name", c[1]);
                data.add(category);
            }
        } else if ("getAppsByCategory".equals(query.get("a"))) {
            int start = Integer.parseInt(query.getOrDefault("start", "0"));
            int end = Math.min(CATEGORY_SIZE, start + Integer.parseInt(query.getOrDefault("count", "10")));
            for (int i = start; i < end; i++) {
                data.add(Collections.singletonMap("url", "http://" + IMAGE_HOST + "/img/c" + query.get("cid") + "-" + i + ".png"));
            }
        } else {
            answer.put("errno", "1");
            answer.put("errmsg", "未知接口");
            json(ex, answer);
            return;
        }
        answer.put("errno", "0");
        answer.put("errmsg", "正常");
        answer.put("data", data);
        json(ex, answer);
    }

    /** A small portrait PNG in one colour, chosen by the image's name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, y < image.getHeight() / 2 ? color.getRGB() : color.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Keeps a multipart upload: its text fields, the userId header, and each file's name and size. */
    private void upload(HttpExchange ex, String path, String type) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Integer> files = new LinkedHashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                files.put(name + ":" + headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), content.length());
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("path", path);
        upload.put("fields", fields);
        upload.put("userId", ex.getRequestHeaders().getFirst("userId"));
        upload.put("files", files);
        uploads.add(upload);
        json(ex, ok(upload));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "操作成功");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("errorMsg", message);
        return answer;
    }

    private void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
