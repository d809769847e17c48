package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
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
            "mobile_rg_code", "mall_token", "is_set_pay_password", "is_bind_bank", "wbc_email", "invite_email"};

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
            case "ad/get_all_ad_position": // ad positions: AdApi (mall browsing helper)
                return AdApi.handle(state, request);
            // Sign-up and password recovery by email (RegisterActivity, ForgetPasswordActivity)
            case "login/get_verify_code":
                return sendVerifyCode(state, request);
            case "login/register_email1":
            case "login/findBackPwd1":
                return checkVerifyCode(state, request, act);
            case "login/register_email2":
                return registerEmail(state, request);
            case "login/findBackPwd2":
                return findBackPassword(state, request);
            case "login/get_verify_code_reset_pwd":
                return sendResetCode(state, request, account);
            case "login/verify_code_reset_pwd":
                return checkResetCode(state, request, account);
            case "login/reset_pwd":
                return resetPassword(state, request, account);
            case "region/getRegionInfo":
                return regionInfo(state, request);
        }
        // The account, wallet, merchant, live-room and private chat screens' routes, each area in its own file
        // (null: not a route of that area)
        StubServer.Reply more = AccountApi.handle(state, request, route, account);
        if (more == null) {
            more = WalletApi.handle(state, request, route, account);
        }
        if (more == null) {
            more = TransferApi.handle(state, request, route, account);
        }
        if (more == null) {
            more = MerchantApi.handle(state, request, route, account);
        }
        if (more == null) {
            more = LiveApi.handle(state, request, route, account);
        }
        if (more == null) {
            more = ChatApi.handle(state, request, route, account);
        }
        if (more != null) {
            return more;
        }
        if (account == null) {
            // Without a session a route of loggedIn answers -1 and any other route 404; loggedIn tells
            // which, tried on an empty state (a route that fails there is one of its own).
            boolean known;
            try {
                known = loggedIn(new State(new JSONObject()), request, route, new JSONObject()) != null;
            } catch (RuntimeException e) {
                known = true;
            }
            return known ? StubServer.Reply.json(reply(-1, "Please log in")) : StubServer.Reply.notFound();
        }
        more = loggedIn(state, request, route, account);
        return more != null ? more : StubServer.Reply.notFound();
    }

    /**
     * The reply to a route that needs a login, or null when route is none of them.
     */
    private static StubServer.Reply loggedIn(State state, StubServer.Request request, String route, JSONObject account) {
        switch (route) {
            case "user/userinfo":
                return userInfo(state, request);
            case "coin/coin_bill_list":
                return coinBillList(state, request, account);
            // Pay password set (type 4) or recovered (type 5) through an email code
            case "settings/set_pay_password_send_verification_code":
                return sendPayCode(state, request, account);
            case "settings/set_pay_password_check_verification_code":
                return checkPayCode(state, request, account);
            case "settings/set_pay_password":
                return setPayPassword(state, request, account, "4");
            case "settings/forget_pay_password":
                return setPayPassword(state, request, account, "5");
            // Bank card, fund manager, withdrawal and fund bills
            case "user/getBingBankList":
                return bankList(state, account);
            case "user/bingBank":
                return bindBank(state, request, account);
            case "user/unBingBank":
                return unbindBank(state, request, account);
            case "capital/index":
                return fundManager(account);
            case "capital/withdraw":
                return withdraw(state, request, account);
            case "capital/lists":
                return fundBillList(state, request, account);
            case "capital/detail":
                return fundBillDetail(state, request, account);
            case "user/get_my_coin_balance":
                return coinBalance(state, request, account);
            // The "me" page's wallet screens
            case "user/mybc":
                return myBc(state, account);
            case "user/is_invited":
                return invitedNum(state, account);
            case "integral/bc_coin_list":
                return bcCoinList(state, account);
            // The user's store points and the pay code shown to a store
            case "integral/integral_list":
                return merchantIntegralList(state, account);
            case "integral/get_pay_number":
                return payNumber(state, request, account);
            case "coin/exchange_rate":
                return exchangeRate(state, request, account);
            case "coin/ezp_recharge_list":
                return ezpRechargeList(state);
            case "coin/ezp_recharge":
                return ezpRecharge(state, request, account);
            case "user/income":
                return income(state, request, account);
            case "user/set_user_invite":
                return setInvite(state, request, account);
            case "user_center/exchange":
                return exchangeRules(state, account);
            case "user_center/do_exchange":
                return doExchange(state, request, account);
            case "user/signed_list":
                return pageOf(bcMembers(state, request, "signed_podcasts"), request, 1, "list");
            case "user/signed_merchant_list":
                return pageOf(bcMembers(state, request, "signed_merchants"), request, 1, "list");
            case "user/bc_invite":
                return pageOf(own(state, "bc_invitations", account), request, 1, "list");
            case "user_center/ticket_bill_list":
                return WalletApi.billPage(ownOfType(state, "ticket_bills", request, account), request);
            case "coin/diamonds_bill_list":
                return WalletApi.billPage(ownOfType(state, "diamond_bills", request, account), request);
            case "shop/goods_management_list":
                return managedGoods(state, request, account);
            case "shop/goods_management_edit":
                return editManagedGood(state, request, account);
            case "pay/shopping_pay":
            case "pay/collect_shopping_pay":
                return shoppingPay(state, request, account);
            case "pay/check_order_status": // added for the iPay88 payment path (PayApi), which reports back here
                return PayApi.checkOrderStatus(state, request, account);
            default:
                return null;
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
     * Accounts whose email, id or mobile is username and whose password is pwd.
     */
    private static JSONArray matchingAccounts(State state, String username, String pwd) {
        JSONArray matches = new JSONArray();
        for (int i = 0; i < state.list("accounts").size(); i++) {
            JSONObject account = state.list("accounts").getJSONObject(i);
            boolean named = username != null
                    && (username.equalsIgnoreCase(account.getString("email")) || username.equals(account.getString("user_id"))
                    || username.equals(account.getString("mobile")));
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

    /**
     * A user's profile (to_user_id; see profile).
     */
    private static StubServer.Reply userInfo(State state, StubServer.Request request) {
        JSONObject user = profile(state, request.param("to_user_id"));
        if (user == null) {
            return StubServer.Reply.json(reply(0, "No such user"));
        }
        JSONObject reply = reply(1, "");
        reply.put("user", user);
        return StubServer.Reply.json(reply);
    }

    /**
     * The profile of the user of this id: an account's, or a podcaster's (podcasts by podcast_id,
     * then signed_podcasts by id) nick name and head picture; null when no user has it.
     */
    static JSONObject profile(State state, String id) {
        JSONObject account = state.find("accounts", "user_id", id);
        JSONObject podcast = state.find("podcasts", "podcast_id", id);
        JSONObject signed = state.find("signed_podcasts", "id", id);
        if (account != null) {
            return userModel(account);
        }
        if (podcast == null && signed == null) {
            return null;
        }
        JSONObject user = new JSONObject(true);
        user.put("user_id", id);
        user.put("nick_name", podcast != null ? podcast.getString("nickname") : signed.getString("nick_name"));
        user.put("head_image", podcast != null ? podcast.getString("head_pic") : signed.getString("head_image"));
        return user;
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
     * Pays one of the user's unpaid mall orders with a payment method of the data. The ezppay
     * method pays from the user's EZP (MallOrderApi.payWithEzp); iPay88 gets its settings (the
     * order stays unpaid); another method that pays through a payment SDK gets an SDK order (which
     * stays unpaid); any other method is refused.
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
        if (method != null && "ezppay".equals(method.getString("mall_code"))) {
            pay = MallOrderApi.payWithEzp(state, order, account, request.param("pay_pwd"));
        } else if (method != null && "IPay88_MYR".equalsIgnoreCase(method.getString("pay_sdk_type"))) {
            JSONObject sdk = new JSONObject(true);
            sdk.put("pay_sdk_type", method.getString("pay_sdk_type"));
            sdk.put("config", iPay88Config(order, account, method));
            pay.put("sdk_code", sdk);
        } else if (method == null || method.getString("pay_sdk_type") == null) {
            pay.put("error", "This payment method takes no payment here");
        } else {
            pay.put("sdk_code", sdkCode(state, method, "P" + order.getString("order_id"), order.getString("order_amount"),
                    order.getString("goods_name"), account));
        }
        JSONObject reply = reply(1, "");
        reply.put("pay", pay);
        return StubServer.Reply.json(reply);
    }

    /**
     * Records an order of the method's payment SDK (which stays unpaid) and answers what the app
     * opens that SDK with.
     */
    private static JSONObject sdkCode(State state, JSONObject method, String payId, String amount, String goodsName,
            JSONObject account) {
        JSONObject sdkOrder = new JSONObject(true);
        sdkOrder.put("appid", method.getString("appid"));
        sdkOrder.put("payid", payId + "-" + (state.list("pay_orders").size() + 1));
        sdkOrder.put("amount", amount);
        sdkOrder.put("goods_name", goodsName);
        sdkOrder.put("player_id", account.getString("user_id"));
        state.list("pay_orders").add(sdkOrder);
        JSONObject sdk = new JSONObject(true);
        sdk.put("pay_sdk_type", method.getString("pay_sdk_type"));
        JSONObject config = new JSONObject(true);
        config.put("appid", sdkOrder.getString("appid"));
        config.put("payid", sdkOrder.getString("payid"));
        config.put("goods_name", sdkOrder.getString("goods_name"));
        config.put("player_id", sdkOrder.getString("player_id"));
        sdk.put("config", config);
        return sdk;
    }

    /**
     * What iPay88 is opened with: the order, the paying user, and the merchant's settings at
     * iPay88 (the method's merchant_code, merchant_key, backend_post_url, country, lang).
     */
    private static JSONObject iPay88Config(JSONObject order, JSONObject account, JSONObject method) {
        JSONObject config = new JSONObject(true);
        config.put("order_sn", MallOrderApi.orderSn(order));
        config.put("user_name", account.getString("nick_name"));
        config.put("user_email", account.getString("email"));
        config.put("user_contact", account.getString("mobile"));
        JSONArray goods = order.getJSONArray("goods_list");
        config.put("prod_desc", order.getString("goods_name") != null || goods == null || goods.isEmpty()
                ? order.getString("goods_name") : goods.getJSONObject(0).getString("goods_name"));
        for (String field : new String[]{"merchant_key", "merchant_code", "backend_post_url", "country", "lang"}) {
            config.put(field, method.getString(field));
        }
        config.put("currency", order.getString("currency_name"));
        return config;
    }

    private static final String[] BANK_FIELDS = {"bank_rg_code", "bank_account_type", "bank_name", "open_bank_name",
            "bank_account", "bank_realname"};

    private static final String[] FUND_BILL_FIELDS = {"detail_id", "create_time", "type", "type_text", "amount", "balance",
            "currency_name", "goods", "buy", "merchant", "withdraw_account", "remark", "status"};

    private static JSONObject pick(JSONObject item, String[] fields) {
        JSONObject picked = new JSONObject(true);
        for (String field : fields) {
            if (item.containsKey(field)) {
                picked.put(field, item.get(field));
            }
        }
        return picked;
    }

    static JSONObject accountByEmail(State state, String email) {
        for (int i = 0; i < state.list("accounts").size(); i++) {
            JSONObject account = state.list("accounts").getJSONObject(i);
            if (email != null && email.equalsIgnoreCase(account.getString("email"))) {
                return account;
            }
        }
        return null;
    }

    /**
     * The latest code sent to username for act_type, or null.
     */
    static JSONObject verifyCode(State state, String username, String actType) {
        JSONObject found = null;
        for (int i = 0; i < state.list("verify_codes").size(); i++) {
            JSONObject code = state.list("verify_codes").getJSONObject(i);
            if (String.valueOf(username).equalsIgnoreCase(code.getString("username"))
                    && String.valueOf(actType).equals(code.getString("act_type"))) {
                found = code;
            }
        }
        return found;
    }

    /**
     * "Sends" a code to an email: it is kept in verify_codes (where a test reads it). Signing up
     * and binding need an email no account has; recovering a password needs one an account has.
     */
    private static StubServer.Reply sendVerifyCode(State state, StubServer.Request request) {
        String username = request.param("username");
        String actType = request.param("act_type");
        if (username == null || username.isEmpty() || actType == null || actType.isEmpty()) {
            return StubServer.Reply.json(reply(0, "No email or no code type"));
        }
        boolean taken = accountByEmail(state, username) != null;
        if ((actType.startsWith("register") || actType.equals("bingEmail")) && taken) {
            return StubServer.Reply.json(reply(0, "This email is already registered"));
        }
        if (actType.startsWith("findBackPwd") && !taken) {
            return StubServer.Reply.json(reply(0, "No account has this email"));
        }
        state.sendCode(username, actType);
        JSONObject reply = reply(1, "The code was sent");
        reply.put("time", 60);
        return StubServer.Reply.json(reply);
    }

    /**
     * Checks the code sent for act; a new account still needs a password (is_need_set_pwd 1).
     */
    private static StubServer.Reply checkVerifyCode(State state, StubServer.Request request, String act) {
        JSONObject code = verifyCode(state, request.param("username"), act);
        if (code == null || !code.getString("code").equals(request.param("verify_code"))) {
            return StubServer.Reply.json(reply(0, "Wrong verification code"));
        }
        code.put("checked", true);
        JSONObject reply = reply(1, "");
        reply.put("is_need_set_pwd", act.startsWith("register") ? 1 : 0);
        return StubServer.Reply.json(reply);
    }

    static boolean checked(State state, String username, String actType) {
        JSONObject code = verifyCode(state, username, actType);
        return code != null && code.getBooleanValue("checked");
    }

    private static StubServer.Reply registerEmail(State state, StubServer.Request request) {
        String email = request.param("username");
        String pwd = request.param("pwd");
        if (!checked(state, email, "register_email1")) {
            return StubServer.Reply.json(reply(0, "Verify the email first"));
        }
        if (accountByEmail(state, email) != null) {
            return StubServer.Reply.json(reply(0, "This email is already registered"));
        }
        if (pwd == null || pwd.isEmpty()) {
            return StubServer.Reply.json(reply(0, "Set a password"));
        }
        addAccount(state, request).put("email", email);
        return StubServer.Reply.json(reply(1, "Registered"));
    }

    /**
     * A new account with the next user id and the sign-up form's password and profile.
     */
    static JSONObject addAccount(State state, StubServer.Request request) {
        int userId = 100000;
        for (int i = 0; i < state.list("accounts").size(); i++) {
            userId = Math.max(userId, parseInt(state.list("accounts").getJSONObject(i).getString("user_id"), 0));
        }
        JSONObject account = new JSONObject(true);
        account.put("user_id", String.valueOf(userId + 1));
        account.put("password", request.param("pwd"));
        account.put("nick_name", request.param("nick_name"));
        account.put("birthday", request.param("birthday"));
        account.put("sex", parseInt(request.param("sex"), 0));
        account.put("is_set_pay_password", 0);
        account.put("is_bind_bank", 0);
        state.list("accounts").add(account);
        return account;
    }

    private static StubServer.Reply findBackPassword(State state, StubServer.Request request) {
        String email = request.param("username");
        String pwd = request.param("pwd");
        JSONObject account = accountByEmail(state, email);
        if (account == null || !checked(state, email, "findBackPwd1")) {
            return StubServer.Reply.json(reply(0, "Verify the email first"));
        }
        if (pwd == null || pwd.isEmpty()) {
            return StubServer.Reply.json(reply(0, "Set a password"));
        }
        account.put("password", pwd);
        verifyCode(state, email, "findBackPwd1").put("checked", false);
        return StubServer.Reply.json(reply(1, "The password was changed"));
    }

    /**
     * The regions whose name contains name (all for an empty name).
     */
    private static StubServer.Reply regionInfo(State state, StubServer.Request request) {
        String name = request.param("name");
        JSONArray regions = new JSONArray();
        for (int i = 0; i < state.list("regions").size(); i++) {
            JSONObject region = state.list("regions").getJSONObject(i);
            if (name == null || name.isEmpty() || String.valueOf(region.getString("name")).contains(name)) {
                JSONObject item = new JSONObject(true);
                item.put("name", region.getString("name"));
                item.put("rg_code", region.getIntValue("rg_code"));
                regions.add(item);
            }
        }
        JSONObject reply = reply(1, "");
        reply.put("region_list", regions);
        return StubServer.Reply.json(reply);
    }

    static boolean payPasswordMatches(JSONObject account, String pwd) {
        return account.getString("pay_password") != null && account.getString("pay_password").equals(pwd);
    }

    private static JSONArray banksOf(State state, JSONObject account) {
        JSONArray banks = new JSONArray();
        for (int i = 0; i < state.list("banks").size(); i++) {
            JSONObject bank = state.list("banks").getJSONObject(i);
            if (account.getString("user_id").equals(bank.getString("user_id"))) {
                banks.add(bank);
            }
        }
        return banks;
    }

    private static StubServer.Reply bankList(State state, JSONObject account) {
        JSONArray list = new JSONArray();
        for (Object bank : banksOf(state, account)) {
            list.add(pick((JSONObject) bank, BANK_FIELDS));
        }
        JSONObject reply = reply(1, list.isEmpty() ? "No bank card is bound" : "");
        reply.put("bank_list", list);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply bindBank(State state, StubServer.Request request, JSONObject account) {
        if (!payPasswordMatches(account, request.param("pay_password"))) {
            return StubServer.Reply.json(reply(0, "Wrong payment password"));
        }
        String number = request.param("bank_account");
        if (number == null || number.isEmpty() || request.param("bank_name") == null || request.param("bank_name").isEmpty()) {
            return StubServer.Reply.json(reply(0, "Fill in the bank and the account"));
        }
        JSONObject bank = new JSONObject(true);
        bank.put("user_id", account.getString("user_id"));
        bank.put("bank_rg_code", parseInt(request.param("bank_rg_code"), 0));
        bank.put("bank_account_type", parseInt(request.param("bank_account_type"), 1));
        bank.put("bank_name", request.param("bank_name"));
        bank.put("open_bank_name", request.param("open_bank_name"));
        bank.put("bank_account", number);
        bank.put("bank_realname", request.param("bank_realname"));
        state.list("banks").add(bank);
        account.put("is_bind_bank", 1);
        return StubServer.Reply.json(reply(1, "The bank card was bound"));
    }

    private static StubServer.Reply unbindBank(State state, StubServer.Request request, JSONObject account) {
        if (!payPasswordMatches(account, request.param("pay_password"))) {
            return StubServer.Reply.json(reply(0, "Wrong payment password"));
        }
        for (Object bank : banksOf(state, account)) {
            if (((JSONObject) bank).getString("bank_account").equals(request.param("bank_account"))) {
                state.list("banks").remove(bank);
                account.put("is_bind_bank", banksOf(state, account).isEmpty() ? 0 : 1);
                return StubServer.Reply.json(reply(1, "The bank card was unbound"));
            }
        }
        return StubServer.Reply.json(reply(0, "No such bank card"));
    }

    private static BigDecimal money(JSONObject account, String field) {
        String value = account.getString(field);
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String text(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The account's commission (type 1) and reward (type 2) funds; nothing is held back, so all
     * of each can be withdrawn.
     */
    private static StubServer.Reply fundManager(JSONObject account) {
        BigDecimal commission = money(account, "commission_balance");
        BigDecimal encourage = money(account, "encourage_balance");
        JSONObject data = new JSONObject(true);
        data.put("commission_balance", text(commission));
        data.put("encourage_balance", text(encourage));
        data.put("commission_withdraw_balance", text(commission));
        data.put("encourage_withdraw_balance", text(encourage));
        JSONObject reply = reply(1, "");
        reply.put("data", data);
        reply.put("total", text(commission.add(encourage)));
        reply.put("currency_name", account.getString("currency_name"));
        reply.put("currency_id", account.getString("currency_id"));
        return StubServer.Reply.json(reply);
    }

    /**
     * Withdraws amount of fund type 1 (commission) or 2 (reward) to one of the user's bank cards:
     * lowers that balance and adds a withdrawal bill (type 3).
     */
    private static StubServer.Reply withdraw(State state, StubServer.Request request, JSONObject account) {
        if (!payPasswordMatches(account, request.param("pay_password"))) {
            return StubServer.Reply.json(reply(0, "Wrong payment password"));
        }
        String field = "1".equals(request.param("type")) ? "commission_balance"
                : "2".equals(request.param("type")) ? "encourage_balance" : null;
        if (field == null) {
            return StubServer.Reply.json(reply(0, "Unknown fund type"));
        }
        boolean ownCard = false;
        for (Object bank : banksOf(state, account)) {
            ownCard |= ((JSONObject) bank).getString("bank_account").equals(request.param("bank_account"));
        }
        if (!ownCard) {
            return StubServer.Reply.json(reply(0, "Bind this bank card first"));
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("amount"));
        } catch (Exception e) {
            return StubServer.Reply.json(reply(0, "Wrong amount"));
        }
        BigDecimal balance = money(account, field);
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
            return StubServer.Reply.json(reply(0, "Insufficient balance"));
        }
        balance = balance.subtract(amount);
        account.put(field, text(balance));
        String number = request.param("bank_account");
        JSONObject bill = new JSONObject(true);
        bill.put("user_id", account.getString("user_id"));
        bill.put("detail_id", String.valueOf(state.list("fund_bills").size() + 1));
        bill.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        bill.put("type", "3");
        bill.put("type_text", "Withdrawal");
        bill.put("amount", "-" + text(amount));
        bill.put("balance", text(balance));
        bill.put("currency_name", account.getString("currency_name"));
        bill.put("withdraw_account", request.param("bank_name") + " (" + number.substring(Math.max(0, number.length() - 4)) + ")");
        bill.put("status", "Pending");
        state.list("fund_bills").add(bill);
        return StubServer.Reply.json(reply(1, "The withdrawal was submitted"));
    }

    /**
     * The user's fund bills, newest first, 20 a page from page 0: type 1 all, 2 income, 3
     * withdrawals.
     */
    private static StubServer.Reply fundBillList(State state, StubServer.Request request, JSONObject account) {
        int pageSize = 20;
        int page = Math.max(0, parseInt(request.param("page"), 0));
        String type = request.param("type");
        JSONArray bills = new JSONArray();
        for (int i = state.list("fund_bills").size() - 1; i >= 0; i--) {
            JSONObject bill = state.list("fund_bills").getJSONObject(i);
            if (account.getString("user_id").equals(bill.getString("user_id"))
                    && ("1".equals(type) || String.valueOf(type).equals(bill.getString("type")))) {
                bills.add(pick(bill, FUND_BILL_FIELDS));
            }
        }
        int from = Math.min(bills.size(), page * pageSize);
        int to = Math.min(bills.size(), (page + 1) * pageSize);
        JSONObject reply = reply(1, "");
        reply.put("data", new JSONArray(bills.subList(from, to)));
        reply.put("has_next", to < bills.size() ? 1 : 0);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply fundBillDetail(State state, StubServer.Request request, JSONObject account) {
        JSONObject bill = state.find("fund_bills", "detail_id", request.param("detail_id"));
        if (bill == null || !account.getString("user_id").equals(bill.getString("user_id"))) {
            return StubServer.Reply.json(reply(0, "No such bill"));
        }
        JSONObject reply = reply(1, "");
        reply.put("data", pick(bill, FUND_BILL_FIELDS));
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's balances of the coins of one coin_type.
     */
    private static StubServer.Reply coinBalance(State state, StubServer.Request request, JSONObject account) {
        JSONArray balances = new JSONArray();
        for (int i = 0; i < state.list("coin_balances").size(); i++) {
            JSONObject coin = state.list("coin_balances").getJSONObject(i);
            if (account.getString("user_id").equals(coin.getString("user_id"))
                    && String.valueOf(request.param("coin_type")).equals(coin.getString("coin_type"))) {
                balances.add(pick(coin, new String[]{"coin_description", "coin_id", "balance", "coin_name",
                        "coin_name_cn", "coin_name_en"}));
            }
        }
        JSONObject reply = reply(1, "");
        reply.put("coin_balance", balances);
        return StubServer.Reply.json(reply);
    }

    /**
     * The items of a list that belong to the account (user_id), without the user_id field.
     */
    static JSONArray own(State state, String listName, JSONObject account) {
        JSONArray own = new JSONArray();
        for (int i = 0; i < state.list(listName).size(); i++) {
            JSONObject item = state.list(listName).getJSONObject(i);
            if (account.getString("user_id").equals(item.getString("user_id"))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(item);
                copy.remove("user_id");
                own.add(copy);
            }
        }
        return own;
    }

    /**
     * The blockchain community (bcs) the account's bc_id names; none leaves list out.
     */
    private static StubServer.Reply myBc(State state, JSONObject account) {
        JSONObject reply = reply(1, "");
        JSONObject bc = state.find("bcs", "bc_id", account.getString("bc_id"));
        if (bc != null) {
            reply.put("list", bc);
        }
        return StubServer.Reply.json(reply);
    }

    /**
     * How many invitations (bc_invitations) to the user are still unanswered (status 1).
     */
    private static StubServer.Reply invitedNum(State state, JSONObject account) {
        int count = 0;
        for (Object invitation : own(state, "bc_invitations", account)) {
            if (((JSONObject) invitation).getIntValue("status") == 1) {
                count++;
            }
        }
        JSONObject reply = reply(1, "");
        reply.put("is_invited", count);
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's points at each store (merchant_balances), with the store's name and logo (merchants) and what
     * the user topped up there (merchant_bills).
     */
    private static StubServer.Reply merchantIntegralList(State state, JSONObject account) {
        JSONArray list = new JSONArray();
        for (Object item : own(state, "merchant_balances", account)) {
            JSONObject balance = (JSONObject) item;
            JSONObject merchant = state.find("merchants", "merchant_id", balance.getString("merchant_id"));
            JSONObject row = new JSONObject();
            row.put("merchant_id", balance.getString("merchant_id"));
            row.put("merchant_name", merchant != null ? merchant.getString("name") : null);
            row.put("merchant_img", merchant != null ? merchant.getString("logo_url") : null);
            row.put("balance", balance.getString("balance"));
            row.put("total_recharge", MerchantApi.totalRecharge(state, account, balance.getString("merchant_id")));
            row.put("integral_name", balance.getString("integral_name"));
            list.add(row);
        }
        JSONObject reply = reply(1, "");
        reply.put("integral_list", list);
        return StubServer.Reply.json(reply);
    }

    /**
     * A new pay code for paying the store with its points; each call issues another (pay_numbers).
     */
    private static StubServer.Reply payNumber(State state, StubServer.Request request, JSONObject account) {
        JSONObject number = new JSONObject();
        number.put("user_id", account.getString("user_id"));
        number.put("merchant_id", request.param("merchant_id"));
        number.put("pay_number_sign", String.format("%018d", Math.abs(new java.util.Random().nextLong()) % 1000000000000000000L));
        number.put("timestamp", (int) (System.currentTimeMillis() / 1000));
        state.list("pay_numbers").add(number);
        JSONObject reply = reply(1, "");
        reply.put("data", number);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply bcCoinList(State state, JSONObject account) {
        JSONObject reply = reply(1, "");
        reply.put("bc_coin_list", own(state, "bc_coins", account));
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's balance of conversion_coin_name and the exchange_rates from it to
     * be_conversion_coin_name.
     */
    private static StubServer.Reply exchangeRate(State state, StubServer.Request request, JSONObject account) {
        String from = request.param("conversion_coin_name");
        String to = request.param("be_conversion_coin_name");
        String balance = WalletApi.balanceOf(state, account, from);
        JSONArray rates = new JSONArray();
        for (int i = 0; i < state.list("exchange_rates").size(); i++) {
            JSONObject rate = state.list("exchange_rates").getJSONObject(i);
            if (String.valueOf(from).equals(rate.getString("conversion_coin_name"))
                    && String.valueOf(to).equals(rate.getString("be_conversion_coin_name"))) {
                rates.add(pick(rate, new String[]{"id", "conversion_amount", "be_conversion_amount",
                        "conversion_coin_id", "be_conversion_coin_id"}));
            }
        }
        JSONObject reply = reply(1, "");
        reply.put("rate_list", rates);
        reply.put("balance", balance);
        if (!rates.isEmpty()) { // the first rate's worth of one coin, and of the balance
            BigDecimal one = rates.getJSONObject(0).getBigDecimal("be_conversion_amount").divide(rates.getJSONObject(0).getBigDecimal("conversion_amount"), 8, BigDecimal.ROUND_DOWN);
            reply.put("pp_to_ezp_rate", one);
            reply.put("approximate", one.multiply(new BigDecimal(balance)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        }
        return StubServer.Reply.json(reply);
    }

    /**
     * The EZP top-up amounts (ezp_recharges) and the pay methods (payments); the currency from
     * ezp_topup.
     */
    private static StubServer.Reply ezpRechargeList(State state) {
        JSONObject reply = reply(1, "");
        reply.put("recharge_list", state.list("ezp_recharges"));
        JSONArray pays = new JSONArray();
        for (int i = 0; i < state.list("payments").size(); i++) {
            pays.add(pick(state.list("payments").getJSONObject(i), new String[]{"id", "name", "logo", "class_name", "tips"}));
        }
        reply.put("pay_list", pays);
        reply.putAll(state.object("ezp_topup"));
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's income of one month (incomes, by time_id; the latest for none) and the months
     * there are.
     */
    private static StubServer.Reply income(State state, StubServer.Request request, JSONObject account) {
        JSONArray incomes = own(state, "incomes", account);
        JSONArray months = new JSONArray();
        JSONObject chosen = null;
        for (Object item : incomes) {
            JSONObject income = (JSONObject) item;
            JSONObject month = new JSONObject(true);
            month.put("name", income.getString("time_name"));
            month.put("id", income.getString("time_id"));
            months.add(0, month); // newest first: the screen labels the latest month's data with the first
            // No time asks for the latest month: the last in the data.
            String time = request.param("time");
            if (time == null || time.isEmpty() || time.equals(income.getString("time_id"))) {
                chosen = income;
            }
        }
        JSONObject reply = reply(1, "");
        reply.put("history_time", months);
        if (chosen != null) {
            reply.put("data", pick(chosen, new String[]{"income", "available_tickets", "lock_tickets", "reward", "level",
                    "available_tickets_balance", "available_usd_balance", "help_url"}));
            WalletApi.putTickets(state, account, reply.getJSONObject("data"));
        }
        return StubServer.Reply.json(reply);
    }

    /**
     * Names the account that invited the user, once: another account's email.
     */
    private static StubServer.Reply setInvite(State state, StubServer.Request request, JSONObject account) {
        if (account.getString("invite_email") != null) {
            return StubServer.Reply.json(reply(0, "The inviter is already set"));
        }
        JSONObject inviter = accountByEmail(state, request.param("email"));
        if (inviter == null || inviter == account) {
            return StubServer.Reply.json(reply(0, "No other account has this email"));
        }
        account.put("invite_email", inviter.getString("email"));
        account.put("invite_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        JSONObject reply = reply(1, "The inviter was set");
        reply.put("invite_email", inviter.getString("email"));
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's tickets (the account's ticket) and what they exchange for (exchange_rules).
     */
    private static StubServer.Reply exchangeRules(State state, JSONObject account) {
        JSONObject reply = reply(1, "");
        reply.put("useable_ticket", account.getIntValue("ticket"));
        reply.put("exchange_rules", state.list("exchange_rules"));
        reply.put("ratio", state.object("ticket_exchange").getString("ratio"));
        return StubServer.Reply.json(reply);
    }

    /**
     * Exchanges the tickets of one rule for its diamonds (added to the user's Diamonds balance),
     * with a bill of each (the ticket details' tab 1, the diamond details' tab 3).
     */
    private static StubServer.Reply doExchange(State state, StubServer.Request request, JSONObject account) {
        JSONObject rule = state.find("exchange_rules", "id", request.param("rule_id"));
        if (rule == null) {
            return StubServer.Reply.json(reply(0, "No such exchange"));
        }
        int tickets = account.getIntValue("ticket");
        if (rule.getIntValue("ticket") > tickets) {
            return StubServer.Reply.json(reply(0, "Not enough tickets"));
        }
        account.put("ticket", tickets - rule.getIntValue("ticket"));
        JSONObject diamonds = null;
        for (int i = 0; i < state.list("coin_balances").size(); i++) {
            JSONObject coin = state.list("coin_balances").getJSONObject(i);
            if (account.getString("user_id").equals(coin.getString("user_id")) && "Diamonds".equals(coin.getString("coin_name"))) {
                diamonds = coin;
            }
        }
        if (diamonds == null) {
            diamonds = new JSONObject(true);
            diamonds.put("user_id", account.getString("user_id"));
            diamonds.put("coin_name", "Diamonds");
            diamonds.put("balance", "0");
            state.list("coin_balances").add(diamonds);
        }
        diamonds.put("balance", new BigDecimal(diamonds.getString("balance")).add(new BigDecimal(rule.getIntValue("diamonds"))).toPlainString());
        JSONObject ticketBill = new JSONObject(true);
        ticketBill.put("user_id", account.getString("user_id"));
        ticketBill.put("type", "1");
        ticketBill.put("id", "T" + (state.list("ticket_bills").size() + 1));
        ticketBill.put("type_text", "Exchange for diamonds");
        ticketBill.put("create_time", WalletApi.now());
        ticketBill.put("ticket", "-" + rule.getIntValue("ticket"));
        ticketBill.put("after_balance", String.valueOf(account.getIntValue("ticket")));
        ticketBill.put("currency_text", "Diamonds");
        ticketBill.put("status", "Done");
        state.list("ticket_bills").add(ticketBill);
        JSONObject diamondBill = new JSONObject(true);
        diamondBill.put("user_id", account.getString("user_id"));
        diamondBill.put("type", "3");
        diamondBill.put("detail_id", "D" + (state.list("diamond_bills").size() + 1));
        diamondBill.put("type_text", "Exchange from tickets");
        diamondBill.put("create_time", ticketBill.getString("create_time"));
        diamondBill.put("amount", String.valueOf(rule.getIntValue("diamonds")));
        diamondBill.put("after_balance", diamonds.getString("balance"));
        diamondBill.put("currency_text", "Diamonds");
        diamondBill.put("status", "Done");
        state.list("diamond_bills").add(diamondBill);
        JSONObject reply = reply(1, "Exchanged");
        reply.put("useable_ticket", account.getIntValue("ticket"));
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's goods (managed_goods) of one status: 1 on sale, 0 off the shelf, each with how
     * many users have it on sale.
     */
    private static StubServer.Reply managedGoods(State state, StubServer.Request request, JSONObject account) {
        JSONArray goods = new JSONArray();
        for (Object item : own(state, "managed_goods", account)) {
            JSONObject good = (JSONObject) ((JSONObject) item).clone();
            if (String.valueOf(request.param("status")).equals(good.getString("status"))) {
                // Goods that take no points carry 0 points.
                if (good.getString("consumption_integral") == null) {
                    good.put("consumption_integral", "0");
                }
                if (good.getString("goods_id") != null) {
                    good.put("sell_number", MerchantApi.sellers(state, good.getString("goods_id")));
                }
                goods.add(good);
            }
        }
        JSONObject reply = reply(1, "");
        reply.put("list", goods);
        reply.put("has_next", 0);
        return StubServer.Reply.json(reply);
    }

    /**
     * Type 1 puts one of the user's goods on sale, 2 takes it off the shelf, 3 deletes it.
     */
    private static StubServer.Reply editManagedGood(State state, StubServer.Request request, JSONObject account) {
        JSONObject good = state.find("managed_goods", "pid", request.param("pid"));
        if (good == null || !account.getString("user_id").equals(good.getString("user_id"))) {
            return StubServer.Reply.json(reply(0, "No such goods"));
        }
        String type = String.valueOf(request.param("type"));
        if ("1".equals(type) || "2".equals(type)) {
            good.put("status", "1".equals(type) ? "1" : "0");
        } else if ("3".equals(type)) {
            state.list("managed_goods").remove(good);
        } else {
            return StubServer.Reply.json(reply(0, "Unknown change"));
        }
        return StubServer.Reply.json(reply(1, "Done"));
    }

    private static StubServer.Reply sendPayCode(State state, StubServer.Request request, JSONObject account) {
        String email = account.getString("email");
        if (email == null || !email.equalsIgnoreCase(request.param("email"))) {
            return StubServer.Reply.json(reply(0, "Bind an email first"));
        }
        state.sendCode(email, "pay_password_" + request.param("type"));
        JSONObject reply = reply(1, "The code was sent");
        reply.put("time", 60);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply checkPayCode(State state, StubServer.Request request, JSONObject account) {
        JSONObject code = verifyCode(state, account.getString("email"), "pay_password_" + request.param("type"));
        if (code == null || !code.getString("code").equals(request.param("code"))) {
            return StubServer.Reply.json(reply(0, "Wrong verification code"));
        }
        code.put("checked", true);
        return StubServer.Reply.json(reply(1, ""));
    }

    /**
     * Sets the pay password once the email code of type was checked.
     */
    private static StubServer.Reply setPayPassword(State state, StubServer.Request request, JSONObject account, String type) {
        if (!checked(state, account.getString("email"), "pay_password_" + type)) {
            return StubServer.Reply.json(reply(0, "Verify the email first"));
        }
        return savePayPassword(account, verifyCode(state, account.getString("email"), "pay_password_" + type),
                request.param("pay_password"), request.param("confirm_pay_password"));
    }

    /**
     * Sets the pay password, six digits typed twice; the checked code that allowed it (if any) is used up.
     */
    static StubServer.Reply savePayPassword(JSONObject account, JSONObject code, String pwd, String confirm) {
        if (pwd == null || !pwd.matches("[0-9]{6}")) {
            return StubServer.Reply.json(reply(0, "The payment password consists of 6 digits"));
        }
        if (!pwd.equals(confirm)) {
            return StubServer.Reply.json(reply(0, "The two passwords differ"));
        }
        account.put("pay_password", pwd);
        account.put("is_set_pay_password", 1);
        if (code != null) {
            code.put("checked", false);
        }
        return StubServer.Reply.json(reply(1, "The payment password was set"));
    }

    /**
     * One page (20 items) of items under listField; first is the number of the first page.
     */
    static StubServer.Reply pageOf(JSONArray items, StubServer.Request request, int first, String listField) {
        int pageSize = 20;
        int page = Math.max(0, parseInt(request.param("page"), first) - first);
        int from = Math.min(items.size(), page * pageSize);
        int to = Math.min(items.size(), (page + 1) * pageSize);
        JSONObject reply = reply(1, "");
        reply.put(listField, new JSONArray(items.subList(from, to)));
        reply.put("has_next", to < items.size() ? 1 : 0);
        return StubServer.Reply.json(reply);
    }

    /**
     * The podcasters or merchants signed to the community bc_id.
     */
    private static JSONArray bcMembers(State state, StubServer.Request request, String listName) {
        JSONArray members = new JSONArray();
        for (int i = 0; i < state.list(listName).size(); i++) {
            JSONObject member = state.list(listName).getJSONObject(i);
            if (String.valueOf(request.param("bc_id")).equals(member.getString("bc_id"))) {
                members.add(member);
            }
        }
        return members;
    }

    /**
     * The user's bills of one tab (type, as the screen sends it), newest first.
     */
    static JSONArray ownOfType(State state, String listName, StubServer.Request request, JSONObject account) {
        JSONArray bills = new JSONArray();
        JSONArray own = own(state, listName, account);
        for (int i = own.size() - 1; i >= 0; i--) {
            if (String.valueOf(request.param("type")).equals(own.getJSONObject(i).getString("type"))) {
                bills.add(own.getJSONObject(i));
            }
        }
        return bills;
    }

    /**
     * Tops up EZP by one of the ezp_recharges amounts through a pay method of the data. As with
     * the mall's orders nothing is paid here: a method with a payment SDK gets an SDK order that
     * stays unpaid, any other method is refused.
     */
    private static StubServer.Reply ezpRecharge(State state, StubServer.Request request, JSONObject account) {
        JSONObject item = state.find("ezp_recharges", "id", request.param("recharge_id"));
        String amount = item != null ? item.getString("money") : request.param("amount");
        if (amount == null || amount.isEmpty()) {
            return StubServer.Reply.json(reply(0, "Choose an amount"));
        }
        JSONObject method = state.find("payments", "id", request.param("pay_id"));
        JSONObject pay = new JSONObject(true);
        pay.put("status", 0);
        pay.put("pay_money", Double.parseDouble(amount));
        if (method == null || method.getString("pay_sdk_type") == null) {
            pay.put("error", "This payment method takes no payment here");
        } else {
            pay.put("sdk_code", sdkCode(state, method, "R" + account.getString("user_id"), amount,
                    request.param("coin_name") + " top-up", account));
        }
        JSONObject reply = reply(1, "");
        reply.put("pay", pay);
        return StubServer.Reply.json(reply);
    }

    /**
     * The account an email or a mobile number names.
     */
    private static JSONObject accountByName(State state, String username) {
        JSONObject account = accountByEmail(state, username);
        return account != null ? account : username == null || username.isEmpty() ? null : state.find("accounts", "mobile", username);
    }

    /**
     * The email or mobile whose login password is recovered: username, or with none the session
     * account's mobile (type 3) or email.
     */
    private static String resetName(StubServer.Request request, JSONObject session) {
        String username = request.param("username");
        if ((username == null || username.isEmpty()) && session != null) {
            return session.getString("3".equals(request.param("type")) ? "mobile" : "email");
        }
        return username;
    }

    /**
     * Login password recovery of ForgetLoginPwdActivity: a code to the account's email or mobile.
     */
    private static StubServer.Reply sendResetCode(State state, StubServer.Request request, JSONObject session) {
        String username = resetName(request, session);
        JSONObject account = accountByName(state, username);
        if (account == null) {
            return StubServer.Reply.json(reply(0, "No account has this email or number"));
        }
        state.sendCode(username, "reset_pwd");
        JSONObject reply = reply(1, "The code was sent");
        reply.put("time", 60);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply checkResetCode(State state, StubServer.Request request, JSONObject session) {
        JSONObject code = verifyCode(state, resetName(request, session), "reset_pwd");
        if (code == null || !code.getString("code").equals(request.param("verify_code"))) {
            return StubServer.Reply.json(reply(0, "Wrong verification code"));
        }
        code.put("checked", true);
        return StubServer.Reply.json(reply(1, ""));
    }

    private static StubServer.Reply resetPassword(State state, StubServer.Request request, JSONObject session) {
        String username = resetName(request, session);
        JSONObject account = accountByName(state, username);
        String pwd = request.param("pwd");
        if (account == null || !checked(state, username, "reset_pwd")) {
            return StubServer.Reply.json(reply(0, "Verify the account first"));
        }
        if (pwd == null || pwd.isEmpty() || !pwd.equals(request.param("pwd_confirm"))) {
            return StubServer.Reply.json(reply(0, "The two passwords differ"));
        }
        account.put("password", pwd);
        verifyCode(state, username, "reset_pwd").put("checked", false);
        return StubServer.Reply.json(reply(1, "The password was changed"));
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }
}
