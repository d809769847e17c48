package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The wallet screens' transfer, linked-account and point-wallet routes of the app API.
 * <p>
 * A transfer moves an amount of one of the user's coins (coin_balances; bc_coins on platform 2)
 * to the WBC account linked to the user (the account's wbc_email, one of wbc_accounts) or to a
 * Sweter account (sweter_accounts): the balance drops, a bill is added to bills (newest first)
 * and the address is kept in transfers, which the history screen lists. The account's linked
 * Sweter member is its sweter_id. The screens send their pay password as the code too, so the
 * pay password is what a transfer checks.
 */
class TransferApi {
    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        switch (route) {
            case "coin/check_transfer_data":
            case "coin/check_transfer_to_sweter_data":
            case "coin/transfer_send_verification_code":
            case "coin/transfer_to_wbc":
            case "coin/transfer_to_sweter":
            case "coin/transfer_address_record":
            case "user/bind_pluslive_id_on_swetercorp":
            case "user/unbind_pluslive_id_on_swetercorp":
            case "user/unbind_swetercorp_send_code":
            case "user/get_recommended_number":
            case "coin/bind_wbc_email":
            case "settings/wbc_user_info":
            case "settings/check_pay_password":
            case "online/user_online":
                break;
            default:
                return null;
        }
        if (account == null) {
            return StubServer.Reply.json(AppApi.reply(-1, "Please log in"));
        }
        JSONObject reply;
        switch (route) {
            case "coin/check_transfer_data":
            case "coin/check_transfer_to_sweter_data":
                reply = checkTransfer(state, request, account, route.endsWith("sweter_data"));
                break;
            case "coin/transfer_to_wbc":
            case "coin/transfer_to_sweter":
                reply = transfer(state, request, account, route.endsWith("sweter"));
                break;
            case "coin/transfer_send_verification_code":
                reply = sendCode(state, request, account, "transfer_" + request.param("type"));
                break;
            case "coin/transfer_address_record":
                return AppApi.pageOf(addresses(state, request, account), request, 0, "record_list");
            case "user/bind_pluslive_id_on_swetercorp":
                reply = bindSweter(state, request, account);
                break;
            case "user/unbind_pluslive_id_on_swetercorp":
                reply = unbindSweter(request, account);
                break;
            case "user/unbind_swetercorp_send_code":
                reply = sendCode(state, request, account, "unbind_sweter");
                break;
            case "user/get_recommended_number":
                reply = AppApi.reply(1, "");
                reply.put("quantity", recommended(state, account));
                break;
            case "coin/bind_wbc_email":
                reply = bindWbc(state, request, account);
                break;
            case "settings/wbc_user_info":
                reply = wbcInfo(state, account);
                break;
            case "settings/check_pay_password":
                reply = AppApi.payPasswordMatches(account, request.param("pay_password"))
                        ? AppApi.reply(1, "") : AppApi.reply(0, "Wrong payment password");
                break;
            default: // online/user_online: the user is online now (the watch time itself: LiveApi)
                account.put("last_online", now());
                account.put("machine_type", request.param("machine_type"));
                reply = AppApi.reply(1, "");
                break;
        }
        return StubServer.Reply.json(reply);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The user's balance entry of the coin: bc_coins on platform 2, else coin_balances; null for none.
     */
    private static JSONObject balanceOf(State state, JSONObject account, String coinName, String platform) {
        String listName = "2".equals(platform) ? "bc_coins" : "coin_balances";
        for (int i = 0; i < state.list(listName).size(); i++) {
            JSONObject coin = state.list(listName).getJSONObject(i);
            if (account.getString("user_id").equals(coin.getString("user_id")) && String.valueOf(coinName).equals(coin.getString("coin_name"))) {
                return coin;
            }
        }
        return null;
    }

    /**
     * What refuses a transfer of amount to the address (a WBC email or a Sweter member), or null.
     */
    private static String refusal(State state, JSONObject account, String address, String amountText, JSONObject coin, boolean sweter) {
        if (sweter ? state.find("sweter_accounts", "member_id", address) == null
                : address == null || !address.equalsIgnoreCase(account.getString("wbc_email"))) {
            return sweter ? "No Sweter account has this ID" : "Bind this WBC account first";
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText);
        } catch (Exception e) {
            return "Wrong amount";
        }
        if (amount.signum() <= 0) {
            return "Wrong amount";
        }
        if (coin == null || amount.compareTo(new BigDecimal(coin.getString("balance"))) > 0) {
            return "Insufficient balance";
        }
        return null;
    }

    private static JSONObject checkTransfer(State state, StubServer.Request request, JSONObject account, boolean sweter) {
        String address = request.param(sweter ? "sweter_id" : "wbc_email");
        JSONObject coin = balanceOf(state, account, request.param("coin_name"), sweter ? "1" : request.param("platform"));
        String refusal = refusal(state, account, address, request.param("amount"), coin, sweter);
        return refusal != null ? AppApi.reply(0, refusal) : AppApi.reply(1, "");
    }

    /**
     * Moves the amount out of the user's balance, adds the bill and keeps the address.
     */
    private static JSONObject transfer(State state, StubServer.Request request, JSONObject account, boolean sweter) {
        if (!AppApi.payPasswordMatches(account, request.param("pay_password"))) {
            return AppApi.reply(0, "Wrong payment password");
        }
        String address = request.param(sweter ? "sweter_id" : "wbc_email");
        String platform = sweter || request.param("platform") == null ? "1" : request.param("platform");
        String coinName = request.param("coin_name");
        JSONObject coin = balanceOf(state, account, coinName, platform);
        String refusal = refusal(state, account, address, request.param("amount"), coin, sweter);
        if (refusal != null) {
            return AppApi.reply(0, refusal);
        }
        BigDecimal amount = new BigDecimal(request.param("amount"));
        String balance = new BigDecimal(coin.getString("balance")).subtract(amount).toPlainString();
        coin.put("balance", balance);
        String id = String.valueOf(state.list("bills").size() + 1);
        JSONObject bill = new JSONObject(true);
        bill.put("user_id", account.getString("user_id"));
        bill.put("coin_name", coinName);
        bill.put("platform", platform);
        bill.put("id", id);
        bill.put("detail_id", "T" + id);
        bill.put("type", request.param("type"));
        bill.put("type_text", sweter ? "Transfer to Sweter" : "Transfer to WBC");
        bill.put("create_time", now());
        bill.put("amount", "-" + amount.toPlainString());
        bill.put("after_balance", balance);
        bill.put("status", "Done");
        bill.put("into_account", address);
        bill.put("remark", request.param("remark"));
        state.list("bills").add(0, bill);
        JSONObject record = new JSONObject(true);
        record.put("user_id", account.getString("user_id"));
        record.put("type", sweter ? "2" : "1");
        record.put("email", address);
        record.put("coin_name", coinName);
        record.put("amount", amount.toPlainString());
        record.put("create_time", bill.getString("create_time"));
        state.list("transfers").add(record);
        return AppApi.reply(1, "The transfer was made");
    }

    /**
     * The addresses the user sent to by transfer type (1 WBC, 2 Sweter), each once, latest first.
     */
    private static JSONArray addresses(State state, StubServer.Request request, JSONObject account) {
        JSONArray records = new JSONArray();
        JSONArray transfers = AppApi.own(state, "transfers", account);
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            JSONObject transfer = transfers.getJSONObject(i);
            if (String.valueOf(request.param("type")).equals(transfer.getString("type")) && seen.add(transfer.getString("email"))) {
                JSONObject record = new JSONObject(true);
                record.put("email", transfer.getString("email"));
                record.put("create_time", transfer.getString("create_time"));
                records.add(record);
            }
        }
        return records;
    }

    /**
     * "Sends" a code to the user's own email.
     */
    private static JSONObject sendCode(State state, StubServer.Request request, JSONObject account, String actType) {
        String email = account.getString("email");
        if (email == null || !email.equalsIgnoreCase(request.param("email"))) {
            return AppApi.reply(0, "Bind an email first");
        }
        state.sendCode(email, actType);
        JSONObject reply = AppApi.reply(1, "The code was sent");
        reply.put("time", 60);
        return reply;
    }

    /**
     * The accounts that named this user as their inviter.
     */
    private static int recommended(State state, JSONObject account) {
        int count = 0;
        for (int i = 0; i < state.list("accounts").size(); i++) {
            String inviter = state.list("accounts").getJSONObject(i).getString("invite_email");
            if (inviter != null && inviter.equalsIgnoreCase(account.getString("email"))) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject bindSweter(State state, StubServer.Request request, JSONObject account) {
        if (account.getString("sweter_id") != null) {
            return AppApi.reply(0, "Only one account can be bound");
        }
        JSONObject member = state.find("sweter_accounts", "member_id", request.param("member_id"));
        if (member == null || !member.getString("password").equals(request.param("password"))) {
            return AppApi.reply(0, "Wrong Sweter account or password");
        }
        account.put("sweter_id", member.getString("member_id"));
        JSONObject reply = AppApi.reply(1, "Bound");
        reply.put("quantity", recommended(state, account));
        return reply;
    }

    private static JSONObject unbindSweter(StubServer.Request request, JSONObject account) {
        if (!AppApi.payPasswordMatches(account, request.param("pay_password"))) {
            return AppApi.reply(0, "Wrong payment password");
        }
        if (account.remove("sweter_id") == null) {
            return AppApi.reply(0, "No Sweter account is bound");
        }
        return AppApi.reply(1, "The binding was removed");
    }

    /**
     * Links a WBC account; the screen sends the MD5 of the WBC password and of the pay password.
     */
    private static JSONObject bindWbc(State state, StubServer.Request request, JSONObject account) {
        String payPassword = account.getString("pay_password");
        if (payPassword == null || !md5(payPassword).equalsIgnoreCase(String.valueOf(request.param("pay_password")))) {
            return AppApi.reply(0, "Wrong payment password");
        }
        JSONObject wbc = wbcAccount(state, request.param("wbc_email"));
        if (wbc == null || !md5(wbc.getString("password")).equalsIgnoreCase(String.valueOf(request.param("wbc_password")))) {
            return AppApi.reply(0, "Wrong WBC account or password");
        }
        account.put("wbc_email", wbc.getString("wbc_id"));
        return AppApi.reply(1, "The WBC account was bound");
    }

    private static JSONObject wbcAccount(State state, String email) {
        for (int i = 0; email != null && i < state.list("wbc_accounts").size(); i++) {
            if (email.equalsIgnoreCase(state.list("wbc_accounts").getJSONObject(i).getString("wbc_id"))) {
                return state.list("wbc_accounts").getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject wbcInfo(State state, JSONObject account) {
        JSONObject wbc = wbcAccount(state, account.getString("wbc_email"));
        if (wbc == null) {
            return AppApi.reply(0, "No WBC account is bound");
        }
        JSONObject info = new JSONObject(true);
        info.put("icon_url", wbc.getString("icon_url"));
        info.put("username", wbc.getString("username"));
        info.put("email", wbc.getString("wbc_id"));
        JSONObject reply = AppApi.reply(1, "");
        reply.put("wbc_user_info", info);
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
