/*
 * Answers wallet requests by name, working on the JSON lists of the shared State in place, so a
 * change one request makes is seen by the next. handle parses the form field data and answers sign
 * 0 when it is not JSON; the app list, log-out and the two member-info names are answered before
 * any wallet user is looked up, and every other known name first needs the wallet user of uid and
 * coin_name, while an unknown name gets the not-found reply. Each handler that moves coin checks
 * the amount, the pay password where it asks for one, and the balance before changing anything,
 * and stores new balances as plain decimal text. It then puts the matching bills at the head of
 * wallet_bills through addBill, which numbers each bill one above the largest id it finds.
 * Inviting a person or a merchant appends a new wallet_users entry whose referee_uid is the
 * inviter, which is what the invite counts and lists later match on.
 */
package com.raltedex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The token wallet API: POST /wallet/<name> with one form field "data", the request's JSON (uid,
 * coin_name, timestamp, sign). Replies carry sign (1 success, else a failure explained by msg)
 * and data.
 * <p>
 * Each wallet (coin_name PPT or VBC) has its own users in wallet_users; a user's coin_amount is
 * the ledger "2" (the coin) and integral_amount the ledger "1" (the integral). wallet_bills holds
 * both ledgers' bills, newest first. A user's PlusLive and WBC bindings are its pluslive_id and
 * wbc_id (empty: not bound). PlusLive accounts are the app's accounts (user_id, password), WBC
 * accounts are wbc_accounts. A wallet user's password and pay_password are checked where the
 * screens ask for them (login password to bind, pay password to pay); an unset one matches nothing.
 */
class TokenApi {
    private static final int PAGE_SIZE = 10;

    /**
     * The ledgers of wallet_bills.
     */
    private static final String INTEGRAL = "1";
    private static final String COIN = "2";

    static StubServer.Reply handle(State state, StubServer.Request request, String name) {
        JSONObject params = JSON.parseObject(request.param("data"));
        if (params == null) {
            return StubServer.Reply.json(reply(0, "No data", null));
        }
        switch (name) {
            case "newuserInfo":
                return userInfo(state, params);
            case "getAppList":
                return StubServer.Reply.json(reply(1, "", state.list("wallet_apps")));
            case "login_out":
                return StubServer.Reply.json(reply(1, "", null));
            case "new_info":
                // these name the member in uid, in place of the user's own uid
                return memberInfo(state, params, false);
            case "emallInfo":
                return memberInfo(state, params, true);
        }
        JSONObject user = walletUser(state, params.getString("uid"), params.getString("coin_name"));
        if (user == null) {
            return StubServer.Reply.json(reply(0, "No such wallet user", null));
        }
        switch (name) {
            case "wallect_main":
                return wallet(user);
            case "integralBill":
                return bills(state, params, user, params.getString("type"));
            case "coinBill":
                return bills(state, params, user, COIN);
            case "integralBillDetail":
            case "coinBillDetail":
                return billDetail(state, params, user);
            case "getBindList":
                return bindList(user);
            case "checkPlusliveInfo":
                return checkPluslive(state, params);
            case "bindPluslive":
                return bindPluslive(state, params, user);
            case "checkWbcInfo":
                return checkWbc(state, params);
            case "bindWbc":
                return bindWbc(state, params, user);
            case "bindWbcFromPluslive":
                // the WBC id the app keeps for the user (its WBC email): a WBC account must have it
                if (state.find("wbc_accounts", "wbc_id", params.getString("wbc_id")) == null) {
                    return fail("No such WBC account");
                }
                user.put("wbc_id", params.getString("wbc_id"));
                return StubServer.Reply.json(reply(1, "", null));
            case "getPptIdByPlusliveId":
                return walletOfPluslive(state, params);
            case "interiorTransfer":
                return interiorTransfer(state, params, user);
            case "transferToOtherPlatform":
                return transferOut(state, params, user);
            case "coinExchangeIntegralRate":
                return exchangeRate(state);
            case "coinExchangeIntegral":
                return exchange(state, params, user);
            case "usefulUpgradeUserTypes":
                return userTypes(state, user, true);
            case "usefulSetUserTypes":
                return userTypes(state, user, false);
            case "upgradeFromPluslive":
                return upgrade(state, params, user);
            case "recommendgetInviteList":
                return inviteCounts(state, user);
            case "getInviteListFromPluslive":
                return inviteList(state, params, user);
            case "checkInviteInfoFromPluslive":
                return checkInvitee(state, params);
            case "inviteFromPluslive":
                return invite(state, params, user);
            case "checkEmallMerchantInfo":
                return checkMerchant(state, params);
            case "inviteEmallMerchantFromPluslive":
                return inviteMerchant(state, params, user);
            default:
                return StubServer.Reply.notFound();
        }
    }

