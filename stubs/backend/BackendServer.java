/*
 * Stand-in for the app's backend server, which can't be had: a small JDK HTTP server on this
 * machine's loopback that answers each request HttpControlUtil makes. Users, accounts and projects
 * live in memory, starting from a little seeded data (two projects, one user 13800138000 / 123456
 * with records and coupons); the app configuration comes from backend.properties beside it. Every
 * answer is JSON with HTTP 200; an error is {"error_code":..,"error":".."}.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * handle reads each request body as form pairs with URL-decoded values and passes the path,
 * without its leading slash, to answer. answer serves the paths that need no login (config,
 * project time, phone check, login, register, password reset) and sends every other path to
 * userAnswer. userAnswer finds the user by "user_id", sums their investments and unused coupons,
 * and then picks the reply. An IllegalArgumentException thrown along the way, from project or
 * checkNewPassword, becomes error 1000. A path no branch knows gives a null answer, which handle
 * sends as a bodiless 404.
 */
public class BackendServer {

    private static final int PAGE_SIZE = 20;

    /** The settings from backend.properties; config.php answers what they hold at the time. */
    public final Properties config = new Properties();

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Project> projects = new LinkedHashMap<>();
    private int nextUserId = 1;

    static class User {
        String id, phone, password;
        double balance, blockedFund;
        int register, bindBankCard;
        final List<Deal> deals = new ArrayList<>();
        final List<Investment> investments = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
    }

    static class Project {
        String id, title;
        long endTime;
        int state;
        double investable;
    }

    static class Deal {
        String title, state;
        int type;
        double money;
        long time;
    }

    static class Investment {
        Project project;
        double money, income;
        boolean repaid;
        long time;
    }

    static class Coupon {
        String id, title;
        int type;
        double money;
        boolean used;
    }

