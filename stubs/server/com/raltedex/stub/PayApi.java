/*
 * Answers the /sdk/ routes from the pay_apps and pay_orders lists, and any other name gets a 404.
 * An order is keyed by appid and payid and is recorded the first time channel/available or
 * pay/newapi names it, so a later pay page or order query finds it; pay/newapi also stamps the
 * chosen channelType on it. checkOrderStatus serves the app API from the separate orders list and
 * reports that order's own pay_status.
 */
package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The payment SDK's API (/sdk/..., JSON bodies). It lists an app's channels and opens payments,
 * but takes no payment: every order stays unpaid, and its pay page says so.
 */
class PayApi {
    private static final String PAY_PAGE = "http://sdk.jubaopay.com/sdk/wap/pay?payid=";

    static StubServer.Reply handle(State state, StubServer.Request request, String name) {
        switch (name) {
            case "channel/available":
                return availableChannels(state, request.json());
            case "pay/newapi":
                return newApiPay(state, request.json());
            case "order/query":
                return queryOrder(state, request.json());
            case "wap/pay":
                return payPage(state, request.query.get("payid"));
            default:
                return StubServer.Reply.notFound();
        }
    }

    private static JSONObject result(int code, String message) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("message", message);
        return result;
    }

    /**
     * The order of this app and pay id, recorded unpaid the first time the app names it.
     */
    private static JSONObject order(State state, String appId, String payId, String amount) {
        for (int i = 0; i < state.list("pay_orders").size(); i++) {
            JSONObject order = state.list("pay_orders").getJSONObject(i);
            if (order.getString("appid").equals(appId) && order.getString("payid").equals(payId)) {
                return order;
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("appid", appId);
        order.put("payid", payId);
        order.put("amount", amount);
        state.list("pay_orders").add(order);
        return order;
    }

    private static StubServer.Reply availableChannels(State state, JSONObject request) {
        JSONObject app = state.find("pay_apps", "appid", request.getString("appId"));
        if (app == null) {
            return StubServer.Reply.json(result(1, "Unknown app"));
        }
        order(state, request.getString("appId"), request.getString("payId"), request.getString("amount"));
        JSONArray channels = app.getJSONArray("channels");
        JSONArray types = new JSONArray();
        for (int i = 0; i < channels.size(); i++) {
            types.add(channels.getJSONObject(i).getIntValue("channelType"));
        }
        JSONObject reply = result(0, "");
        reply.put("channels", channels);
        reply.put("channelTypeList", types);
        return StubServer.Reply.json(reply);
    }

    /**
     * Opens the payment on the channel of the asked type (0: the app's first channel) and
     * answers the address of its pay page.
     */
    private static StubServer.Reply newApiPay(State state, JSONObject request) {
        JSONObject reply = new JSONObject(true);
        JSONObject app = state.find("pay_apps", "appid", request.getString("appId"));
        if (app == null) {
            reply.put("result", result(1, "Unknown app"));
            return StubServer.Reply.json(reply);
        }
        int type = request.getIntValue("channelType");
        JSONObject channel = null;
        JSONArray channels = app.getJSONArray("channels");
        for (int i = 0; i < channels.size() && channel == null; i++) {
            if (type == 0 || channels.getJSONObject(i).getIntValue("channelType") == type) {
                channel = channels.getJSONObject(i);
            }
        }
        if (channel == null) {
            reply.put("result", result(1, "No such channel"));
            return StubServer.Reply.json(reply);
        }
        JSONObject order = order(state, request.getString("appId"), request.getString("payId"), request.getString("amount"));
        order.put("channelType", channel.getIntValue("channelType"));
        JSONObject result = result(0, "");
        result.put("payurl", PAY_PAGE + order.getString("payid"));
        reply.put("result", result);
        reply.put("channel", channel);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply queryOrder(State state, JSONObject request) {
        JSONObject found = null;
        for (int i = 0; i < state.list("pay_orders").size(); i++) {
            JSONObject order = state.list("pay_orders").getJSONObject(i);
            if (order.getString("appid").equals(request.getString("appid"))
                    && order.getString("payid").equals(request.getString("payid"))) {
                found = order;
            }
        }
        if (found == null) {
            return StubServer.Reply.json(result(1, "No such order"));
        }
        JSONObject reply = result(0, "Not paid");
        reply.put("status", 0);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply payPage(State state, String payId) {
        JSONObject order = state.find("pay_orders", "payid", payId);
        String text = order == null ? "No such order."
                : "Order " + payId + ", amount " + order.getString("amount")
                + ": this stand-in takes no payment. The order stays unpaid.";
        return new StubServer.Reply(200, "text/html",
                "<html><body><p>" + text.replace("<", "&lt;") + "</p></body></html>");
    }

    /**
     * The app API's pay/check_order_status: iPay88's report of how a payment of one of the user's
     * orders (order_sn) ended on the device. The report changes nothing; the answer is the
     * order's own state, which this stand-in never sets to paid.
     */
    static StubServer.Reply checkOrderStatus(State state, StubServer.Request request, JSONObject account) {
        JSONObject order = null;
        for (int i = 0; i < state.list("orders").size() && order == null; i++) {
            if (MallOrderApi.orderSn(state.list("orders").getJSONObject(i)).equals(request.param("order_sn"))) {
                order = state.list("orders").getJSONObject(i);
            }
        }
        if (order == null || !account.getString("user_id").equals(order.getString("user_id"))) {
            return StubServer.Reply.json(AppApi.reply(0, "No such order"));
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("pay_status", order.getIntValue("pay_status"));
        return StubServer.Reply.json(reply);
    }
}
