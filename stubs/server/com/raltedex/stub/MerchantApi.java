/*
 * Answers eight app-API routes for store point bills, the mall goods a podcaster sells and
 * invitations, and returns null for any other route so that the caller can try other handlers; a
 * logged-out session gets code -1 on all eight. Each route works straight on the shared State
 * lists merchant_bills, goods, managed_goods, accounts, merchants and bc_invitations. An added
 * good or an answered invitation is therefore seen by later replies and by a test reading State. A
 * bill, order or invitation whose user_id text differs from the account's gets the same answer as
 * one that does not exist. sellers and totalRecharge count from the same lists for other handlers.
 */
package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * The merchant and invitation screens' routes of the app API (store points bills, managed goods, invitations).
 */
class MerchantApi {
    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        switch (route) {
            case "integral/integral_bill":
            case "integral/integral_bill_detail":
            case "shop/bc_goods_list":
            case "shop/podcast_add_goods":
            case "shop/goods_management_detail":
            case "user/invite_index":
            case "user/get_invite_list":
            case "user/handle_invite":
                break;
            default:
                return null;
        }
        if (account == null) {
            return StubServer.Reply.json(AppApi.reply(-1, "Please log in"));
        }
        switch (route) {
            case "integral/integral_bill":
                return AppApi.pageOf(storeBills(state, account, request.param("merchant_id")), request, 1, "list");
            case "integral/integral_bill_detail":
                return storeBill(state, request, account);
            case "shop/bc_goods_list":
                return AppApi.pageOf(retailGoods(state, request, account), request, 1, "goods_list");
            case "shop/podcast_add_goods":
                return addGood(state, request, account);
            case "shop/goods_management_detail":
                return goodDetail(state, request, account);
            case "user/invite_index":
                return inviteReward(account);
            case "user/get_invite_list":
                return invited(state, account);
            default:
                return handleInvite(state, request, account);
        }
    }

    /**
     * The user's bills (merchant_bills) at one store, newest first.
     */
    private static JSONArray storeBills(State state, JSONObject account, String merchantId) {
        JSONArray bills = new JSONArray();
        JSONArray own = AppApi.own(state, "merchant_bills", account);
        for (int i = own.size() - 1; i >= 0; i--) {
            if (String.valueOf(merchantId).equals(own.getJSONObject(i).getString("merchant_id"))) {
                bills.add(own.getJSONObject(i));
            }
        }
        return bills;
    }

    /**
     * What the user has topped up at a store: the sum of the positive amounts of its bills there.
     */
    static String totalRecharge(State state, JSONObject account, String merchantId) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object bill : storeBills(state, account, merchantId)) {
            BigDecimal amount = new BigDecimal(((JSONObject) bill).getString("amount"));
            total = amount.signum() > 0 ? total.add(amount) : total;
        }
        return total.stripTrailingZeros().toPlainString();
    }

    private static StubServer.Reply storeBill(State state, StubServer.Request request, JSONObject account) {
        JSONObject bill = state.find("merchant_bills", "id", request.param("id"));
        if (bill == null || !account.getString("user_id").equals(bill.getString("user_id"))) {
            return StubServer.Reply.json(AppApi.reply(0, "No such bill"));
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("data", bill);
        return StubServer.Reply.json(reply);
    }

    /**
     * A good of the mall (goods) as the podcaster's goods screens show it: is_add "1" once it is
     * among the user's managed_goods.
     */
    private static JSONObject retailGood(State state, JSONObject good, JSONObject account) {
        JSONObject item = new JSONObject(true);
        for (String field : new String[]{"goods_id", "goods_name", "shop_price", "anchor_commission", "sales_sum",
                "store_count", "coin_name", "global_purchase_storage_id"}) {
            item.put(field, good.get(field));
        }
        item.put("consumption_integral", good.getString("consumption_integral") != null ? good.getString("consumption_integral") : "0");
        item.put("original_img", good.getString("goods_img"));
        JSONArray images = new JSONArray();
        images.add(good.getString("goods_img"));
        item.put("goods_images_list", images);
        item.put("goods_content", good.getString("goods_remark"));
        JSONObject region = state.find("regions", "rg_code", good.getString("rg_code"));
        item.put("currency_name", region != null ? region.getString("currency_name") : good.getString("currency_name"));
        boolean added = false;
        for (Object managed : AppApi.own(state, "managed_goods", account)) {
            added |= good.getString("goods_id").equals(((JSONObject) managed).getString("goods_id"));
        }
        item.put("is_add", added ? "1" : "0");
        return item;
    }

    /**
     * The goods whose name holds keyword, sorted by sort_by: 1 sales, 2 commission, 3 price up, 4
     * price down, none as listed.
     */
    private static JSONArray retailGoods(State state, StubServer.Request request, JSONObject account) {
        String keyword = request.param("keyword");
        JSONArray goods = new JSONArray();
        for (int i = 0; i < state.list("goods").size(); i++) {
            JSONObject good = state.list("goods").getJSONObject(i);
            if (keyword == null || String.valueOf(good.getString("goods_name")).toLowerCase().contains(keyword.toLowerCase())) {
                goods.add(retailGood(state, good, account));
            }
        }
        final String sort = String.valueOf(request.param("sort_by"));
        final String field = "1".equals(sort) ? "sales_sum" : "2".equals(sort) ? "anchor_commission" : "shop_price";
        if (sort.matches("[1-4]")) {
            goods.sort(new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    int up = Double.compare(((JSONObject) a).getDoubleValue(field), ((JSONObject) b).getDoubleValue(field));
                    return "3".equals(sort) ? up : -up;
                }
            });
        }
        return goods;
    }

    /**
     * How many users have the good on sale.
     */
    static int sellers(State state, String goodsId) {
        int count = 0;
        for (int i = 0; i < state.list("managed_goods").size(); i++) {
            JSONObject good = state.list("managed_goods").getJSONObject(i);
            count += goodsId.equals(good.getString("goods_id")) && "1".equals(good.getString("status")) ? 1 : 0;
        }
        return count;
    }

    /**
     * Puts a good of the mall among the user's goods on sale (managed_goods, status 1).
     */
    private static StubServer.Reply addGood(State state, StubServer.Request request, JSONObject account) {
        JSONObject good = state.find("goods", "goods_id", request.param("goods_id"));
        if (good == null) {
            return StubServer.Reply.json(AppApi.reply(0, "No such goods"));
        }
        JSONObject item = retailGood(state, good, account);
        if ("1".equals(item.getString("is_add"))) {
            return StubServer.Reply.json(AppApi.reply(0, "The goods are already in your shop"));
        }
        int pid = 0;
        for (int i = 0; i < state.list("managed_goods").size(); i++) {
            pid = Math.max(pid, AppApi.parseInt(state.list("managed_goods").getJSONObject(i).getString("pid"), 0));
        }
        item.remove("is_add");
        item.put("user_id", account.getString("user_id"));
        item.put("pid", String.valueOf(pid + 1));
        item.put("status", "1");
        state.list("managed_goods").add(item);
        return StubServer.Reply.json(AppApi.reply(1, "Added to your shop"));
    }

    private static StubServer.Reply goodDetail(State state, StubServer.Request request, JSONObject account) {
        JSONObject good = state.find("goods", "goods_id", request.param("goods_id"));
        if (good == null) {
            return StubServer.Reply.json(AppApi.reply(0, "No such goods"));
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("goods", retailGood(state, good, account));
        return StubServer.Reply.json(reply);
    }

    /**
     * The user's invitation rewards (the account's invite_balance, invite_freeze_balance,
     * invite_total_ezp) and the two links that invite a friend or a merchant with the user's id.
     */
    private static StubServer.Reply inviteReward(JSONObject account) {
        JSONObject reply = AppApi.reply(1, "");
        reply.put("user_balance", amount(account, "invite_balance"));
        reply.put("user_freeze_balance", amount(account, "invite_freeze_balance"));
        reply.put("user_total_ezp", amount(account, "invite_total_ezp"));
        reply.put("currency_id", account.getString("currency_id"));
        reply.put("currency_name", account.getString("currency_name"));
        reply.put("pluslive_invite_local_short_url", "http://api.host-a.example/invite/" + account.getString("user_id"));
        reply.put("merchant_invite_local_short_url", "http://api.host-a.example/invite/merchant/" + account.getString("user_id"));
        return StubServer.Reply.json(reply);
    }

    private static String amount(JSONObject account, String field) {
        return account.getString(field) != null ? account.getString(field) : "0.00";
    }

    /**
     * The accounts that named the user as their inviter (invite_email) and the stores the user
     * brought in (merchants whose inviter_id is the user).
     */
    private static StubServer.Reply invited(State state, JSONObject account) {
        JSONArray friends = new JSONArray();
        for (int i = 0; i < state.list("accounts").size(); i++) {
            JSONObject friend = state.list("accounts").getJSONObject(i);
            if (String.valueOf(account.getString("email")).equalsIgnoreCase(friend.getString("invite_email"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", friend.getIntValue("user_id"));
                row.put("head_image", friend.getString("head_image"));
                row.put("nick_name", friend.getString("nick_name"));
                row.put("create_time", friend.getString("invite_time"));
                friends.add(row);
            }
        }
        JSONArray stores = new JSONArray();
        for (int i = 0; i < state.list("merchants").size(); i++) {
            JSONObject store = state.list("merchants").getJSONObject(i);
            if (account.getString("user_id").equals(store.getString("inviter_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", store.getIntValue("merchant_id"));
                row.put("head_image", store.getString("logo_url"));
                row.put("nick_name", store.getString("name"));
                stores.add(row);
            }
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("invite_user_list", friends);
        reply.put("list_count", String.valueOf(friends.size()));
        reply.put("invite_mall_user_list", stores);
        reply.put("mall_list_count", String.valueOf(stores.size()));
        return StubServer.Reply.json(reply);
    }

    /**
     * One of the user's invitations (bc_invitations: 1 pending, 2 withdrawn, 3 refused, 4
     * accepted, 5 expired).
     */
    private static JSONObject invitation(State state, StubServer.Request request, JSONObject account) {
        JSONObject invitation = state.find("bc_invitations", "id", request.param("id"));
        return invitation != null && account.getString("user_id").equals(invitation.getString("user_id")) ? invitation : null;
    }

    /**
     * Answers a pending invitation: status 4 accepts it (the user joins its community), 3 refuses it.
     */
    private static StubServer.Reply handleInvite(State state, StubServer.Request request, JSONObject account) {
        JSONObject invitation = invitation(state, request, account);
        String status = request.param("status");
        if (invitation == null || invitation.getIntValue("status") != 1) {
            return StubServer.Reply.json(AppApi.reply(0, "This invitation is no longer open"));
        }
        if (!"3".equals(status) && !"4".equals(status)) {
            return StubServer.Reply.json(AppApi.reply(0, "Unknown answer"));
        }
        invitation.put("status", Integer.parseInt(status));
        if ("4".equals(status)) {
            account.put("bc_id", invitation.getString("bc_id"));
        }
        return StubServer.Reply.json(AppApi.reply(1, "4".equals(status) ? "Joined" : "Refused"));
    }
}
