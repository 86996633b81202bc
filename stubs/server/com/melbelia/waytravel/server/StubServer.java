// Stand-in for the app's API server: JDK only, all state in memory. Answers {"code","msg","data"}; SMS codes go to
// the console (the phone) and to tests (lastCode); a driver stand-in under /driver/ moves orders on; article pages
// live under /tsapi/; a Qiniu-style form upload at "/" (or block upload: mkblk, bput, mkfile) stores files, served
// back under /img/<key>.
package com.melbelia.waytravel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    public static final int SESSION_INVALID = 40001, BAD_CODE = 1001, BAD_STATE = 1002, BAD_PARAM = 1003;
    public static final double FLAG_DOWN_FARE = 10.0, PER_KM = 2.0, PER_MINUTE = 0.5;
    public static final String SERVICE_PHONE = "4000000000";
    public static final String QINIU_ACCESS_KEY = "stub-access-key", QINIU_SECRET_KEY = "stub-secret-key",
            QINIU_BUCKET = "waytravel-avatar";
    // The WeChat app id and API key the app's com.lxj.pay code carries (Constants.APP_ID, PayUtils.genSign).
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER_ID = "1900000109",
            WX_API_KEY = "YOUR_WECHAT_API_KEY";

    // Seed cars: plate, driver, driver phone, latitude, longitude (Beijing, Shanghai, Shenzhen).
    static final String[][] CARS = {
            {"京A·T1001", "张师傅", "13900000001", "39.915000", "116.404000"},
            {"京A·T1002", "李师傅", "13900000002", "39.923500", "116.397200"},
            {"京B·T2003", "王师傅", "13900000003", "39.906800", "116.416300"},
            {"京A·T1004", "赵师傅", "13900000004", "39.931200", "116.425800"},
            {"沪A·S3001", "陈师傅", "13900000011", "31.230400", "121.473700"},
            {"沪B·S3002", "刘师傅", "13900000012", "31.238900", "121.480100"},
            {"沪A·S3003", "周师傅", "13900000013", "31.221700", "121.462500"},
            {"粤B·D5001", "吴师傅", "13900000021", "22.543100", "114.057900"},
            {"粤B·D5002", "郑师傅", "13900000022", "22.549800", "114.066400"},
            {"粤B·D5003", "孙师傅", "13900000023", "22.536200", "114.049100"}};
    static final double NEAR_KM = 5.0;
    static final String[] PASSENGER_REASONS = {"行程有变，暂时不需要用车", "司机迟迟不来接我", "司机要求取消订单",
            "联系不上司机", "平台派单距离太远"};
    static final String[] DRIVER_REASONS = {"乘客迟迟不来", "联系不上乘客", "乘客要求取消订单", "车辆故障"};
    // Seed coupons for a new user: limitType, limitWhere, couponSource (yuan, or the discount for "30"), days left.
    static final String[][] COUPONS = {
            {"10", "20", "5", "30"}, {"10", "50", "10", "30"}, {"10", "100", "20", "60"}, {"20", "2", "8", "15"},
            {"30", "0", "8.5", "30"}, {"30", "0", "9", "45"}, {"40", "0", "15", "90"}, {"10", "30", "6", "20"},
            {"20", "3", "12", "25"}, {"30", "0", "7.5", "10"}, {"10", "80", "15", "40"}, {"40", "0", "10", "60"}};
    // Seed messages for a new user: title, HTML body.
    static final String[][] MESSAGES = {
            {"欢迎使用出行服务", "感谢您的注册，祝您出行愉快！新用户专享优惠券已发放到您的账户。"},
            {"优惠券到账提醒", "您有新的优惠券到账，请在“我的优惠券”中查看。"},
            {"春节出行提示", "节日期间用车需求较大，建议您提前预约用车。"},
            {"安全出行提醒", "上车前请核对车牌号码，行程中请系好安全带。"},
            {"服务升级公告", "我们优化了派单规则，接驾更快更准。"},
            {"发票功能上线", "行程结束后可在行程详情中开具电子发票。"},
            {"预约用车说明", "预约用车可提前选择出发时间，司机将准时接驾。"},
            {"感谢费说明", "等待司机接单时可添加感谢费，提高接单速度。"},
            {"评价有礼", "完成行程评价，帮助我们提升服务质量。"},
            {"客服时间调整", "客服热线服务时间为每天 8:00 - 22:00。"},
            {"隐私保护说明", "您的手机号在行程中将被隐藏，保护您的隐私。"},
            {"系统维护通知", "系统将于本周日凌晨 2:00 - 4:00 进行维护。"}};
    static final String[][] PAGES = {{"userProtocol", "用户协议"}, {"help", "帮助与反馈"}, {"driver", "乘客指南"},
            {"law", "法律条款"}, {"about", "关于我们"}};

    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class User {
        public String userId, mobile, name, nickName, avatar = "", account, imName, imToken;
        public int sex = 1;
        public long createTime;
        public boolean oldMobileChecked;
        public final Map<Integer, Map<String, Object>> addresses = new TreeMap<>();
        public final List<Map<String, Object>> coupons = new ArrayList<>(), messages = new ArrayList<>();
    }

    public static class Order {
        public String orderId, orderSn, paySn, userId, state = "10", postingsAdd, fromAddress, toAddress, fromName,
                toName, originUid, destinationUid, cancelRole = "0", cancelCause = "", driverName = "",
                plateNumber = "", driverPhone = "", paymentName = "", isPrintInvoice = "0", evaluateContent = "",
                prepayId = "";
        public double lat, lng, fromLat, fromLng, toLat, toLng, km, tip, additionalFee, discount, flagDownFare,
                mileageFee, durationFee;
        public long createTime, consultTime, acceptTime, arrivedTime, departureTime, arriveTime, payTime, cancelTime;
        public int minutes, evaluateValue;
        public boolean paid, evaluated;

        /** Unfinished: waiting, accepted, driver arrived, in trip, ended, settled and unpaid. */
        public boolean unfinished() {
            return !state.equals("0") && !paid;
        }

        /** The detail's state: 0 cancelled, 1 unpaid, 2 to evaluate, 3 done. */
        public int detailState() {
            return state.equals("0") ? 0 : evaluated ? 3 : paid ? 2 : 1;
        }

        public double amount() {
            return flagDownFare + mileageFee + durationFee + tip + additionalFee - discount;
        }
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Fail> failNext = new HashMap<>();
    private int seq = 1000;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> blocks = new HashMap<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>(), invoices = new ArrayList<>();

    public StubServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("StubServer listening on port " + s.port());
    }

    // ---- test-facing helpers ----

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Logs the phone in without an SMS (creating the user on first use) and returns the new session id. */
    public synchronized String login(String phone) {
        User u = userByMobile(phone);
        return newSession(u != null ? u : newUser(phone));
    }

    public synchronized User user(String phone) {
        return userByMobile(phone);
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    /** The phone's unfinished order, or null. */
    public synchronized Order unfinishedOrder(String phone) {
        User u = userByMobile(phone);
        return u == null ? null : unfinished(u);
    }

    /** The next call to this API path (e.g. "coupon/myCoupon") answers the given error code and message. */
    public synchronized void failNext(String path, int code, String msg) {
        failNext.put(path, new Fail(code, msg));
    }

    /**
     * The driver stand-in: action accept, arrive, start, end, settle or pay on the order (as POST /driver/<action>).
     * Optional params: "km" and "minutes" for end, "additionalFee" for settle. Returns the order detail.
     */
    public synchronized Map<String, Object> driver(String action, String orderId, Map<String, String> p) {
        Order o = orders.get(orderId);
        if (o == null) throw new Fail(BAD_PARAM, "订单不存在");
        long now = System.currentTimeMillis();
        switch (action) {
            case "accept":
                need(o, "10");
                String[] car = nearestCar(o.fromLat, o.fromLng);
                o.plateNumber = car[0];
                o.driverName = car[1];
                o.driverPhone = car[2];
                o.acceptTime = now;
                o.state = "20";
                break;
            case "arrive":
                need(o, "20");
                o.arrivedTime = now;
                o.state = "30";
                break;
            case "start":
                need(o, "30");
                o.departureTime = now;
                o.state = "40";
                break;
            case "end":
                need(o, "40");
                o.arriveTime = now;
                o.km = p.containsKey("km") ? Double.parseDouble(p.get("km"))
                        : Math.round(distanceKm(o.fromLat, o.fromLng, o.toLat, o.toLng) * 10) / 10.0;
                o.minutes = p.containsKey("minutes") ? Integer.parseInt(p.get("minutes"))
                        : (int) Math.ceil((o.arriveTime - o.departureTime) / 60000.0);
                o.state = "50";
                break;
            case "settle":
                need(o, "50");
                o.flagDownFare = FLAG_DOWN_FARE;
                o.mileageFee = round2(o.km * PER_KM);
                o.durationFee = round2(o.minutes * PER_MINUTE);
                o.additionalFee = p.containsKey("additionalFee") ? Double.parseDouble(p.get("additionalFee")) : 0;
                o.state = "60";
                break;
            case "pay":
                need(o, "60");
                o.paid = true;
                o.payTime = now;
                o.paymentName = "微信支付";
                break;
            default:
                throw new Fail(BAD_PARAM, "未知操作: " + action);
        }
        return detail(o);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(ex.getRequestBody());
            if (path.equals("/") && type != null && type.startsWith("multipart/form-data")) {
                upload(ex, type, body);
            } else if (path.matches("/(mkblk|bput|mkfile)/.*")) {
                block(ex, path, ex.getRequestHeaders().getFirst("Authorization"), body);
            } else if (path.startsWith("/tsapi/")) {
                page(ex, path.substring(7));
            } else if (path.startsWith("/img/") || files.containsKey(path.substring(1))) {
                byte[] f = files.get(path.substring(path.startsWith("/img/") ? 5 : 1));
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, guessImageType(f), f);
            } else {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery(), type, body);
                int status = 200;
                String json;
                try {
                    Object data = path.startsWith("/driver/") ? driver(path.substring(8), p.get("orderId"), p)
                            : api(path.substring(1), p, ex.getRequestHeaders().getFirst("user_session"));
                    json = envelope(0, "", data == null ? "" : data);
                } catch (Fail f) {
                    if (f.code == 404) status = 404;
                    json = envelope(f.code, f.getMessage(), null);
                } catch (RuntimeException e) {
                    json = envelope(BAD_PARAM, "参数错误: " + e, null);
                }
                send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String envelope(int code, String msg, Object data) {
        return "{\"code\":" + code + ",\"msg\":" + gson.toJson(msg) + ",\"data\":" + gson.toJson(data) + "}";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(String query, String type, byte[] body) {
        Map<String, String> p = new HashMap<>();
        String form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(body, StandardCharsets.UTF_8) : "";
        for (String s : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (s.isEmpty()) continue;
            int i = s.indexOf('=');
            try {
                p.put(URLDecoder.decode(i < 0 ? s : s.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(s.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return p;
    }

    private void page(HttpExchange ex, String name) throws IOException {
        for (String[] pg : PAGES) {
            if (pg[0].equals(name)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + pg[1] + "</title></head>"
                        + "<body><h2>" + pg[1] + "</h2><p>本页为" + pg[1] + "的内容。如有疑问请联系客服 "
                        + SERVICE_PHONE + "。</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- API ----

    private Object api(String m, Map<String, String> p, String session) {
        Fail f = failNext.remove(m);
        if (f != null) throw f;
        User u = null;
        if (!m.equals("auth/getCode") && !m.equals("auth/login") && !m.equals("user/document")) {
            u = session == null ? null : users.get(sessions.get(session));
            if (u == null) throw new Fail(SESSION_INVALID, "会话信息失效，请重新登录");
        }
        switch (m) {
            case "auth/getCode": {
                String mobile = str(p, "mobile");
                if (!mobile.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "手机号格式不正确");
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return "";
            }
            case "auth/login": {
                String mobile = str(p, "mobile");
                checkCode(mobile, str(p, "code"));
                User nu = userByMobile(mobile);
                if (nu == null) nu = newUser(mobile);
                Map<String, Object> d = map("sessionid", newSession(nu), "avatar", nu.avatar, "account", nu.account,
                        "mobile", nu.mobile, "name", nu.name, "nickName", nu.nickName, "psasword", "");
                d.putAll(map("sex", nu.sex, "userId", nu.userId, "imName", nu.imName, "imToken", nu.imToken));
                return d;
            }
            case "user/document": {
                Map<String, Object> d = new LinkedHashMap<>();
                for (String[] pg : PAGES) d.put(pg[0], "/" + pg[0]);
                return d;
            }
            case "user/personCenter":
            case "user/profile":
                return userDto(u);
            case "user/contactOur": {
                Map<String, Object> d = userDto(u);
                d.put("phone", SERVICE_PHONE);
                return d;
            }
            case "user/updateSex":
                u.sex = Integer.parseInt(str(p, "sex"));
                return "";
            case "user/updateNickname":
                if (str(p, "nameStr").trim().isEmpty()) throw new Fail(BAD_PARAM, "姓名不能为空");
                u.name = u.nickName = str(p, "nameStr").trim();
                return "";
            case "user/updateAvator":
                u.avatar = str(p, "avatar");
                return "";
            case "user/qiniuToken":
                return map("upToken", qiniuToken(System.currentTimeMillis() / 1000 + 3600));
            case "user/updateMobileFirst":
                if (!str(p, "mobile").equals(u.mobile)) throw new Fail(BAD_PARAM, "请输入当前绑定的手机号");
                checkCode(u.mobile, str(p, "code"));
                u.oldMobileChecked = true;
                return "";
            case "user/updateMobile": {
                String mobile = str(p, "mobile");
                if (!u.oldMobileChecked) throw new Fail(BAD_STATE, "请先验证原手机号");
                User other = userByMobile(mobile);
                if (other != null && other != u) throw new Fail(BAD_PARAM, "该手机号已被其他账号使用");
                checkCode(mobile, str(p, "code"));
                u.mobile = u.account = mobile;
                u.oldMobileChecked = false;
                return "";
            }
            case "user/feedback":
                feedbacks.add(record(u, p, "content", "type", "mobile"));
                return "";
            case "user/carList": {
                double lat = num(p, "lat"), lng = num(p, "lng");
                List<Map<String, Object>> cars = new ArrayList<>();
                for (String[] c : CARS) {
                    double km = distanceKm(lat, lng, Double.parseDouble(c[3]), Double.parseDouble(c[4]));
                    if (km <= NEAR_KM) cars.add(map("latest_location", map("latitude", c[3], "longitude", c[4])));
                }
                return cars;
            }
            case "user/addressList":
                return new ArrayList<>(u.addresses.values());
            case "user/asDefault": {
                int type = Integer.parseInt(str(p, "type"));
                if (type != 1 && type != 2) throw new Fail(BAD_PARAM, "地址类型错误");
                Map<String, Object> a = map("type", type, "name", str(p, "name"), "address", str(p, "address"));
                a.put("latitude", num(p, "latitude"));
                a.put("longitude", num(p, "longitude"));
                u.addresses.put(type, a);
                return "";
            }
            case "user/myMessageList": {
                List<Map<String, Object>> msgs = new ArrayList<>();
                for (Map<String, Object> msg : page(u.messages, p)) {
                    msgs.add(map("id", msg.get("id"), "title", msg.get("title"), "createTime", msg.get("createTime")));
                }
                return map("msgs", msgs);
            }
            case "user/myMessageDetail":
                for (Map<String, Object> msg : u.messages) {
                    if (msg.get("id").equals(str(p, "id"))) return map("content", msg.get("content"));
                }
                throw new Fail(BAD_PARAM, "消息不存在");
            case "coupon/myCoupon":
                return page(u.coupons, p);
            case "order/fetchNotFinish": {
                Order o = unfinished(u);
                return map("hadNotFinsh", o == null ? "0" : "1", "orderState", o == null ? "0" : o.state,
                        "orderId", o == null ? "" : o.orderId, "postingsAdd", o == null ? "0" : o.postingsAdd);
            }
            case "order/orderSubmit":
                return submit(u, p);
            case "order/orderDetail":
                return detail(own(u, str(p, "orderId")));
            case "order/addTip": {
                Order o = own(u, str(p, "orderId"));
                if (!o.unfinished() || o.state.compareTo("50") >= 0) throw new Fail(BAD_STATE, "当前订单不能添加感谢费");
                double money = num(p, "money");
                if (money <= 0) throw new Fail(BAD_PARAM, "请输入正确的金额");
                o.tip = round2(o.tip + money);
                return "";
            }
            case "order/cancelReason":
                return Arrays.asList(str(p, "reasonType").equals("1") ? DRIVER_REASONS : PASSENGER_REASONS);
            case "order/cancelAccept": {
                Order o = own(u, str(p, "orderId"));
                if (!o.unfinished() || o.state.compareTo("40") >= 0) throw new Fail(BAD_STATE, "行程已开始，订单不能取消");
                if (str(p, "reasonInfo").trim().isEmpty()) throw new Fail(BAD_PARAM, "请选择取消原因");
                o.state = "0";
                o.cancelRole = "2";
                o.cancelCause = str(p, "reasonInfo");
                o.cancelTime = System.currentTimeMillis();
                return "";
            }
            case "order/orderPay":
                return orderPay(u, str(p, "paySn"), str(p, "paymentPlugin"));
            case "order/orderList": {
                int state = Integer.parseInt(str(p, "state"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (!o.userId.equals(u.userId) || (o.unfinished() && !o.state.equals("60"))) continue;
                    if (state == -1 || state == o.detailState()) list.add(orderDto(o));
                }
                Collections.reverse(list);
                return page(list, p);
            }
            case "order/orderDelete": {
                Order o = own(u, str(p, "orderId"));
                if (o.unfinished()) throw new Fail(BAD_STATE, "未完成的订单不能删除");
                orders.remove(o.orderId);
                return "";
            }
            case "order/evaluate": {
                Order o = own(u, str(p, "orderId"));
                if (o.detailState() != 2) throw new Fail(BAD_STATE, "该订单不能评价");
                int stars = Integer.parseInt(str(p, "evaluateValue"));
                if (stars < 0 || stars > 5) throw new Fail(BAD_PARAM, "请选择评分");
                if (str(p, "evaluateContent").trim().isEmpty()) throw new Fail(BAD_PARAM, "请填写评价内容");
                o.evaluateValue = stars;
                o.evaluateContent = str(p, "evaluateContent");
                o.evaluated = true;
                return "";
            }
            case "order/printInvoice": {
                Order o = own(u, str(p, "orderId"));
                Map<String, String> r = record(u, p, "orderId", "invState", "invTitle", "invCode", "invContent",
                        "invRegRemark", "invRegAddr", "invRegPhone", "invRegBname", "invRegBaccount", "invRegEmail");
                o.isPrintInvoice = "1";
                invoices.add(r);
                return "";
            }
            default:
                throw new Fail(404, "no such api: " + m);
        }
    }

    private Object submit(User u, Map<String, String> p) {
        if (unfinished(u) != null) throw new Fail(BAD_STATE, "您还有未完成订单");
        if (str(p, "toAddress").isEmpty()) throw new Fail(BAD_PARAM, "请选择您的目的地");
        Order o = new Order();
        o.orderId = String.valueOf(++seq);
        o.orderSn = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + o.orderId;
        o.paySn = "P" + o.orderSn;
        o.userId = u.userId;
        o.lat = num(p, "lat");
        o.lng = num(p, "lng");
        o.fromLat = num(p, "fromLat");
        o.fromLng = num(p, "fromLng");
        o.toLat = num(p, "toLat");
        o.toLng = num(p, "toLng");
        o.fromAddress = str(p, "fromAddress");
        o.toAddress = str(p, "toAddress");
        o.fromName = str(p, "fromName");
        o.toName = str(p, "toName");
        o.originUid = str(p, "originUid");
        o.destinationUid = str(p, "destinationUid");
        o.consultTime = str(p, "consultTime").isEmpty() ? 0 : Long.parseLong(str(p, "consultTime"));
        o.postingsAdd = str(p, "postingsAdd").isEmpty() ? "0" : str(p, "postingsAdd");
        o.createTime = System.currentTimeMillis();
        orders.put(o.orderId, o);
        return map("orderId", o.orderId);
    }

    private Object orderPay(User u, String paySn, String plugin) {
        Order o = null;
        for (Order x : orders.values()) if (x.paySn.equals(paySn) && x.userId.equals(u.userId)) o = x;
        if (o == null) throw new Fail(BAD_PARAM, "订单不存在");
        if (!o.state.equals("60") || o.paid) throw new Fail(BAD_STATE, "该订单不需要支付");
        if (!plugin.equals("weixinMobilePaymentPlugin")) throw new Fail(BAD_PARAM, "不支持的支付方式");
        o.prepayId = "wx" + hex(16);
        String nonce = hex(16), timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5Hex("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WX_PARTNER_ID + "&prepayid=" + o.prepayId + "&timestamp=" + timestamp + "&key=" + WX_API_KEY)
                .toUpperCase(Locale.US);
        return map("appid", WX_APP_ID, "partnerid", WX_PARTNER_ID, "prepayid", o.prepayId, "noncestr", nonce,
                "timestamp", timestamp, "sign", sign);
    }

    private Map<String, Object> detail(Order o) {
        Map<String, Object> d = map("orderId", o.orderId, "orderSn", o.orderSn, "state", o.detailState(),
                "fromAddress", o.fromAddress, "toAddress", o.toAddress);
        d.putAll(map("paySn", o.paySn, "createTime", ms(o.createTime), "consultTime", ms(o.consultTime),
                "departureTime", ms(o.departureTime), "arriveTime", ms(o.arriveTime), "payTime", ms(o.payTime),
                "cancelTime", ms(o.cancelTime), "cancelRole", o.cancelRole, "cancelCause", o.cancelCause,
                "driverName", o.driverName, "plateNumber", o.plateNumber, "flagDownFare", money(o.flagDownFare),
                "mileageFee", money(o.mileageFee), "durationFee", money(o.durationFee), "tip", money(o.tip),
                "additionalFee", money(o.additionalFee), "discount", money(o.discount),
                "orderAmount", money(o.amount()), "totalMeters", String.valueOf(Math.round(o.km * 1000)),
                "waitMinue", String.valueOf(o.minutes), "paymentName", o.paymentName,
                "isPrintInvoice", o.isPrintInvoice));
        return d;
    }

    private Map<String, Object> orderDto(Order o) {
        return map("orderId", o.orderId, "orderSn", o.orderSn, "state", o.detailState(),
                "orderType", o.consultTime > 0 ? 1 : 0, "payment", money(o.amount()),
                "fromAddress", o.fromAddress, "toAddress", o.toAddress);
    }

    private Map<String, Object> userDto(User u) {
        return map("avatar", u.avatar, "name", u.name, "sex", u.sex, "mobile", u.mobile);
    }

    // ---- model helpers ----

    private User newUser(String mobile) {
        User u = new User();
        u.userId = String.valueOf(++seq);
        u.mobile = u.account = mobile;
        u.name = u.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.imName = "wt" + u.userId;
        u.imToken = hex(16);
        u.createTime = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < COUPONS.length; i++) {
            String[] c = COUPONS[i];
            u.coupons.add(map("limitType", c[0], "limitWhere", c[1],
                    "couponSource", c[2], "endTime", ms(u.createTime + Long.parseLong(c[3]) * day)));
        }
        for (int i = 0; i < MESSAGES.length; i++) {
            String[] msg = MESSAGES[i];
            u.messages.add(map("id", u.userId + "-" + (i + 1), "title", msg[0], "createTime",
                    ms(u.createTime - i * day), "content", "<html><body><h3>" + msg[0] + "</h3><p>" + msg[1]
                            + "</p></body></html>"));
        }
        users.put(u.userId, u);
        return u;
    }

    private String newSession(User u) {
        String s = hex(16);
        sessions.put(s, u.userId);
        return s;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private Order unfinished(User u) {
        for (Order o : orders.values()) if (o.userId.equals(u.userId) && o.unfinished()) return o;
        return null;
    }

    private Order own(User u, String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.userId.equals(u.userId)) throw new Fail(BAD_PARAM, "订单不存在");
        return o;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(BAD_CODE, "验证码错误");
        codes.remove(mobile);
    }

    private static void need(Order o, String state) {
        if (!o.state.equals(state) || o.paid) throw new Fail(BAD_STATE, "订单状态不符: " + o.state);
    }

    private static String[] nearestCar(double lat, double lng) {
        String[] best = CARS[0];
        for (String[] c : CARS) {
            if (distanceKm(lat, lng, Double.parseDouble(c[3]), Double.parseDouble(c[4]))
                    < distanceKm(lat, lng, Double.parseDouble(best[3]), Double.parseDouble(best[4]))) best = c;
        }
        return best;
    }

    private static Map<String, String> record(User u, Map<String, String> p, String... keys) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("userId", u.userId);
        for (String k : keys) r.put(k, str(p, k));
        r.put("time", String.valueOf(System.currentTimeMillis()));
        return r;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Integer.parseInt(str(p, "pageSize")), number = Integer.parseInt(str(p, "pageNumber"));
        int from = Math.min(all.size(), Math.max(0, (number - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- Qiniu-style upload ----

    private String qiniuToken(long deadline) {
        String policy = base64(("{\"scope\":\"" + QINIU_BUCKET + "\",\"deadline\":" + deadline + "}")
                .getBytes(StandardCharsets.UTF_8));
        return QINIU_ACCESS_KEY + ":" + base64(hmacSha1(policy)) + ":" + policy;
    }

    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        String error = tokenError(token);
        int status = error == null ? 200 : 401;
        if (error == null && file == null) {
            status = 400;
            error = "file is empty";
        } else if (error == null && parts.containsKey("crc32")
                && !new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc32(file)))) {
            status = 406;
            error = "crc32 not match";
        }
        uploaded(ex, status, error, file, parts.containsKey("key")
                ? new String(parts.get("key"), StandardCharsets.UTF_8) : null);
    }

    /**
     * The block upload, for files over the SDK's put threshold: mkblk/<blockSize> and bput/<ctx>/<offset> keep the
     * block's bytes so far under the ctx they answer; mkfile/<size>[/<name>/<base64 value>...] joins the blocks whose
     * last ctxs its body lists, in that order, and stores the file as the form upload does.
     */
    private void block(HttpExchange ex, String path, String auth, byte[] body) throws IOException {
        String error = tokenError(auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : "");
        int status = error == null ? 200 : 401;
        String[] seg = path.substring(1).split("/");
        if (error == null && !seg[0].equals("mkfile")) {
            byte[] before = seg[0].equals("mkblk") ? new byte[0] : blocks.get(seg[1]);
            if (before == null || seg[0].equals("bput") && Long.parseLong(seg[2]) != before.length) {
                status = 400;
                error = "invalid ctx";
            } else {
                String ctx = hex(16);
                blocks.put(ctx, concat(before, body));
                ex.getResponseHeaders().set("X-Reqid", hex(8));
                // The answer carries only ctx and crc32, and the block size in the path is never
                // checked; Qiniu's mkblk and bput answers also give checksum, offset, host and
                // expired_at, and it refuses a block over 4 MB.
                send(ex, 200, "application/json", gson.toJson(map("ctx", ctx, "crc32", crc32(body)))
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        String key = null;
        if (error == null) {
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                byte[] b = blocks.remove(ctx);
                if (b == null) {
                    status = 400;
                    error = "invalid ctx";
                    break;
                }
                file.write(b, 0, b.length);
            }
            if (error == null && file.size() != Long.parseLong(seg[1])) {
                status = 400;
                error = "file size not match";
            }
            // Only the key pair of the path is read; a mimeType pair or user variables are
            // ignored, whereas Qiniu stores the given mime type with the file.
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                }
            }
        }
        uploaded(ex, status, error, file.toByteArray(), key);
    }

    /** Checks an upload token as the form upload's "token" field: null when it is good, else the error. */
    private String tokenError(String token) {
        String[] t = token.split(":");
        if (t.length != 3 || !t[0].equals(QINIU_ACCESS_KEY) || !t[1].equals(base64(hmacSha1(t[2])))) {
            return "bad token";
        }
        Map<?, ?> policy = gson.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8),
                Map.class);
        // Only the bucket part of the scope is compared, so a token scoped to one key accepts any
        // key here, while Qiniu limits such a token to that key.
        if (!String.valueOf(policy.get("scope")).split(":")[0].equals(QINIU_BUCKET)) return "bad token";
        if (((Number) policy.get("deadline")).longValue() < System.currentTimeMillis() / 1000) return "expired token";
        return null;
    }

    /** Stores the uploaded file under the key (its hash without one) and answers as Qiniu does. */
    private void uploaded(HttpExchange ex, int status, String error, byte[] file, String key) throws IOException {
        String json;
        if (error == null) {
            String hash = etag(file);
            if (key == null) key = hash;
            // An existing key is always overwritten here; Qiniu overwrites only for a token scoped
            // to that key and otherwise answers that the file exists when different bytes come
            // under a taken key.
            files.put(key, file);
            json = gson.toJson(map("key", key, "hash", hash));
        } else {
            json = gson.toJson(map("error", error));
        }
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, delim, 0);
        while (i >= 0) {
            int start = i + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            i = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: 0x16 + sha1 for up to one 4 MB block, else 0x96 + sha1 of the blocks' sha1s. */
    private static String etag(byte[] data) {
        int block = 4 * 1024 * 1024;
        if (data.length <= block) return base64(concat(new byte[]{0x16}, sha1(data)));
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            byte[] s = sha1(Arrays.copyOfRange(data, i, Math.min(data.length, i + block)));
            all.write(s, 0, s.length);
        }
        return base64(concat(new byte[]{(byte) 0x96}, sha1(all.toByteArray())));
    }

    private static String guessImageType(byte[] f) {
        if (f.length > 3 && (f[0] & 0xff) == 0x89 && f[1] == 'P') return "image/png";
        if (f.length > 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) return "image/jpeg";
        return "application/octet-stream";
    }

    // ---- small helpers ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static double num(Map<String, String> p, String k) {
        return str(p, k).isEmpty() ? 0 : Double.parseDouble(str(p, k));
    }

    private static String ms(long t) {
        return String.valueOf(t);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(1), a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private static String md5Hex(String s) {
        return toHex(digest("MD5", s.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] sha1(byte[] b) {
        return digest("SHA-1", b);
    }

    private static byte[] digest(String alg, byte[] b) {
        try {
            return MessageDigest.getInstance(alg).digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmacSha1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] b) {
        CRC32 c = new CRC32();
        c.update(b);
        return c.getValue();
    }

    private static String base64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
