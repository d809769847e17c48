package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The wallet screens' routes of the app API (coins, diamonds and tickets, exchange, profit).
 * A coin's balance is the user's row of that coin in bc_coins (the chains' coins, bills on
 * platform 2) or else in coin_balances (bills on platform 1); tickets are the account's ticket.
 */
class WalletApi {
    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        switch (route) {
            case "coin/bc_coin_detail":
            case "coin/coin_bill_detail":
            case "coin/get_coin_balance":
            case "user/bc_info":
            case "coin/diamonds_bill_detail":
            case "user_center/ticket_bill_detail":
            case "user_center/put_ticket_refund":
            case "coin/coin_exchange":
                break;
            default:
                return null;
        }
        if (account == null) {
            return StubServer.Reply.json(AppApi.reply(-1, "Please log in"));
        }
        switch (route) {
            case "coin/bc_coin_detail":
                return bcCoinDetail(state, request, account);
            case "coin/coin_bill_detail":
                return coinBillDetail(state, request, account);
            case "coin/get_coin_balance":
                JSONObject balance = AppApi.reply(1, "");
                balance.put("balance", balanceOf(state, account, request.param("coin_name")));
                return StubServer.Reply.json(balance);
            case "user/bc_info":
                return bcInfo(state, request);
            case "coin/diamonds_bill_detail":
                return billDetail(state, request, account, "diamond_bills", "detail_id");
            case "user_center/ticket_bill_detail":
                return billDetail(state, request, account, "ticket_bills", "id");
            case "user_center/put_ticket_refund":
                return ticketRefund(state, request, account);
            default:
                return coinExchange(state, request, account);
        }
    }

    /**
     * The user's row of the coin named name: in bc_coins, else in coin_balances (added with balance 0 when
     * the user has none).
     */
    static JSONObject coin(State state, JSONObject account, String name) {
        for (String list : new String[]{"bc_coins", "coin_balances"}) {
            for (int i = 0; i < state.list(list).size(); i++) {
                JSONObject row = state.list(list).getJSONObject(i);
                if (account.getString("user_id").equals(row.getString("user_id")) && String.valueOf(name).equals(row.getString("coin_name"))) {
                    return row;
                }
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("user_id", account.getString("user_id"));
        row.put("coin_name", name);
        row.put("balance", "0");
        state.list("coin_balances").add(row);
        return row;
    }

    /**
     * The user's balance of a coin, or of tickets ("Ticket").
     */
    static String balanceOf(State state, JSONObject account, String name) {
        if ("Ticket".equals(name)) {
            return String.valueOf(account.getIntValue("ticket"));
        }
        String balance = coin(state, account, name).getString("balance");
        return balance == null ? "0" : balance;
    }

    /**
     * Adds amount (negative: taken) to the user's coin and writes the bill, newest first, on the
     * coin's platform.
     */
    static void move(State state, JSONObject account, String name, BigDecimal amount, String typeText) {
        JSONObject coin = coin(state, account, name);
        BigDecimal after = new BigDecimal(balanceOf(state, account, name)).add(amount);
        coin.put("balance", after.stripTrailingZeros().toPlainString());
        JSONObject bill = new JSONObject(true);
        String id = "C" + (state.list("bills").size() + 1);
        bill.put("user_id", account.getString("user_id"));
        bill.put("coin_name", name);
        bill.put("platform", state.list("bc_coins").contains(coin) ? "2" : "1");
        bill.put("id", id);
        bill.put("detail_id", id);
        bill.put("type_text", typeText);
        bill.put("create_time", now());
        bill.put("amount", amount.stripTrailingZeros().toPlainString());
        bill.put("after_balance", coin.getString("balance"));
        bill.put("status", "Done");
        state.list("bills").add(0, bill);
    }

    /**
     * The user's tickets into the profit figures, and their worth at the first Ticket to USD rate.
     */
    static void putTickets(State state, JSONObject account, JSONObject profit) {
        BigDecimal tickets = new BigDecimal(account.getIntValue("ticket"));
        profit.put("available_tickets_balance", tickets.toPlainString());
        for (int i = 0; i < state.list("exchange_rates").size(); i++) {
            JSONObject rate = state.list("exchange_rates").getJSONObject(i);
            if ("Ticket".equals(rate.getString("conversion_coin_name")) && "USD".equals(rate.getString("be_conversion_coin_name"))) {
                profit.put("available_usd_balance", tickets.multiply(rate.getBigDecimal("be_conversion_amount"))
                        .divide(rate.getBigDecimal("conversion_amount"), 2, BigDecimal.ROUND_DOWN).toPlainString());
                return;
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The user's coin of the chain bc_id, with what bc_coins gives beside the balance (txt,
     * coin_desc_html, consume_return_balance, is_show, online_time, ...).
     */
    private static StubServer.Reply bcCoinDetail(State state, StubServer.Request request, JSONObject account) {
        for (Object item : AppApi.own(state, "bc_coins", account)) {
            JSONObject row = (JSONObject) item;
            if (String.valueOf(request.param("bc_id")).equals(row.getString("bc_id"))) {
                JSONObject reply = AppApi.reply(1, "");
                row.remove("type");
                reply.putAll(row);
                return StubServer.Reply.json(reply);
            }
        }
        return StubServer.Reply.json(AppApi.reply(0, "No such coin"));
    }

    private static StubServer.Reply coinBillDetail(State state, StubServer.Request request, JSONObject account) {
        for (Object item : AppApi.own(state, "bills", account)) {
            JSONObject bill = (JSONObject) item;
            String id = bill.containsKey("detail_id") ? bill.getString("detail_id") : bill.getString("id");
            if (String.valueOf(request.param("detail_id")).equals(id)
                    && String.valueOf(request.param("platform")).equals(bill.getString("platform"))) {
                bill.put("currency_type", bill.getString("coin_name"));
                bill.put("balance", bill.getString("after_balance"));
                JSONObject reply = AppApi.reply(1, "");
                reply.put("bill_detail", bill);
                return StubServer.Reply.json(reply);
            }
        }
        return StubServer.Reply.json(AppApi.reply(0, "No such bill"));
    }

    /**
     * The chain that invitation id (bc_invitations) comes from, answered under the invitation's id
     * and status, which handle_invite then names and changes.
     */
    private static StubServer.Reply bcInfo(State state, StubServer.Request request) {
        JSONObject invitation = state.find("bc_invitations", "id", request.param("id"));
        JSONObject bc = invitation == null ? null : state.find("bcs", "bc_id", invitation.getString("bc_id"));
        if (bc == null) {
            return StubServer.Reply.json(AppApi.reply(0, "No such invitation"));
        }
        JSONObject info = new JSONObject(true);
        info.putAll(bc);
        info.put("id", invitation.getIntValue("id"));
        info.put("status", invitation.getIntValue("status"));
        JSONObject reply = AppApi.reply(1, "");
        reply.put("list", info);
        return StubServer.Reply.json(reply);
    }

    /**
     * With an id, one of the user's bills of the list (field names it); else one page (20, from 0)
     * of the user's bills of type made in the month create_ym (yyyy-MM), for the prize screens.
     */
    private static StubServer.Reply billDetail(State state, StubServer.Request request, JSONObject account, String list, String field) {
        String id = request.param("id");
        JSONArray bills = new JSONArray();
        for (Object item : AppApi.ownOfType(state, list, request, account)) {
            JSONObject bill = (JSONObject) item;
            if (id != null && !id.isEmpty() ? id.equals(bill.getString(field))
                    : String.valueOf(bill.getString("create_time")).startsWith(String.valueOf(request.param("create_ym")))) {
                bill.put("total_ticket", bill.getString("ticket"));
                bill.put("after_ticket", bill.getString("after_balance"));
                bills.add(bill);
            }
        }
        if (id == null || id.isEmpty()) {
            return AppApi.pageOf(bills, request, 0, "bill_detail");
        }
        if (bills.isEmpty()) {
            return StubServer.Reply.json(AppApi.reply(0, "No such bill"));
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("bill_detail", bills.get(0));
        return StubServer.Reply.json(reply);
    }

    /**
     * One page of the user's bills of a tab (from 0) and, for the prize tabs, their sums by year
     * and month (year_list, newest first) and in all (ticket_total).
     */
    static StubServer.Reply billPage(JSONArray bills, StubServer.Request request) {
        JSONObject reply = com.alibaba.fastjson.JSON.parseObject(AppApi.pageOf(bills, request, 0, "bill_list").body);
        JSONArray years = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Object item : bills) {
            String time = String.valueOf(((JSONObject) item).getString("create_time"));
            String ticket = ((JSONObject) item).getString("ticket");
            BigDecimal amount = new BigDecimal(ticket != null ? ticket : ((JSONObject) item).getString("amount"));
            total = total.add(amount);
            JSONObject year = years.isEmpty() ? null : years.getJSONObject(years.size() - 1);
            if (year == null || !time.startsWith(year.getString("year"))) {
                year = new JSONObject(true);
                year.put("year", time.substring(0, 4));
                year.put("is_defaul", years.isEmpty() ? "1" : "0");
                year.put("month_list", new JSONArray());
                years.add(year);
            }
            JSONArray months = year.getJSONArray("month_list");
            JSONObject month = months.isEmpty() ? null : months.getJSONObject(months.size() - 1);
            if (month == null || !time.startsWith(month.getString("create_ym"))) {
                month = new JSONObject(true);
                month.put("month", time.substring(5, 7));
                month.put("create_ym", time.substring(0, 7));
                month.put("ticket_amount", "0");
                months.add(month);
            }
            month.put("ticket_amount", new BigDecimal(month.getString("ticket_amount")).add(amount).toPlainString());
        }
        reply.put("year_list", years);
        reply.put("ticket_total", total.toPlainString());
        return StubServer.Reply.json(reply);
    }

    /**
     * Exchanges tickets for cash by a Ticket to USD rate (exchange_rates) once the pay password
     * (verify_code) is right: the tickets go, a bill of the cash tab (2) stays pending.
     */
    private static StubServer.Reply ticketRefund(State state, StubServer.Request request, JSONObject account) {
        JSONObject rate = state.find("exchange_rates", "id", request.param("exchange_rate_id"));
        if (rate == null || !"Ticket".equals(rate.getString("conversion_coin_name"))) {
            return StubServer.Reply.json(AppApi.reply(0, "No such exchange"));
        }
        if (!AppApi.payPasswordMatches(account, request.param("verify_code"))) {
            return StubServer.Reply.json(AppApi.reply(0, "Wrong pay password"));
        }
        int tickets = rate.getIntValue("conversion_amount");
        if (tickets > account.getIntValue("ticket")) {
            return StubServer.Reply.json(AppApi.reply(0, "Not enough tickets"));
        }
        account.put("ticket", account.getIntValue("ticket") - tickets);
        JSONObject bill = new JSONObject(true);
        bill.put("user_id", account.getString("user_id"));
        bill.put("type", "2");
        bill.put("id", "T" + (state.list("ticket_bills").size() + 1));
        bill.put("type_text", "Exchange for cash");
        bill.put("create_time", now());
        bill.put("ticket", "-" + tickets);
        bill.put("amount", rate.getString("be_conversion_amount"));
        bill.put("after_balance", String.valueOf(account.getIntValue("ticket")));
        bill.put("currency_text", rate.getString("be_conversion_coin_name"));
        bill.put("account", request.param("account"));
        JSONObject bank = state.find("banks", "bank_account", request.param("account"));
        bill.put("realname", bank != null ? bank.getString("bank_realname") : null);
        bill.put("memo", request.param("memo"));
        bill.put("status", "Pending");
        state.list("ticket_bills").add(bill);
        return StubServer.Reply.json(AppApi.reply(1, "The exchange was submitted"));
    }

    /**
     * Exchanges one coin for another by a rate of exchange_rates: the one named by index, whose
     * amounts are fixed, or else the one between the two coin ids, for the conversion_amount the
     * app sends, which gets its worth at that rate (to the cent, rounded down).
     */
    private static StubServer.Reply coinExchange(State state, StubServer.Request request, JSONObject account) {
        String index = request.param("index");
        JSONObject rate = null;
        for (int i = 0; i < state.list("exchange_rates").size(); i++) {
            JSONObject row = state.list("exchange_rates").getJSONObject(i);
            if (index != null && !index.isEmpty() ? index.equals(row.getString("id"))
                    : String.valueOf(request.param("conversion_coin_id")).equals(row.getString("conversion_coin_id"))
                    && String.valueOf(request.param("be_conversion_coin_id")).equals(row.getString("be_conversion_coin_id"))) {
                rate = row;
                break;
            }
        }
        if (rate == null) {
            return StubServer.Reply.json(AppApi.reply(0, "No such exchange"));
        }
        BigDecimal amount = new BigDecimal(rate.getString("conversion_amount"));
        BigDecimal gets = new BigDecimal(rate.getString("be_conversion_amount"));
        if (index == null || index.isEmpty()) {
            gets = new BigDecimal(String.valueOf(request.param("conversion_amount"))).multiply(gets).divide(amount, 2, BigDecimal.ROUND_DOWN);
            amount = new BigDecimal(String.valueOf(request.param("conversion_amount")));
        }
        String from = rate.getString("conversion_coin_name");
        String to = rate.getString("be_conversion_coin_name");
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(balanceOf(state, account, from))) > 0) {
            return StubServer.Reply.json(AppApi.reply(0, "Insufficient " + from + " balance"));
        }
        move(state, account, from, amount.negate(), "Exchange for " + to);
        move(state, account, to, gets, "Exchange from " + from);
        return StubServer.Reply.json(AppApi.reply(1, "Exchanged " + amount.stripTrailingZeros().toPlainString() + " " + from
                + " for " + gets.stripTrailingZeros().toPlainString() + " " + to));
    }

    /**
     * The mall API's SGBC to diamonds exchange (Mapi/exchange): lists gives the SGBC balance and the
     * rates of exchange_rates, exchange exchanges by one of them, exchange_lists and exchange_detail
     * show those exchanges, kept as the diamond bills of tab 7 (their balance the after_balance).
     */
    static StubServer.Reply mallExchange(State state, String action, JSONObject params, JSONObject account) {
        JSONObject data = new JSONObject(true);
        if (action.equals("lists")) {
            JSONArray rates = new JSONArray();
            for (int i = 0; i < state.list("exchange_rates").size(); i++) {
                JSONObject rate = state.list("exchange_rates").getJSONObject(i);
                if (String.valueOf(params.getString("conversion_coin_name")).equals(rate.getString("conversion_coin_name"))
                        && String.valueOf(params.getString("be_conversion_coin_name")).equals(rate.getString("be_conversion_coin_name"))) {
                    rates.add(rate);
                }
            }
            data.put("balance", balanceOf(state, account, params.getString("conversion_coin_name")));
            data.put("lists", rates);
            return StubServer.Reply.json(MallApi.reply(1, "", data));
        }
        if (action.equals("exchange")) {
            JSONObject rate = state.find("exchange_rates", "id", params.getString("id"));
            if (rate == null) {
                return StubServer.Reply.json(MallApi.reply(0, "No such exchange", null));
            }
            String from = rate.getString("conversion_coin_name");
            BigDecimal amount = new BigDecimal(rate.getString("conversion_amount"));
            if (amount.compareTo(new BigDecimal(balanceOf(state, account, from))) > 0) {
                return StubServer.Reply.json(MallApi.reply(0, "Insufficient " + from + " balance", null));
            }
            move(state, account, from, amount.negate(), "Exchange for " + rate.getString("be_conversion_coin_name"));
            move(state, account, rate.getString("be_conversion_coin_name"), new BigDecimal(rate.getString("be_conversion_amount")), "Exchange from " + from);
            JSONObject bill = new JSONObject(true);
            bill.put("user_id", account.getString("user_id"));
            bill.put("type", "7");
            bill.put("id", "E" + (state.list("diamond_bills").size() + 1));
            bill.put("type_text", "Exchange from " + from);
            bill.put("create_time", now());
            bill.put("coin_type", from);
            bill.put("amount", rate.getString("be_conversion_amount"));
            bill.put("after_balance", balanceOf(state, account, rate.getString("be_conversion_coin_name")));
            bill.put("remark", "-" + rate.getString("conversion_amount") + " " + from);
            bill.put("status", "Done");
            state.list("diamond_bills").add(bill);
            return StubServer.Reply.json(MallApi.reply(1, "Exchanged", null));
        }
        JSONArray bills = new JSONArray();
        JSONArray own = AppApi.own(state, "diamond_bills", account);
        for (int i = own.size() - 1; i >= 0; i--) {
            JSONObject bill = (JSONObject) own.getJSONObject(i).clone();
            if ("7".equals(bill.getString("type")) && (action.equals("exchange_lists") || bill.getString("id").equals(params.getString("id")))) {
                bill.put("balance", bill.getString("after_balance"));
                bills.add(bill);
            }
        }
        if (action.equals("exchange_detail")) {
            return StubServer.Reply.json(bills.isEmpty() ? MallApi.reply(0, "No such bill", null) : MallApi.reply(1, "", bills.get(0)));
        }
        int page = params.getIntValue("page");
        data.put("lists", new JSONArray(bills.subList(Math.min(bills.size(), page * 20), Math.min(bills.size(), page * 20 + 20))));
        return StubServer.Reply.json(MallApi.reply(1, "", data));
    }
}
