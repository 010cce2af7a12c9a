/*
 * Stand-in for the app's backend server (the real one can't be had). It listens on 127.0.0.1 at the
 * port of ApiConstantParam.Base_Url, answers every URL of ApiConstantParam from in-memory state and the
 * settings in stubs/server/server.json, serves the pictures under stubs/server/logo and slide, and prints
 * each request and each SMS code it "sends" (the SMS gateway's plain stand-in).
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.ApiServer
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixbevia.water.utils.security.GenerateSign;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final String[] LOGIN_ONLY = {"/core/analyse", "/record/", "/md5Record/", "/user/get", "/pay/preOrder"};
    private static final Pattern LINK = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");
    private static ApiServer instance;

    public final JSONObject settings;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> videoRecords = new ArrayList<>();
    private final List<JSONObject> md5Records = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<String> feedbacks = new ArrayList<>();

    private ApiServer(JSONObject settings) throws IOException {
        this.settings = settings;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", settings.getIntValue("port")), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("ApiServer listening on http://127.0.0.1:" + settings.getIntValue("port") + "/");
    }

    /** Starts the server once (tests and main share it). */
    public static synchronized ApiServer start() throws IOException {
        if (instance == null) {
            String json = new String(Files.readAllBytes(new File("stubs/server/server.json").toPath()), StandardCharsets.UTF_8);
            instance = new ApiServer(JSON.parseObject(json));
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** The last code sent to a phone, as its inbox would show it. */
    public synchronized String smsCode(String telphone) {
        return smsCodes.get(telphone);
    }

    public synchronized JSONObject md5Record(int id) {
        return md5Records.get(id - 1);
    }

    public synchronized JSONObject lastOrder() {
        return orders.get(orders.size() - 1);
    }

    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        System.out.println("ApiServer " + ex.getRequestMethod() + " " + path + " " + form);
        if (path.startsWith("/html/")) {
            String page = settings.getJSONObject("html").getString(path.substring(6));
            send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                    page == null ? "not found" : "<html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>");
            return;
        }
        File image = new File("stubs/server" + path);
        if (path.endsWith(".png") && image.isFile()) {
            send(ex, 200, "image/png", Files.readAllBytes(image.toPath()));
            return;
        }
        JSONObject result = new JSONObject();
        synchronized (this) {
            try {
                String data = form.get("data");
                JSONObject req = data == null || data.isEmpty() ? new JSONObject() : JSON.parseObject(data);
                result.put("statusCode", 1);
                if (!signOk(ex, data)) {
                    fail(result, 0, "签名错误");
                } else {
                    JSONObject user = findUser(ex.getRequestHeaders().getFirst("loginUserId"));
                    if (user == null && isLoginOnly(path)) {
                        fail(result, 403, "请先登录");
                    } else {
                        result.put("content", route(path, req, user, result));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                fail(result, 0, "服务器异常：" + e.getMessage());
            }
        }
        System.out.println("ApiServer -> " + result.toJSONString());
        send(ex, 200, "application/json; charset=utf-8", result.toJSONString());
    }

    private boolean isLoginOnly(String path) {
        for (String p : LOGIN_ONLY) {
            if (path.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    private boolean signOk(HttpExchange ex, String data) {
        String s = "platform=" + ex.getRequestHeaders().getFirst("platform")
                + "timestamp=" + ex.getRequestHeaders().getFirst("timestamp")
                + "version=" + ex.getRequestHeaders().getFirst("version")
                + (data == null || data.isEmpty() ? "" : "data=" + data);
        return GenerateSign.encodeApi(s).equals(ex.getRequestHeaders().getFirst("sign"));
    }

    private static void fail(JSONObject result, int code, String message) {
        result.put("statusCode", code);
        result.put("message", message);
    }

    private Object route(String path, JSONObject req, JSONObject user, JSONObject result) throws Exception {
        switch (path) {
            case "/user/sendSmsCode": {
                String phone = req.getString("telphone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    fail(result, 0, "请输入正确的11位手机号");
                    return null;
                }
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(phone, code);
                System.out.println("ApiServer SMS to " + phone + ": 验证码 " + code);
                return null;
            }
            case "/user/loginTelphone": {
                String phone = req.getString("telphone");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(req.getString("code"))) {
                    fail(result, 0, "验证码错误，请重新输入");
                    return null;
                }
                smsCodes.remove(phone);
                for (JSONObject u : users) {
                    if (u.getString("telphone").equals(phone)) {
                        return u;
                    }
                }
                JSONObject u = new JSONObject();
                u.put("id", users.size() + 1);
                u.put("udid", 100000 + users.size() + 1);
                u.put("telphone", phone);
                u.put("freeCount", settings.getIntValue("freeCount"));
                u.put("vipCount", 0);
                u.put("vipFlag", "1");
                u.put("authFlag", "1");
                users.add(u);
                return u;
            }
            case "/user/get":
                return user;
            case "/user/feedback": {
                String desrc = req.getString("desrc");
                if (desrc == null || desrc.trim().isEmpty()) {
                    fail(result, 0, "反馈内容不能为空");
                    return null;
                }
                feedbacks.add(desrc);
                return null;
            }
            case "/core/list":
                return settings.getJSONArray("platforms");
            case "/public/indexSlideList":
                return settings.getJSONArray("slides");
            case "/public/appTodayDealBaseNum": {
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                int n = 0;
                for (JSONObject r : videoRecords) {
                    n += r.getString("createTime").startsWith(today) ? 1 : 0;
                }
                return settings.getIntValue("todayDealBaseNum") + n;
            }
            case "/public/appTotalDealBaseNum":
                return settings.getIntValue("totalDealBaseNum") + videoRecords.size();
            case "/public/appUserVipBaseNum": {
                int n = 0;
                for (JSONObject u : users) {
                    n += vipRunning(u) ? 1 : 0;
                }
                return settings.getIntValue("userVipBaseNum") + n;
            }
            case "/core/analyse":
                return analyse(req, user);
            case "/record/updateLocalpath":
                return updateLocalPath(videoRecords, req.getIntValue("videoRecordId"), user, "resultLocalUrl", req.getString("resultLocalUrl"), result);
            case "/md5Record/updateLocalpath":
                return updateLocalPath(md5Records, req.getIntValue("md5RecordId"), user, "newLocalUrl", req.getString("newLocalUrl"), result);
            case "/record/videoList": {
                List<JSONObject> mine = new ArrayList<>();
                for (int i = videoRecords.size() - 1; i >= 0; i--) {
                    if (videoRecords.get(i).getIntValue("userId") == user.getIntValue("id")) {
                        mine.add(videoRecords.get(i));
                    }
                }
                int size = Math.max(1, req.getIntValue("pageSize"));
                int from = Math.max(0, (req.getIntValue("currentPageNo") - 1) * size);
                return mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()));
            }
            case "/record/dealTotal": {
                int n = 0;
                for (JSONObject r : videoRecords) {
                    n += r.getIntValue("userId") == user.getIntValue("id") ? 1 : 0;
                }
                for (JSONObject r : md5Records) {
                    n += r.getIntValue("userId") == user.getIntValue("id") ? 1 : 0;
                }
                JSONObject total = new JSONObject();
                total.put("dealTotal", n);
                return total;
            }
            case "/md5Record/save": {
                JSONObject resp = new JSONObject();
                if (!spendUse(user)) {
                    resp.put("stateCode", "2");
                    return resp;
                }
                JSONObject r = new JSONObject(req);
                r.put("id", md5Records.size() + 1);
                r.put("userId", user.getIntValue("id"));
                r.put("createTime", now());
                md5Records.add(r);
                resp.put("stateCode", "1");
                resp.put("md5RecordId", r.getIntValue("id"));
                return resp;
            }
            case "/packageOff/selectOffstatus": {
                JSONObject resp = new JSONObject();
                resp.put("offstatus", "0");
                for (Object o : settings.getJSONArray("offPackages")) {
                    JSONObject off = (JSONObject) o;
                    if (off.getString("pname").equals(req.getString("pname")) && off.getString("cname").equals(req.getString("cname"))
                            && off.getIntValue("versionCode") == req.getIntValue("versionCode")) {
                        resp.put("offstatus", "1");
                    }
                }
                return resp;
            }
            case "/packageOff/getLastVersion":
                return settings.getJSONObject("lastVersion");
            case "/price/numberList":
                return settings.getJSONArray("numberPlans");
            case "/price/monthList":
                return settings.getJSONArray("monthPlans");
            case "/pay/preOrder":
                return preOrder(req, user, result);
            default:
                fail(result, 404, "接口不存在：" + path);
                return null;
        }
    }

    private Object analyse(JSONObject req, JSONObject user) {
        JSONObject resp = new JSONObject();
        String content = req.getString("urlContent");
        Matcher m = LINK.matcher(content == null ? "" : content);
        if (!m.find()) {
            resp.put("stateCode", "0");
            resp.put("message", "未找到视频链接，请复制完整的分享内容");
            return resp;
        }
        if (!vipRunning(user) && user.getIntValue("freeCount") + user.getIntValue("vipCount") <= 0) {
            resp.put("stateCode", "2");
            resp.put("message", "您的次数已用完");
            return resp;
        }
        String link = m.group();
        String title = null, cover = null, video;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            String type = String.valueOf(conn.getContentType());
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            URL base = conn.getURL();
            if (type.startsWith("video/")) {
                video = base.toString();
            } else {
                String html = new String(readAll(conn.getInputStream()), StandardCharsets.UTF_8);
                Matcher tag = Pattern.compile("<video[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
                String src = tag.find() ? attr(tag.group(), "src") : null;
                if (src == null) {
                    throw new IOException("no <video src> in page");
                }
                video = new URL(base, src).toString();
                String poster = attr(tag.group(), "poster");
                cover = poster == null ? null : new URL(base, poster).toString();
                Matcher t = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
                title = t.find() ? t.group(1).trim() : null;
            }
        } catch (IOException e) {
            resp.put("stateCode", "0");
            resp.put("message", "视频解析失败，请检查链接是否有效");
            return resp;
        }
        spendUse(user);
        JSONObject r = new JSONObject();
        r.put("id", videoRecords.size() + 1);
        r.put("userId", user.getIntValue("id"));
        r.put("queryContent", content);
        r.put("queryContentUrl", link);
        r.put("resultContentCoverurl", cover);
        r.put("resultVideoUrl", video);
        r.put("createTime", now());
        videoRecords.add(r);
        resp.put("stateCode", "1");
        resp.put("title", title);
        resp.put("coverUrl", cover);
        resp.put("videoUrl", video);
        resp.put("videoRecordId", r.getIntValue("id"));
        return resp;
    }

    private Object updateLocalPath(List<JSONObject> records, int id, JSONObject user, String key, String path, JSONObject result) {
        for (JSONObject r : records) {
            if (r.getIntValue("id") == id && r.getIntValue("userId") == user.getIntValue("id")) {
                r.put(key, path);
                return null;
            }
        }
        fail(result, 0, "记录不存在");
        return null;
    }

    private Object preOrder(JSONObject req, JSONObject user, JSONObject result) {
        boolean byCount = "1".equals(req.getString("payWay"));
        if (!byCount && !"2".equals(req.getString("payWay"))) {
            fail(result, 0, "支付方式错误");
            return null;
        }
        String key = byCount ? "numCount" : "numMonth";
        for (Object o : settings.getJSONArray(byCount ? "numberPlans" : "monthPlans")) {
            JSONObject plan = (JSONObject) o;
            if (plan.getIntValue(key) == req.getIntValue(key)) {
                JSONObject order = new JSONObject();
                order.put("outTradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1));
                order.put("userId", user.getIntValue("id"));
                order.put("payWay", req.getString("payWay"));
                order.put(key, plan.getIntValue(key));
                order.put("totalAmount", plan.getString("moneyTotal"));
                orders.add(order);
                JSONObject resp = new JSONObject();
                resp.put("outTradeNo", order.getString("outTradeNo"));
                resp.put("orderInfoStr", "out_trade_no=" + order.getString("outTradeNo") + "&total_amount=" + plan.getString("moneyTotal")
                        + "&subject=" + plan.getString("desrction"));
                return resp;
            }
        }
        fail(result, 0, "套餐不存在");
        return null;
    }

    //会员期内不扣次数，否则先扣免费次数再扣购买次数
    private boolean spendUse(JSONObject user) {
        if (vipRunning(user)) {
            return true;
        }
        for (String key : new String[]{"freeCount", "vipCount"}) {
            if (user.getIntValue(key) > 0) {
                user.put(key, user.getIntValue(key) - 1);
                return true;
            }
        }
        return false;
    }

    private static boolean vipRunning(JSONObject user) {
        String end = user.getString("vipEndtime");
        return end != null && end.compareTo(now()) > 0;
    }

    private JSONObject findUser(String id) {
        for (JSONObject u : users) {
            if (u.getString("id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