    static JSONObject reply(int sign, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("sign", sign);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static StubServer.Reply fail(String msg) {
        return StubServer.Reply.json(reply(0, msg, null));
    }

    private static StubServer.Reply ok(Object data) {
        return StubServer.Reply.json(reply(1, "", data));
    }

    /**
     * The user of the named coin's wallet with this uid, or null.
     */
    private static JSONObject walletUser(State state, String uid, String coinName) {
        for (int i = 0; i < state.list("wallet_users").size(); i++) {
            JSONObject candidate = state.list("wallet_users").getJSONObject(i);
            if (String.valueOf(candidate.get("uid")).equals(uid)
                    && String.valueOf(candidate.get("coin_name")).equals(coinName)) {
                return candidate;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... fields) {
        JSONObject data = new JSONObject(true);
        for (String field : fields) {
            Object value = from.get(field);
            data.put(field, value != null ? value : "");
        }
        return data;
    }

    private static BigDecimal amount(JSONObject user, String field) {
        String value = user.getString(field);
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String text(BigDecimal value) {
        return value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /**
     * The amount the request names, or null when it is no positive number.
     */
    private static BigDecimal requestedAmount(String value) {
        try {
            BigDecimal amount = new BigDecimal(value.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Whether the given password matches the user's password field; a user without one takes none.
     */
    private static boolean passwordMatches(JSONObject user, String field, String given) {
        String password = user.getString(field);
        return password != null && !password.isEmpty() && password.equals(given);
    }

    /**
     * The wallet user uid of the named coin's wallet.
     */
    private static StubServer.Reply userInfo(State state, JSONObject params) {
        JSONObject user = walletUser(state, params.getString("uid"), params.getString("coin_name"));
        if (user == null) {
            return fail("No such wallet user");
        }
        return ok(pick(user, "uid", "user_nickname", "user_type", "referee_name", "avatar"));
    }

    private static StubServer.Reply wallet(JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.put("coin_amount", text(amount(user, "coin_amount")));
        data.put("integral_amount", text(amount(user, "integral_amount")));
        return ok(data);
    }

    /**
     * One page of the user's bills of one ledger; the bill filter's choice keeps those whose type
     * begins with select and whose time lies from start_time to end_time (each may be empty).
     */
    private static StubServer.Reply bills(State state, JSONObject params, JSONObject user, String ledger) {
        JSONArray rows = new JSONArray();
        String select = params.getString("select");
        Date since = time(params.getString("start_time"));
        Date until = time(params.getString("end_time"));
        for (int i = 0; i < state.list("wallet_bills").size(); i++) {
            JSONObject bill = state.list("wallet_bills").getJSONObject(i);
            Date created = time(bill.getString("create_time"));
            if (isOwn(bill, user) && String.valueOf(ledger).equals(bill.getString("ledger"))
                    && (select == null || select.isEmpty() || String.valueOf(bill.getString("type")).startsWith(select))
                    && (since == null || created != null && !created.before(since)) && (until == null || created != null && !created.after(until))) {
                rows.add(pick(bill, "id", "type", "amount", "create_time", "after_balance"));
            }
        }
        int page = params.getIntValue("page") > 0 ? params.getIntValue("page") : 1;
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), page * PAGE_SIZE);
        return ok(new JSONArray(rows.subList(from, to)));
    }

    /**
     * A time as the wallet writes it ("2026-1-5 00:00:00" or "2026-01-05 00:00:00"), null for none.
     */
    private static Date time(String text) {
        try {
            return text == null || text.isEmpty() ? null : new SimpleDateFormat("yyyy-M-d HH:mm:ss").parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static boolean isOwn(JSONObject bill, JSONObject user) {
        return String.valueOf(user.get("uid")).equals(bill.getString("uid"))
                && String.valueOf(user.get("coin_name")).equals(bill.getString("coin_name"));
    }

    private static StubServer.Reply billDetail(State state, JSONObject params, JSONObject user) {
        for (int i = 0; i < state.list("wallet_bills").size(); i++) {
            JSONObject bill = state.list("wallet_bills").getJSONObject(i);
            if (isOwn(bill, user) && String.valueOf(params.get("id")).equals(bill.getString("id"))) {
                JSONObject data = pick(bill, "create_time", "type", "amount", "sn", "status", "remark");
                data.put("balance", bill.get("after_balance"));
                return ok(data);
            }
        }
        return fail("No such bill");
    }

    /**
     * Adds a bill at the top of the user's ledger.
     */
    private static void addBill(State state, JSONObject user, String ledger, String type, String amount,
                                String afterBalance, String remark) {
        int id = 0;
        for (int i = 0; i < state.list("wallet_bills").size(); i++) {
            id = Math.max(id, state.list("wallet_bills").getJSONObject(i).getIntValue("id"));
        }
        id++;
        JSONObject bill = new JSONObject(true);
        bill.put("id", String.valueOf(id));
        bill.put("uid", String.valueOf(user.get("uid")));
        bill.put("coin_name", user.getString("coin_name"));
        bill.put("ledger", ledger);
        bill.put("type", type);
        bill.put("amount", amount);
        bill.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bill.put("after_balance", afterBalance);
        bill.put("sn", "SN" + String.format("%08d", id));
        bill.put("status", "Completed");
        bill.put("remark", remark != null ? remark : "");
        state.list("wallet_bills").add(0, bill);
    }

    private static StubServer.Reply bindList(JSONObject user) {
        JSONArray list = new JSONArray();
        list.add(binding("PlusLive", user.getString("pluslive_id")));
        list.add(binding("WBC", user.getString("wbc_id")));
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return ok(data);
    }

    private static JSONObject binding(String platform, String id) {
        JSONObject binding = new JSONObject(true);
        binding.put("platform", platform);
        boolean bound = id != null && !id.isEmpty();
        binding.put("status", bound ? "1" : "0");
        binding.put("id", bound ? id : "");
        return binding;
    }

    /**
     * The app account with this id or email and password, or null.
     */
    private static JSONObject plusliveAccount(State state, String id, String password) {
        for (int i = 0; i < state.list("accounts").size(); i++) {
            JSONObject account = state.list("accounts").getJSONObject(i);
            if ((String.valueOf(id).equals(account.getString("user_id")) || String.valueOf(id).equalsIgnoreCase(account.getString("email")))
                    && String.valueOf(password).equals(account.getString("password"))) {
                return account;
            }
        }
        return null;
    }

    private static StubServer.Reply checkPluslive(State state, JSONObject params) {
        if (plusliveAccount(state, params.getString("pluslive_id"), params.getString("pluslive_password")) == null) {
            return fail("Wrong PlusLive account or password");
        }
        return ok(null);
    }

    private static StubServer.Reply bindPluslive(State state, JSONObject params, JSONObject user) {
        JSONObject account = plusliveAccount(state, params.getString("pluslive_id"), params.getString("pluslive_password"));
        if (account == null) {
            return fail("Wrong PlusLive account or password");
        }
        if (!passwordMatches(user, "password", params.getString("password"))) {
            return fail("Wrong login password");
        }
        user.put("pluslive_id", account.getString("user_id"));
        return ok(null);
    }

    private static JSONObject wbcAccount(State state, JSONObject params) {
        JSONObject account = state.find("wbc_accounts", "wbc_id", params.getString("wbc_id"));
        return account != null && String.valueOf(params.getString("wbc_password")).equals(account.getString("password"))
                ? account : null;
    }

    private static StubServer.Reply checkWbc(State state, JSONObject params) {
        return wbcAccount(state, params) == null ? fail("Wrong WBC account or password") : ok(null);
    }

    private static StubServer.Reply bindWbc(State state, JSONObject params, JSONObject user) {
        JSONObject account = wbcAccount(state, params);
        if (account == null) {
            return fail("Wrong WBC account or password");
        }
        if (!passwordMatches(user, "password", params.getString("password"))) {
            return fail("Wrong login password");
        }
        user.put("wbc_id", account.getString("wbc_id"));
        return ok(null);
    }

    /**
     * The wallet user of the request's coin bound to the request's PlusLive id, or null.
     */
    private static JSONObject plusliveWallet(State state, JSONObject params) {
        for (int i = 0; i < state.list("wallet_users").size(); i++) {
            JSONObject candidate = state.list("wallet_users").getJSONObject(i);
            if (String.valueOf(params.getString("pluslive_id")).equals(candidate.getString("pluslive_id"))
                    && String.valueOf(params.getString("coin_name")).equals(candidate.getString("coin_name"))) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The uid of the same coin's wallet user bound to this PlusLive id.
     */
    private static StubServer.Reply walletOfPluslive(State state, JSONObject params) {
        JSONObject wallet = plusliveWallet(state, params);
        if (wallet == null) {
            return fail("This PlusLive account has no wallet");
        }
        JSONObject data = new JSONObject(true);
        data.put("uid", String.valueOf(wallet.get("uid")));
        return ok(data);
    }

    /**
     * Checks the pay password and that the user holds the amount of the coin; null when both
     * hold, else the failure.
     */
    private static StubServer.Reply checkPayment(JSONObject params, JSONObject user, BigDecimal amount) {
        if (amount == null) {
            return fail("Invalid amount");
        }
        if (!passwordMatches(user, "pay_password", params.getString("password"))) {
            return fail("Wrong payment password");
        }
        if (amount(user, "coin_amount").compareTo(amount) < 0) {
            return fail("Insufficient balance");
        }
        return null;
    }

    /**
     * Moves the amount of the coin from the user to another user of the same wallet.
     */
    private static StubServer.Reply interiorTransfer(State state, JSONObject params, JSONObject user) {
        JSONObject payee = walletUser(state, params.getString("transferUid"), user.getString("coin_name"));
        if (payee == null) {
            return fail("No such wallet user");
        }
        if (payee == user) {
            return fail("Cannot transfer to yourself");
        }
        BigDecimal amount = requestedAmount(String.valueOf(params.getString("amount")));
        StubServer.Reply failure = checkPayment(params, user, amount);
        if (failure != null) {
            return failure;
        }
        BigDecimal payerBalance = amount(user, "coin_amount").subtract(amount);
        BigDecimal payeeBalance = amount(payee, "coin_amount").add(amount);
        user.put("coin_amount", text(payerBalance));
        payee.put("coin_amount", text(payeeBalance));
        String remark = params.getString("remark");
        addBill(state, user, COIN, "Transfer to " + payee.getString("user_nickname"), "-" + text(amount), text(payerBalance), remark);
        addBill(state, payee, COIN, "Transfer from " + user.getString("user_nickname"), "+" + text(amount), text(payeeBalance), remark);
        return ok(null);
    }

    /**
     * Sends the amount of the coin out of the wallet: targetType 1 to the bound WBC account, 2 to
     * the bound PlusLive account's BC integral.
     */
    private static StubServer.Reply transferOut(State state, JSONObject params, JSONObject user) {
        boolean wbc = "1".equals(params.getString("targetType"));
        String bound = user.getString(wbc ? "wbc_id" : "pluslive_id");
        if (bound == null || bound.isEmpty()) {
            return fail(wbc ? "No WBC account bound" : "No PlusLive account bound");
        }
        BigDecimal amount = requestedAmount(String.valueOf(params.getString("amount")));
        StubServer.Reply failure = checkPayment(params, user, amount);
        if (failure != null) {
            return failure;
        }
        BigDecimal balance = amount(user, "coin_amount").subtract(amount);
        user.put("coin_amount", text(balance));
        addBill(state, user, COIN, (wbc ? "Transfer to WBC " : "Transfer to BC integral ") + bound,
                "-" + text(amount), text(balance), params.getString("remark"));
        return ok(null);
    }

    private static BigDecimal rate(State state) {
        String rate = state.object("wallet_config").getString("exchange_rate");
        return rate == null ? BigDecimal.ONE : new BigDecimal(rate);
    }

    private static StubServer.Reply exchangeRate(State state) {
        JSONObject data = new JSONObject(true);
        data.put("rate", text(rate(state)));
        return ok(data);
    }

    /**
     * Changes the amount of the coin into integral at the rate.
     */
    private static StubServer.Reply exchange(State state, JSONObject params, JSONObject user) {
        BigDecimal amount = requestedAmount(String.valueOf(params.getString("amount")));
        if (amount == null) {
            return fail("Invalid amount");
        }
        if (amount(user, "coin_amount").compareTo(amount) < 0) {
            return fail("Insufficient balance");
        }
        BigDecimal coin = amount(user, "coin_amount").subtract(amount);
        BigDecimal integral = amount.multiply(rate(state));
        BigDecimal integralBalance = amount(user, "integral_amount").add(integral);
        user.put("coin_amount", text(coin));
        user.put("integral_amount", text(integralBalance));
        addBill(state, user, COIN, "Change to integral", "-" + text(amount), text(coin), "");
        addBill(state, user, INTEGRAL, "Change from " + user.getString("coin_name"), "+" + text(integral), text(integralBalance), "");
        return ok(null);
    }

    /**
     * The member types of wallet_user_types (id, name, user_type, apply_price) the user may pick:
     * fans 3, members 4, dealers 5 and shareholders 6 rank upwards (admin 1 and company 2 above
     * them all). To upgrade to: those above the user's; to invite: those not above the user's.
     */
    private static boolean choosable(JSONObject type, JSONObject user, boolean upgrade) {
        int wanted = type.getIntValue("user_type");
        int own = user.getIntValue("user_type");
        if (wanted < 3 || wanted > 6) {
            return false;
        }
        if (upgrade) {
            return own >= 3 && own <= 6 && wanted > own;
        }
        return own <= 2 || wanted <= own;
    }

    private static StubServer.Reply userTypes(State state, JSONObject user, boolean upgrade) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < state.list("wallet_user_types").size(); i++) {
            JSONObject type = state.list("wallet_user_types").getJSONObject(i);
            if (choosable(type, user, upgrade)) {
                list.add(pick(type, "id", "name", "user_type", "apply_price"));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return ok(data);
    }

    private static StubServer.Reply upgrade(State state, JSONObject params, JSONObject user) {
        JSONObject type = state.find("wallet_user_types", "user_type", params.getString("user_type"));
        if (type == null || !choosable(type, user, true)) {
            return fail("This member type cannot be chosen");
        }
        BigDecimal price = amount(type, "apply_price");
        if (!passwordMatches(user, "pay_password", params.getString("password"))) {
            return fail("Wrong payment password");
        }
        if (amount(user, "coin_amount").compareTo(price) < 0) {
            return fail("Insufficient balance");
        }
        BigDecimal balance = amount(user, "coin_amount").subtract(price);
        user.put("coin_amount", text(balance));
        user.put("user_type", type.getString("user_type"));
        addBill(state, user, COIN, "Upgrade to " + type.getString("name"), "-" + text(price), text(balance), "");
        return ok(null);
    }

    private static boolean invitedBy(JSONObject candidate, JSONObject user) {
        return String.valueOf(user.get("uid")).equals(candidate.getString("referee_uid"))
                && String.valueOf(user.get("coin_name")).equals(candidate.getString("coin_name"));
    }

    /**
     * How many members of each type the user invited.
     */
    private static StubServer.Reply inviteCounts(State state, JSONObject user) {
        int[] counts = new int[8];
        for (int i = 0; i < state.list("wallet_users").size(); i++) {
            JSONObject candidate = state.list("wallet_users").getJSONObject(i);
            int type = candidate.getIntValue("user_type");
            if (invitedBy(candidate, user) && type >= 0 && type < counts.length) {
                counts[type]++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("hasNext", 0);
        data.put("fans_count", String.valueOf(counts[3]));
        data.put("vip_count", String.valueOf(counts[4]));
        data.put("dealers_count", String.valueOf(counts[5]));
        data.put("sharecolder_count", String.valueOf(counts[6]));
        data.put("mechant_count", String.valueOf(counts[7]));
        return ok(data);
    }

    /**
     * One page of the members of one type that the user invited.
     */
    private static StubServer.Reply inviteList(State state, JSONObject params, JSONObject user) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < state.list("wallet_users").size(); i++) {
            JSONObject candidate = state.list("wallet_users").getJSONObject(i);
            if (invitedBy(candidate, user) && String.valueOf(params.getString("user_type")).equals(candidate.getString("user_type"))) {
                JSONObject row = pick(candidate, "pluslive_id", "turnover", "uid", "user_nickname", "avatar", "create_time");
                row.put("coin_amount", text(amount(candidate, "coin_amount")));
                row.put("integral_amount", text(amount(candidate, "integral_amount")));
                rows.add(row);
            }
        }
        int pageSize = params.getIntValue("page_size") > 0 ? params.getIntValue("page_size") : PAGE_SIZE;
        int page = params.getIntValue("page") > 0 ? params.getIntValue("page") : 1;
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        int to = Math.min(rows.size(), page * pageSize);
        JSONObject data = new JSONObject(true);
        data.put("hasNext", to < rows.size() ? 1 : 0);
        data.put("normal_list", new JSONArray(rows.subList(from, to)));
        return ok(data);
    }

    /**
     * The app account of the PlusLive id to invite, when it has no wallet of this coin yet.
     */
    private static StubServer.Reply checkInvitee(State state, JSONObject params) {
        JSONObject account = state.find("accounts", "user_id", params.getString("pluslive_id"));
        if (account == null) {
            return fail("No such PlusLive account");
        }
        if (plusliveWallet(state, params) != null) {
            return fail("This PlusLive account has a wallet already");
        }
        JSONObject data = new JSONObject(true);
        data.put("user_nickname", account.getString("nick_name"));
        data.put("user_email", account.getString("email"));
        data.put("mobile", account.getString("mobile"));
        data.put("note", "");
        return ok(data);
    }

    /**
     * A new wallet user with this uid, invited by the user, who pays the type's apply_price; its
     * log-in password is its initial one (user_init_pass).
     */
    private static JSONObject newMember(State state, JSONObject user, int uid, String userType, BigDecimal price) {
        JSONObject member = new JSONObject(true);
        member.put("uid", String.valueOf(uid));
        member.put("coin_name", user.getString("coin_name"));
        member.put("user_type", userType);
        member.put("referee_uid", String.valueOf(user.get("uid")));
        member.put("referee_name", user.getString("user_nickname"));
        member.put("avatar", "");
        member.put("coin_amount", "0");
        member.put("integral_amount", "0");
        member.put("turnover", "0");
        member.put("user_init_pass", String.format("%06d", (uid * 7919) % 1000000));
        member.put("password", member.getString("user_init_pass"));
        member.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.list("wallet_users").add(member);
        if (price.signum() > 0) {
            BigDecimal balance = amount(user, "coin_amount").subtract(price);
            user.put("coin_amount", text(balance));
            addBill(state, user, COIN, "Recommend " + uid, "-" + text(price), text(balance), "");
        }
        return member;
    }

    private static JSONObject memberReply(JSONObject member) {
        return pick(member, "uid", "user_init_pass");
    }

    private static StubServer.Reply invite(State state, JSONObject params, JSONObject user) {
        JSONObject account = state.find("accounts", "user_id", params.getString("pluslive_id"));
        if (account == null) {
            return fail("No such PlusLive account");
        }
        if (plusliveWallet(state, params) != null) {
            return fail("This PlusLive account has a wallet already");
        }
        JSONObject type = state.find("wallet_user_types", "user_type", params.getString("user_type"));
        if (type == null || !choosable(type, user, false)) {
            return fail("This member type cannot be chosen");
        }
        BigDecimal price = amount(type, "apply_price");
        if (!passwordMatches(user, "pay_password", params.getString("password"))) {
            return fail("Wrong payment password");
        }
        if (amount(user, "coin_amount").compareTo(price) < 0) {
            return fail("Insufficient balance");
        }
        // the app signs in to the wallet with the app account's id as its uid
        int uid = account.getIntValue("user_id");
        if (walletUser(state, String.valueOf(uid), user.getString("coin_name")) != null) {
            return fail("This wallet has a user " + uid + " already");
        }
        JSONObject member = newMember(state, user, uid, type.getString("user_type"), price);
        member.put("pluslive_id", account.getString("user_id"));
        member.put("user_nickname", account.getString("nick_name"));
        member.put("user_email", account.getString("email"));
        member.put("mobile", account.getString("mobile"));
        member.put("note", "");
        return ok(memberReply(member));
    }

    private static JSONObject merchant(State state, JSONObject params) {
        JSONObject merchant = state.find("emall_merchants", "emall_id", params.getString("emall_id"));
        return merchant != null && String.valueOf(params.getString("phone")).equals(merchant.getString("phone_number"))
                ? merchant : null;
    }

    private static StubServer.Reply checkMerchant(State state, JSONObject params) {
        JSONObject merchant = merchant(state, params);
        if (merchant == null) {
            return fail("No such merchant");
        }
        return ok(pick(merchant, "emall_id", "business_name", "address", "name", "email", "phone_number", "logo"));
    }

    private static StubServer.Reply inviteMerchant(State state, JSONObject params, JSONObject user) {
        JSONObject merchant = merchant(state, params);
        if (merchant == null) {
            return fail("No such merchant");
        }
        if (state.find("wallet_users", "emall_id", merchant.getString("emall_id")) != null) {
            return fail("This merchant has a wallet already");
        }
        if (!passwordMatches(user, "pay_password", params.getString("password"))) {
            return fail("Wrong payment password");
        }
        JSONObject member = newMember(state, user, MallOrderApi.nextId(state, "wallet_users", "uid"), "7", BigDecimal.ZERO);
        for (String field : new String[]{"emall_id", "business_name", "address", "name", "email", "phone_number", "logo"}) {
            member.put(field, merchant.get(field));
        }
        member.put("user_nickname", merchant.getString("business_name"));
        return ok(memberReply(member));
    }

    /**
     * A member of the wallet: a person (new_info) or a merchant (emallInfo).
     */
    private static StubServer.Reply memberInfo(State state, JSONObject params, boolean merchant) {
        JSONObject member = walletUser(state, params.getString("uid"), params.getString("coin_name"));
        if (member == null) {
            return fail("No such member");
        }
        if (merchant) {
            return ok(pick(member, "uid", "logo", "business_name", "user_init_pass", "address", "name", "email",
                    "phone_number", "emall_id", "turnover", "create_time"));
        }
        JSONObject data = pick(member, "avatar", "user_nickname", "user_init_pass", "user_type", "user_email",
                "mobile", "note", "create_time");
        data.put("integral_amount", text(amount(member, "integral_amount")));
        return ok(data);
    }
}
