package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * The app API: POST /mapi/index.php with ctl and act among the form fields (and /app.php?act=init).
 * Replies carry status (1 success, 0 failure explained by error, -1 not logged in) and the fields
 * of the model the caller parses. The login lives in the "session" cookie that login sets.
 */
class AppApi {
    private static final String SESSION_COOKIE = "session";

    /**
     * Account fields that make up the app's UserModel.
     */
    private static final String[] USER_FIELDS = {"user_id", "nick_name", "head_image", "email", "mobile",
            "mobile_rg_code", "mall_token", "is_set_pay_password", "is_bind_bank", "wbc_email"};

    static StubServer.Reply handle(State state, StubServer.Request request) {
        String ctl = request.param("ctl");
        String act = request.param("act");
        if (ctl == null && request.path.equals("/app.php")) {
            ctl = "app";
        }
        String route = ctl + "/" + act;
        JSONObject account = state.sessionAccount(request.cookies.get(SESSION_COOKIE));
        switch (route) {
            case "app/init":
                return init(state);
            case "app/error_log":
                return errorLog(state, request);
            case "login/login_email":
                return loginEmail(state, request);
            case "login/get_acc_list":
                return accountList(state, request);
        }
        if (account == null) {
            return StubServer.Reply.json(reply(-1, "Please log in"));
        }
        switch (route) {
            case "user/userinfo":
                return userInfo(state, request);
            case "coin/coin_bill_list":
                return coinBillList(state, request, account);
            case "pay/shopping_pay":
            case "pay/collect_shopping_pay":
                return shoppingPay(state, request, account);
            default:
                return StubServer.Reply.notFound();
        }
    }

