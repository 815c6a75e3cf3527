/*
 * Stands in for the app's API server, the Susliks log and ad-log servers and the picture store (OSS), none of
 * which can be had here: a small in-memory HTTP server on the JDK's com.sun.net.httpserver, serving the paths the
 * app's *HttpApi / SusliksHttpConst name with answers computed from the requests and the stored state.
 * Envelope: {"status_code": 1 = success | 0 = refused | 1001 = no token, "msg": text, "data": object/array/null}.
 * A user is anyone who sends a non-empty "Authorization: Bearer <token>" (the token comes from the React login,
 * which no Java code names an endpoint for), keyed by that token.
 */
package com.valrabex.account.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.iq80.snappy.Snappy;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class BackendStandIn {

    /** The categories of common/init/init (NoteCate: cate_id, name, short_name, pic, color, sub_cates). */
    private static final JSONArray EXPEND = arr(cate("1", "餐饮", "#FF8A65", "101:早餐", "102:午餐", "103:晚餐", "104:零食"),
            cate("2", "交通", "#4FC3F7", "201:公交", "202:打车", "203:加油"),
            cate("3", "购物", "#BA68C8", "301:日用", "302:衣服", "303:数码"),
            cate("4", "居家", "#A1887F", "401:房租", "402:水电"));
    private static final JSONArray INCOME = arr(cate("11", "工资", "#66BB6A", "1101:工资", "1102:奖金"),
            cate("12", "其他收入", "#42A5F5", "1201:红包", "1202:理财"));
    private static final String[] MENSES_CATES = {"", "", "", "流量", "痛经", "心情"};

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, JSONObject> pushReports = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final Map<String, List<String>> logs = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextId = 1;

    private static class User {
        final long id;
        final long firstSeen = System.currentTimeMillis();
        final List<JSONObject> chat = new ArrayList<>(), bills = new ArrayList<>(), menses = new ArrayList<>();
        int shakes;

        User(long id) {
            this.id = id;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + backend.getDomain());
    }

    /** Starts on 127.0.0.1 at port (0 = any free port). */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the settings account.api.domain / account.track.domain / ...: "http://127.0.0.1:PORT/". */
    public String getDomain() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ----------------------------------------------------------------------------------- stored state, for tests

    public synchronized List<JSONObject> bills(String token) {
        User u = users.get(token);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.bills);
    }

    /** Log texts stored by a Susliks path, e.g. "log/nuannuan/up" or "v2/ad/cpc/click". */
    public synchronized List<String> logs(String path) {
        return new ArrayList<>(logs.getOrDefault(path, new ArrayList<>()));
    }

    /** The last push report (common/push/report params) stored for a token, or for its reg_id when sent without one. */
    public synchronized JSONObject pushReport(String tokenOrRegId) {
        return pushReports.get(tokenOrRegId);
    }

    /** Bytes stored by the picture upload under "bucket/object". */
    public synchronized byte[] upload(String bucketAndObject) {
        return uploads.get(bucketAndObject);
    }

    // ----------------------------------------------------------------------------------- requests

    private synchronized void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("oss/")) {
                uploads.put(path.substring(4), body);
                answer = ok(obj("object", path.substring(4), "size", body.length));
            } else if (path.startsWith("log/nuannuan/")) {
                String text = new String(body, StandardCharsets.UTF_8);
                if ("snappy".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                    byte[] packed = Base64.getMimeDecoder().decode(text.trim());
                    text = new String(Snappy.uncompress(packed, 0, packed.length), StandardCharsets.UTF_8);
                }
                answer = storeLogs(path, text);
            } else {
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                answer = path.startsWith("v2/ad/cpc/") ? storeLogs(path, p.get("ad_list"))
                        : route(path, p, token(ex), ex.getRemoteAddress().getAddress().getHostAddress());
            }
            if (answer == null) {
                status = 404;
                answer = fail(0, "unknown path: " + path);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail(0, String.valueOf(e));
        }
        byte[] out = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JSONObject route(String path, Map<String, String> p, String token, String host) {
        User u = token.isEmpty() ? null : users.computeIfAbsent(token, t -> new User(10001 + users.size()));
        switch (path) {
            case "common/init/init":
                return ok(obj("cates", obj("income", INCOME, "expend", EXPEND), "user_cates", userCates(u)));
            case "common/init/config":
                return ok(obj("red_point_num", 1, "ad_config", obj("spread_switch", "0", "feeds_switch", "0")));
            case "common/config/currentVersion": // no newer version than the one asking
                return ok(obj("version_info", obj("is_updated", false, "force_update", false, "select_update", false,
                        "url", "", "remark", "", "btn_txt", "")));
            case "uc/device/active":
                devices.add(token.isEmpty() ? host : token);
                return ok(obj("ok", true));
            case "common/push/report":
                if (empty(p.get("reg_id"))) return fail(0, "reg_id 为空");
                p.remove("sign");
                pushReports.put(token.isEmpty() ? p.get("reg_id") : token, new JSONObject(new HashMap<>(p)));
                return ok(obj("ok", true));
        }
        if (u == null) {
            return path.matches("(chat|robot|daySign|user|bill|menses)/.*|common/resource/picSts") ? fail(1001, "请先登录") : null;
        }
        String rid = p.getOrDefault("rid", "");
        switch (path) {
            case "chat/chat/list": {
                // newest first, paged (the app reverses each page into display order)
                List<JSONObject> newest = new ArrayList<>(u.chat);
                Collections.reverse(newest);
                int limit = (int) num(p.get("limit"), 20), from = (int) Math.max(0, Math.min(newest.size(), num(p.get("page"), 0) * limit));
                return ok(obj("list", newest.subList(from, Math.min(newest.size(), from + limit))));
            }
            case "chat/chat/deleteChat":
                return u.chat.removeIf(m -> m.getString("id").equals(p.get("id")))
                        ? ok(obj("ret", true, "id", p.get("id"))) : fail(0, "消息不存在");
            case "robot/robot/getMyRobot":
                return ok(obj("robot_info", robot(u, token)));
            case "daySign/daySign/signInfo":
                return ok(obj("sign_info", obj("time", System.currentTimeMillis() / 1000, "days", String.valueOf(days(u)),
                        "note_msg", "今天是我们在一起的第" + days(u) + "天，你已记账" + u.bills.size() + "笔",
                        "note_img", "", "star_name", robot(u, token).getString("robot_nickname"))));
            case "user/config/config":
                return ok(obj("config", obj("id", p.get("category"), "config_value", "")));
            case "common/resource/picSts":
                return ok(obj("auth_token", UUID.randomUUID().toString(), "auth_key", "key-" + u.id,
                        "auth_secret", UUID.randomUUID().toString(), "bucket_name", "account-pic",
                        "pic_name", "pic/" + u.id + "/" + nextId++ + "." + p.getOrDefault("suffix", "jpg")));
            case "bill/billv2/add": {
                if (amount(p.get("price")) == null || empty(p.get("cate_id"))) return fail(0, "金额或分类不正确");
                return ok(obj("list", sentFor(u, addBill(u, p).getString("rid"))));
            }
            case "chat/chat/addBillChat":
            case "chat/chat/addBillBatchChat": {
                JSONObject bill = find(u.bills, "rid", rid);
                if (bill == null && amount(p.get("price")) != null && !empty(p.get("cate_id"))) bill = addBill(u, p);
                if (bill == null) return fail(0, "账单不存在");
                rid = bill.getString("rid");
                List<JSONObject> mine = replied(u, "10", rid, p);
                String group = empty(p.get("user_group_id")) ? "" : "，已同步给群" + p.get("user_group_id");
                return chatAnswer(mine.isEmpty() ? sentFor(u, rid) : mine, say(u, "1", "10", rid, "1",
                        "记好啦：" + billText(bill) + "元，这是你记的第" + u.bills.size() + "笔账" + group),
                        u.bills.size() == 1 ? "1" : "0");
            }
            case "menses/mensesv2/add":
                if (empty(p.get("cate_id"))) return fail(0, "分类不正确");
                return ok(obj("list", sentFor(u, addMenses(u, p).getString("id"))));
            case "chat/chat/addMensesChat": {
                JSONObject rec = find(u.menses, "id", rid);
                if (rec == null && !empty(p.get("cate_id"))) rec = addMenses(u, p);
                if (rec == null) return fail(0, "经期记录不存在");
                rid = rec.getString("id");
                String day = rec.getString("menses_day");
                return chatAnswer(sentFor(u, rid), say(u, "1", "20", rid, "1", "记好啦：" + mensesText(rec)
                        + (num(day, 0) > 0 ? "，今天是经期第" + day + "天" : "")), "0");
            }
            case "menses/personStatus/mensesCount": {
                List<JSONObject> newest = new ArrayList<>(u.menses);
                Collections.reverse(newest);
                return ok(obj("list", newest.subList(0, (int) Math.min(newest.size(), num(p.get("count"), 3)))));
            }
            case "chat/chat/addCustomChat": {
                List<JSONObject> mine = new ArrayList<>();
                String text = p.get("remarks_text"), img = p.get("remarks_img");
                if (!empty(text)) mine.add(say(u, "2", "30", "", "1", text));
                if (!empty(img)) mine.add(say(u, "2", "30", "", "2", img));
                if (mine.isEmpty()) return fail(0, "内容不能为空");
                return chatAnswer(mine, say(u, "1", "30", "", "1", empty(text) ? "收到你的图片啦" : "收到：" + text), "0");
            }
            case "chat/chat/addActiveChat": {
                List<JSONObject> mine = replied(u, "31", rid, p);
                String sum = "你已记账" + u.bills.size() + "笔，支出" + total(u, false) + "元，收入" + total(u, true) + "元";
                String text = "1".equals(p.get("sum_record")) ? "欢迎回来！" + sum
                        : "-1".equals(p.get("sum_record")) ? "你已退出登录，" + sum + "，都帮你保存好了"
                        : "今天是我们在一起的第" + days(u) + "天";
                return chatAnswer(mine, say(u, "1", "31", "", "1", text), "0");
            }
            case "chat/chat/addShakeChat":
                u.shakes++;
                return chatAnswer(replied(u, "32", "", p), say(u, "1", "32", "", "1", "这是你第" + u.shakes + "次摇一摇"), "0");
            case "chat/chat/addPushChat": {
                List<JSONObject> mine = replied(u, "40", "", p);
                return chatAnswer(mine, say(u, "1", "40", "", "1",
                        mine.isEmpty() ? "有新消息" : "收到你的回复：" + p.get("reply_text")), "0");
            }
            default:
                return null;
        }
    }

    // ----------------------------------------------------------------------------------- business

    private JSONObject addBill(User u, Map<String, String> p) {
        String rid = String.valueOf(nextId++), payType = "1".equals(p.get("pay_type")) ? "1" : "2";
        JSONObject bill = obj("rid", rid, "pay_type", payType, "price", amount(p.get("price")).toPlainString(),
                "cate_id", p.get("cate_id"), "sub_cate_id", p.getOrDefault("sub_cate_id", ""),
                "cate_name", cateName(payType, p.get("cate_id"), p.get("sub_cate_id")),
                "bill_date", num(p.get("bill_date"), System.currentTimeMillis() / 1000),
                "remarks_text", p.getOrDefault("remarks_text", ""), "remarks_img", p.getOrDefault("remarks_img", ""));
        u.bills.add(bill);
        String remark = bill.getString("remarks_text");
        say(u, "2", "10", rid, "1", bill.getString("cate_name") + " " + bill.getString("price") + (remark.isEmpty() ? "" : " " + remark));
        if (!bill.getString("remarks_img").isEmpty()) say(u, "2", "10", rid, "2", bill.getString("remarks_img"));
        return bill;
    }

    private JSONObject addMenses(User u, Map<String, String> p) {
        String id = String.valueOf(nextId++);
        JSONObject rec = obj("id", Long.parseLong(id), "menses_date", num(p.get("menses_date"), System.currentTimeMillis() / 1000),
                "menses_status", num(p.get("menses_stat"), 0), "cate_id", p.getOrDefault("cate_id", ""),
                "sub_cate_id", p.getOrDefault("sub_cate_id", ""), "menses_day", p.getOrDefault("menses_day", ""),
                "deviation", p.getOrDefault("deviation", ""));
        u.menses.add(rec);
        say(u, "2", "20", id, "1", mensesText(rec));
        return rec;
    }

    private static String mensesText(JSONObject rec) {
        int cate = (int) num(rec.getString("cate_id"), 0);
        return (cate > 0 && cate < MENSES_CATES.length ? MENSES_CATES[cate] : "经期")
                + (empty(rec.getString("sub_cate_id")) ? "" : " " + rec.getString("sub_cate_id") + "级");
    }

    private static String billText(JSONObject bill) {
        return ("1".equals(bill.getString("pay_type")) ? "收入 " : "支出 ") + bill.getString("cate_name") + " " + bill.getString("price");
    }

    private static String total(User u, boolean income) {
        return u.bills.stream().filter(b -> "1".equals(b.getString("pay_type")) == income)
                .map(b -> new BigDecimal(b.getString("price"))).reduce(BigDecimal.ZERO, BigDecimal::add).stripTrailingZeros().toPlainString();
    }

    private static String cateName(String payType, String cateId, String subCateId) {
        for (Object o : "1".equals(payType) ? INCOME : EXPEND) {
            JSONObject cate = (JSONObject) o;
            if (!cate.getString("cate_id").equals(cateId)) continue;
            JSONObject sub = find(cate.getJSONArray("sub_cates").toJavaList(JSONObject.class), "cate_id", subCateId);
            return cate.getString("name") + (sub == null ? "" : "·" + sub.getString("name"));
        }
        return "分类" + cateId;
    }

    /** The user's last used expend categories (newest first, at most 10), else the first of each expend category. */
    private static JSONArray userCates(User u) {
        JSONArray list = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (int i = u == null ? -1 : u.bills.size() - 1; i >= 0 && list.size() < 10; i--) {
            JSONObject b = u.bills.get(i);
            if ("2".equals(b.getString("pay_type")) && seen.add(b.getString("cate_id") + "/" + b.getString("sub_cate_id"))) {
                list.add(userCate(b.getString("cate_id"), b.getString("sub_cate_id")));
            }
        }
        if (list.isEmpty()) {
            for (Object o : EXPEND) list.add(userCate(((JSONObject) o).getString("cate_id"),
                    ((JSONObject) o).getJSONArray("sub_cates").getJSONObject(0).getString("cate_id")));
        }
        return list;
    }

    private static JSONObject userCate(String cateId, String subCateId) {
        JSONObject cate = find(EXPEND.toJavaList(JSONObject.class), "cate_id", cateId);
        JSONObject sub = cate == null ? null : find(cate.getJSONArray("sub_cates").toJavaList(JSONObject.class), "cate_id", subCateId);
        String name = sub != null ? sub.getString("name") : cate != null ? cate.getString("name") : "分类" + cateId;
        return obj("cate_id", cateId, "cate_name", cate == null ? name : cate.getString("name"), "sub_cate_id", subCateId,
                "name", name, "short_name", name, "pic", "", "color", cate == null ? "#9E9E9E" : cate.getString("color"));
    }

    private JSONObject robot(User u, String token) {
        JSONObject report = pushReports.getOrDefault(token, new JSONObject());
        String nick = empty(report.getString("robot_nickname")) ? "小账" : report.getString("robot_nickname");
        return obj("id", u.id, "user_id", u.id, "robot_role_id", report.getOrDefault("robot_role_id", "1"),
                "star_id", report.getOrDefault("star_id", "1"), "robot_nickname", nick, "robot_avatar", "",
                "stat", "1", "is_main_robot", "1", "star_name", nick, "create_time", u.firstSeen / 1000);
    }

    private static long days(User u) {
        ZoneId zone = ZoneId.systemDefault();
        return ChronoUnit.DAYS.between(Instant.ofEpochMilli(u.firstSeen).atZone(zone).toLocalDate(), LocalDate.now(zone)) + 1;
    }

    // ----------------------------------------------------------------------------------- chat messages

    /** Stores one chat message (chat_type 1 robot / 2 user; content type 1 text / 2 image) and returns it. */
    private JSONObject say(User u, String chatType, String scene, String rid, String type, String text) {
        long id = nextId++;
        JSONObject m = obj("id", id, "msg_id", String.valueOf(id), "scene_type", scene, "chat_type", chatType, "rid", rid,
                "create_time", System.currentTimeMillis() / 1000, "group_id", 0, "user_id", u.id, "friend_id", 0,
                "content", obj("type", type, "content", text));
        u.chat.add(m);
        return m;
    }

    /** The user's messages stored for a bill or menses record. */
    private static List<JSONObject> sentFor(User u, String rid) {
        return u.chat.stream().filter(m -> "2".equals(m.getString("chat_type")) && rid.equals(m.getString("rid")))
                .collect(Collectors.toList());
    }

    /** The option the user picked (reply_text), stored as the user's message; empty when none was sent. */
    private List<JSONObject> replied(User u, String scene, String rid, Map<String, String> p) {
        List<JSONObject> mine = new ArrayList<>();
        if (!empty(p.get("reply_text"))) mine.add(say(u, "2", scene, rid, "1", p.get("reply_text")));
        return mine;
    }

    private static JSONObject chatAnswer(List<JSONObject> mine, JSONObject robot, String actionType) {
        return ok(obj("user_msg", mine, "robot_msg", arr(robot), "reply_msg", new JSONArray(), "tips_msg", null,
                "toast", "", "action_type", actionType));
    }

    // ----------------------------------------------------------------------------------- plumbing

    private JSONObject storeLogs(String path, String jsonArray) {
        JSONArray items = empty(jsonArray) ? null : JSON.parseArray(jsonArray);
        if (items == null) return fail(0, "没有日志");
        List<String> stored = logs.computeIfAbsent(path, k -> new ArrayList<>());
        for (Object item : items) stored.add(item instanceof String ? (String) item : JSON.toJSONString(item));
        return ok(obj("count", items.size()));
    }

    private static String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        return "null".equals(token) ? "" : token;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (empty(encoded)) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) if (value != null && value.equals(o.getString(key))) return o;
        return null;
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal d = new BigDecimal(s.trim()).stripTrailingZeros();
            return d.signum() > 0 ? d : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long num(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject ok(Object data) {
        return obj("status_code", 1, "msg", "ok", "data", data);
    }

    private static JSONObject fail(int code, String msg) {
        return obj("status_code", code, "msg", msg, "data", null);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.add(o);
        return a;
    }

    private static JSONObject cate(String id, String name, String color, String... subs) {
        JSONArray list = new JSONArray();
        for (String s : subs) {
            String[] idName = s.split(":");
            list.add(obj("cate_id", idName[0], "name", idName[1], "short_name", idName[1], "pic", "", "color", color));
        }
        return obj("cate_id", id, "name", name, "short_name", name, "pic", "", "color", color, "sub_cates", list);
    }
}