    /** Starts on the given port of the loopback address; 0 picks a free one. */
    public BackendServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend.properties"), StandardCharsets.UTF_8)) {
            config.load(in);
        }
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app as its "api.base" setting. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void seed() {
        long now = System.currentTimeMillis() / 1000;
        Project open = addProject("1", "新手专享标", now + 30 * 86400L, 0, 50000);
        addProject("2", "稳盈宝一期", now - 86400L, 1, 0);
        User user = addUser("13800138000", "123456");
        user.balance = 1000;
        user.register = 1;
        user.bindBankCard = 2;
        addDeal(user, "充值", 1, 3000, now - 3 * 86400L);
        addDeal(user, "投资" + open.title, 3, -2000, now - 2 * 86400L);
        Investment investment = new Investment();
        investment.project = open;
        investment.money = 2000;
        investment.income = 25.5;
        investment.time = now - 2 * 86400L;
        user.investments.add(investment);
        addCoupon(user, "11", "体验金", 1, 888);
        addCoupon(user, "12", "体验金", 1, 100);
        addCoupon(user, "13", "加息券", 2, 50);
    }

    private Project addProject(String id, String title, long endTime, int state, double investable) {
        Project project = new Project();
        project.id = id;
        project.title = title;
        project.endTime = endTime;
        project.state = state;
        project.investable = investable;
        projects.put(id, project);
        return project;
    }

    private User addUser(String phone, String password) {
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.phone = phone;
        user.password = password;
        users.put(phone, user);
        return user;
    }

    private static void addDeal(User user, String title, int type, double money, long time) {
        Deal deal = new Deal();
        deal.title = title;
        deal.type = type;
        deal.money = money;
        deal.time = time;
        deal.state = "成功";
        user.deals.add(deal);
    }

    private static void addCoupon(User user, String id, String title, int type, double money) {
        Coupon coupon = new Coupon();
        coupon.id = id;
        coupon.title = title;
        coupon.type = type;
        coupon.money = money;
        user.coupons.add(coupon);
    }

    // The server's one dispatcher thread runs every request, so the data needs no locks.
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                params.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        Object answer;
        try {
            answer = answer(path, params);
        } catch (IllegalArgumentException e) {
            answer = error(1000, e.getMessage());
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> params) {
        String phone = params.get("phone");
        String password = params.get("password");
        switch (path) {
        case "config.php":
            return map("android_version", config.getProperty("android_version"),
                    "android_url", config.getProperty("android_url"), "tel", config.getProperty("tel"),
                    "title", config.getProperty("title"), "content", config.getProperty("content"),
                    "button", config.getProperty("button"));
        case "projecttime.php": {
            Project project = project(params.get("id"));
            return map("end_time", project.endTime, "state", project.state);
        }
        case "checktel.php":
            return map("registered", users.containsKey(phone) ? 1 : 0);
        case "login.php": {
            User user = users.get(phone);
            if (user == null) {
                return error(1001, "用户不存在");
            }
            return user.password.equals(password) ? map("id", user.id) : error(1002, "密码错误");
        }
        case "register.php":
            if (users.containsKey(phone)) {
                return error(1003, "此手机号已注册过");
            }
            checkNewPassword(phone, password);
            return map("id", addUser(phone, password).id);
        case "forget_password.php": {
            User user = users.get(phone);
            if (user == null) {
                return error(1001, "用户不存在");
            }
            checkNewPassword(phone, password);
            user.password = password;
            return map("id", user.id);
        }
        default:
            return userAnswer(path, params);
        }
    }

    private static void checkNewPassword(String phone, String password) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new IllegalArgumentException("手机号格式不正确");
        }
        if (password == null || password.length() < 6 || password.length() > 16) {
            throw new IllegalArgumentException("密码长度须为6-16位");
        }
    }

    /** The requests about the account of the user that "user_id" names. */
    private Object userAnswer(String path, Map<String, String> params) {
        User user = null;
        for (User each : users.values()) {
            if (each.id.equals(params.get("user_id"))) {
                user = each;
            }
        }
        if (user == null) {
            return error(1004, "请先登录");
        }
        double inRevenue = 0, income = 0, principal = 0, coupon = 0;
        for (Investment investment : user.investments) {
            if (investment.repaid) {
                income += investment.income;
            } else {
                inRevenue += investment.income;
                principal += investment.money;
            }
        }
        for (Coupon each : user.coupons) {
            coupon += each.used ? 0 : each.money;
        }
        switch (path) {
        case "yeepay_account.php":
            return map("yeepay_register", user.register, "yeepay_bindbankcard", user.bindBankCard);
        case "account.php":
            return map("profit", money(inRevenue), "balance", money(user.balance), "income", money(income));
        case "total_asset.php":
            return map("balance", money(user.balance), "inRevenue", money(inRevenue), "principal", money(principal),
                    "blockedFund", money(user.blockedFund), "coupon", money(coupon),
                    "total", money(user.balance + inRevenue + principal + user.blockedFund + coupon));
        case "deal_records.php": {
            int type = Integer.parseInt(params.get("type"));
            List<Object> business = new ArrayList<>();
            for (Deal deal : user.deals) {
                if (type == 0 || deal.type == type) {
                    business.add(map("title", deal.title, "money", money(deal.money), "state", deal.state, "time", deal.time));
                }
            }
            return map("business", page(business, params));
        }
        case "invest_records.php": {
            List<Object> record = new ArrayList<>();
            for (Investment investment : user.investments) {
                record.add(map("id", investment.project.id, "url", config.getProperty("project_url") + investment.project.id,
                        "title", investment.project.title, "money", money(investment.money),
                        "income", money(investment.income), "time", investment.time));
            }
            return map("record", page(record, params));
        }
        case "vote_money.php":
            return map("money", project(params.get("project_id")).investable, "balance", user.balance);
        case "coupons.php": {
            List<Object> ads = new ArrayList<>();
            for (Coupon each : user.coupons) {
                if (!each.used && String.valueOf(each.type).equals(params.get("type"))) {
                    ads.add(map("id", each.id, "title", each.title, "money", money(each.money)));
                }
            }
            return map("Total", String.valueOf(ads.size()), "Ads", ads);
        }
        default:
            return null;
        }
    }

    private Project project(String id) {
        Project project = projects.get(id);
        if (project == null) {
            throw new IllegalArgumentException("项目不存在");
        }
        return project;
    }

    private static List<Object> page(List<Object> all, Map<String, String> params) {
        int from = Math.min(all.size(), Integer.parseInt(params.get("page")) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static Map<String, Object> error(int code, String message) {
        return map("error_code", code, "error", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