    static JSONObject reply(int status, String error) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        reply.put("error", error);
        return reply;
    }

    private static StubServer.Reply init(State state) {
        JSONObject reply = reply(1, "");
        reply.putAll(state.object("init"));
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply errorLog(State state, StubServer.Request request) {
        JSONObject log = new JSONObject(true);
        log.put("error", request.param("error"));
        log.put("time", System.currentTimeMillis() / 1000);
        state.list("error_logs").add(log);
        return StubServer.Reply.json(reply(1, ""));
    }

    /**
     * Accounts whose email or id is username and whose password is pwd.
     */
    private static JSONArray matchingAccounts(State state, String username, String pwd) {
        JSONArray matches = new JSONArray();
        for (int i = 0; i < state.list("accounts").size(); i++) {
            JSONObject account = state.list("accounts").getJSONObject(i);
            boolean named = username != null
                    && (username.equalsIgnoreCase(account.getString("email")) || username.equals(account.getString("user_id")));
            if (named && pwd != null && pwd.equals(account.getString("password"))) {
                matches.add(account);
            }
        }
        return matches;
    }

    private static JSONArray idList(JSONArray accounts) {
        JSONArray users = new JSONArray();
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject user = new JSONObject();
            user.put("id", accounts.getJSONObject(i).getString("user_id"));
            users.add(user);
        }
        return users;
    }

    static JSONObject userModel(JSONObject account) {
        JSONObject user = new JSONObject(true);
        for (String field : USER_FIELDS) {
            if (account.containsKey(field)) {
                user.put(field, account.get(field));
            }
        }
        return user;
    }

    /**
     * Logs in. An email shared by several accounts answers the list of their ids instead, unless
     * is_change_acc is 1 (the choice was made) and username names one account.
     */
    private static StubServer.Reply loginEmail(State state, StubServer.Request request) {
        JSONArray matches = matchingAccounts(state, request.param("username"), request.param("pwd"));
        if (matches.isEmpty()) {
            return StubServer.Reply.json(reply(0, "Wrong account or password"));
        }
        if (matches.size() > 1 && !"1".equals(request.param("is_change_acc"))) {
            JSONObject reply = reply(1, "Choose an account");
            reply.put("users", idList(matches));
            return StubServer.Reply.json(reply);
        }
        JSONObject account = matches.getJSONObject(0);
        if (account.getString("mall_token") == null) {
            account.put("mall_token", UUID.randomUUID().toString());
        }
        JSONObject reply = reply(1, "Logged in");
        reply.put("user_info", userModel(account));
        reply.put("is_lack", account.getIntValue("is_lack"));
        reply.put("first_login", account.getIntValue("first_login"));
        reply.put("new_level", account.getIntValue("new_level"));
        account.put("first_login", 0);
        StubServer.Reply answer = StubServer.Reply.json(reply);
        answer.cookie = SESSION_COOKIE + "=" + state.newSession(account.getString("user_id")) + "; Path=/";
        return answer;
    }

    private static StubServer.Reply accountList(State state, StubServer.Request request) {
        JSONArray matches = matchingAccounts(state, request.param("username"), request.param("pwd"));
        if (matches.isEmpty()) {
            return StubServer.Reply.json(reply(0, "Wrong account or password"));
        }
        JSONObject reply = reply(1, "");
        reply.put("users", idList(matches));
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply userInfo(State state, StubServer.Request request) {
        JSONObject account = state.find("accounts", "user_id", request.param("to_user_id"));
        if (account == null) {
            return StubServer.Reply.json(reply(0, "No such user"));
        }
        JSONObject reply = reply(1, "");
        reply.put("user", userModel(account));
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's bills of one coin on one platform, 20 a page.
     */
    private static StubServer.Reply coinBillList(State state, StubServer.Request request, JSONObject account) {
        int pageSize = 20;
        int page = Math.max(1, parseInt(request.param("page"), 1));
        JSONArray bills = new JSONArray();
        for (int i = 0; i < state.list("bills").size(); i++) {
            JSONObject bill = state.list("bills").getJSONObject(i);
            if (account.getString("user_id").equals(bill.getString("user_id"))
                    && String.valueOf(request.param("coin_name")).equals(bill.getString("coin_name"))
                    && String.valueOf(request.param("platform")).equals(bill.getString("platform"))) {
                bills.add(bill);
            }
        }
        int from = Math.min(bills.size(), (page - 1) * pageSize);
        int to = Math.min(bills.size(), page * pageSize);
        JSONObject reply = reply(1, "");
        reply.put("bill_list", new JSONArray(bills.subList(from, to)));
        reply.put("has_next", to < bills.size() ? 1 : 0);
        reply.put("mining_text", request.param("coin_name"));
        return StubServer.Reply.json(reply);
    }

    /**
     * Pays one of the user's unpaid mall orders with a payment method of the data. Nothing is
     * paid here: a method that pays through a payment SDK gets an SDK order (which stays unpaid),
     * any other method is refused.
     */
    private static StubServer.Reply shoppingPay(State state, StubServer.Request request, JSONObject account) {
        JSONObject order = state.find("orders", "order_id", request.param("order_id"));
        if (order == null || !account.getString("user_id").equals(order.getString("user_id"))) {
            return StubServer.Reply.json(reply(0, "No such order"));
        }
        if (order.getIntValue("pay_status") == 1) {
            return StubServer.Reply.json(reply(0, "The order is already paid"));
        }
        JSONObject method = state.find("payments", "id", request.param("pay_id"));
        JSONObject pay = new JSONObject(true);
        pay.put("status", 0);
        pay.put("pay_money", order.getDoubleValue("order_amount"));
        if (method == null || method.getString("pay_sdk_type") == null) {
            pay.put("error", "This payment method takes no payment here");
        } else {
            JSONObject sdkOrder = new JSONObject(true);
            sdkOrder.put("appid", method.getString("appid"));
            sdkOrder.put("payid", "P" + order.getString("order_id") + "-" + (state.list("pay_orders").size() + 1));
            sdkOrder.put("amount", order.getString("order_amount"));
            sdkOrder.put("goods_name", order.getString("goods_name"));
            sdkOrder.put("player_id", account.getString("user_id"));
            sdkOrder.put("order_id", order.getString("order_id"));
            sdkOrder.put("paid", false);
            state.list("pay_orders").add(sdkOrder);
            JSONObject sdk = new JSONObject(true);
            sdk.put("pay_sdk_type", method.getString("pay_sdk_type"));
            JSONObject config = new JSONObject(true);
            config.put("appid", sdkOrder.getString("appid"));
            config.put("payid", sdkOrder.getString("payid"));
            config.put("goods_name", sdkOrder.getString("goods_name"));
            config.put("player_id", sdkOrder.getString("player_id"));
            sdk.put("config", config);
            pay.put("sdk_code", sdk);
        }
        JSONObject reply = reply(1, "");
        reply.put("pay", pay);
        return StubServer.Reply.json(reply);
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }
}
