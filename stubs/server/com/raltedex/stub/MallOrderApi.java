package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

/**
 * The mall API's routes of the cart, the address book, the orders and their payment, and the
 * consolidated shipping ("ct") orders; MallApi hands it every route it does not serve itself,
 * for a logged-in user. The data file's lists it reads and writes (beside those StubServer names):
 * <pre>
 * addresses        [{address_id, user_id, consignee, mobile, mobile_rg_code, country, province, city,
 *                    district, twon, zipcode, address, is_default, type}]
 * child_regions    [{id, parent_id, rg_code, name}]             (region levels below a country)
 * orders           [{order_id, user_id, order_sn, order_status (WAITPAY, WAITSEND, WAITRECEIVE,
 *                    FINISH, CANCEL), pay_status, order_amount, shipping_price, currency_name,
 *                    merchant_name, podcast_nick_name, address_id, user_note,
 *                    add_time (its detail and pay page count down PAY_WINDOW from it while it is unpaid;
 *                    an unpaid order closes when that ends),
 *                    is_ct (1: waits for consolidated shipping), weight, rg_code,
 *                    shipping_name, shipping_logo, invoice_no, h5_url (its parcel, once sent),
 *                    shipping_time (when it was sent: its detail counts down AUTO_RECEIVE from it to
 *                    automatic receipt),
 *                    pay_time, pay_name (once paid),
 *                    goods_list [{goods_id, goods_name, goods_img, goods_price, goods_num, spec_key_name,
 *                    global_purchase_storage_id, consumption_integral, coin_name}]}]
 * transportations  [{id, global_purchase_storage_id, to_rg_code, shipping_name, remark1, remark2, detail,
 *                    step1, step2, step3, price}]
 *                  An order with is_ct_order 1 is a consolidated shipping order of the orders in its
 *                  order_ids (order_status CTWAITPAY, CTWAITSEND, CTWAITRECEIVE, FINISH): it lives among
 *                  the orders, so that paying it takes the same routes, and "my orders" leaves it out.
 * ct_settings      {weight_unit, tare, price_per_unit}                (consolidated shipping's rates)
 * merchant_balances [{user_id, merchant_id, balance, integral_name}]
 * merchants        [{merchant_id, name, logo_url}]
 * </pre>
 * Goods are priced at shop_price; their store and its region (merchants, regions) give the merchant's
 * name and currency, else the good's own merchant_name, rg_name and currency_name; goods may carry
 * shipping_price, weight, feedback_integral, feedback_integral_name and merchant_integral (each a unit).
 * Orders are created unpaid. Only the account's own balances pay them, checked against its
 * pay_password: EZP (coin_balances, coin_name EZP; 1 EZP costs the ezp_rate of the region whose
 * currency_name the order's is) through the app API's pay/shopping_pay, and a store's points
 * (merchant_balances, with a bill in merchant_bills) through ScanCodePay. Outside payment services
 * leave orders unpaid.
 */
class MallOrderApi {
    private static final long AUTO_RECEIVE = 7 * 24L * 60 * 60 * 1000;
    /**
     * How long a new order waits for its payment.
     */
    private static final long PAY_WINDOW = 30 * 60 * 1000L;
    private static final String[] STATUS_TEXT = {"WAITPAY", "Waiting for payment", "WAITSEND", "Waiting for delivery",
            "WAITRECEIVE", "Waiting for receipt", "FINISH", "Finished", "CANCEL", "Cancelled",
            "CTWAITPAY", "Waiting for payment", "CTWAITSEND", "Waiting for delivery", "CTWAITRECEIVE", "Waiting for receipt"};

    static StubServer.Reply handle(State state, String route, JSONObject params, JSONObject account) {
        switch (route) {
            case "mapi/cart/addcart":
            case "mapi/cart/ajaxaddcart": // the live room's goods list
                return addCart(state, params, account);
            case "mapi/cart/delete":
                return deleteCart(state, params, account);
            case "mapi/cart/cart2":
                return settleCart(state, params, account);
            case "mapi/goods/buy_now":
                return buyNow(state, params, account);
            case "mapi/cart/cart3":
                return submitOrder(state, params, account);
            case "mapi/user/address_list":
                return addressList(state, params, account);
            case "mapi/user/add_address":
                return saveAddress(state, params, account, null);
            case "mapi/user/edit_address":
                JSONObject edited = ownAddress(state, params.getString("address_id"), account);
                if (edited == null) {
                    return fail("No such address");
                }
                return saveAddress(state, params, account, edited);
            case "mapi/user/del_address":
                return deleteAddress(state, params, account);
            case "mapi/common/child_region":
                return childRegions(state, params);
            case "mapi/shipping/container_transportation_list":
                return transportations(state, params);
            case "mapi/shipping/query_traces":
                return traces(state, params, account);
            case "mapi/order/order_list":
                return orderList(state, params, account);
            case "mapi/order/order_info":
                return orderInfo(state, params, account);
            case "mapi/order/cancel_order":
                return cancelOrder(state, params, account);
            case "mapi/order/order_confirm":
                return confirmOrder(state, params, account);
            case "mapi/order/pay_now":
                return payNow(state, params, account);
            case "mapi/pay/queryusermerchantbalance":
                return merchantBalance(state, params, account);
            case "mapi/pay/scancodepay":
                return scanCodePay(state, params, account);
            case "mapi/common/ct_country_list":
                return ctCountries(state, account);
            case "mapi/order/wait_ct_list":
                return waitingForCt(state, params, account);
            case "mapi/order/ct_cart2":
            case "mapi/order/ct_cart2_modify_ct":
            case "mapi/order/ct_cart2_modify_address":
                return ctSettle(state, params, account);
            case "mapi/order/ct_cart3":
                return ctSubmit(state, params, account);
            case "mapi/order/ct_order_paid":
                return ctPaid(state, params, account);
            case "mapi/order/ct_order_list":
                return ctOrderList(state, params, account);
            case "mapi/order/ct_order_info":
                return ctOrderInfo(state, params, account);
            case "mapi/order/ct_order_confirm":
                return ctConfirm(state, params, account);
            default:
                return StubServer.Reply.notFound();
        }
    }

    static StubServer.Reply ok(String msg, Object data) {
        return StubServer.Reply.json(MallApi.reply(1, msg, data));
    }

    static StubServer.Reply fail(String msg) {
        return StubServer.Reply.json(MallApi.reply(0, msg, null));
    }

    static boolean owns(JSONObject account, JSONObject item) {
        return item != null && account.getString("user_id").equals(item.getString("user_id"));
    }

    static BigDecimal number(Object value) {
        try {
            return value == null || String.valueOf(value).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int nextId(State state, String listName, String field) {
        int max = 0;
        for (int i = 0; i < state.list(listName).size(); i++) {
            max = Math.max(max, state.list(listName).getJSONObject(i).getIntValue(field));
        }
        return max + 1;
    }

    static String statusText(String code) {
        for (int i = 0; i < STATUS_TEXT.length; i += 2) {
            if (STATUS_TEXT[i].equals(code)) {
                return STATUS_TEXT[i + 1];
            }
        }
        return code;
    }

    // ---- cart ----

    /**
     * Adds goods to the user's cart (type 1 with a podcast, else 2); the same goods and spec
     * already there get their count raised.
     */
    private static StubServer.Reply addCart(State state, JSONObject params, JSONObject account) {
        JSONObject goods = state.find("goods", "goods_id", params.getString("goods_id"));
        int num = params.getIntValue("goods_num");
        if (goods == null || num <= 0) {
            return fail("No such goods");
        }
        String type = params.getIntValue("podcast_id") != 0 ? "1" : "2";
        for (int i = 0; i < state.list("cart").size(); i++) {
            JSONObject entry = state.list("cart").getJSONObject(i);
            if (owns(account, entry) && goods.getString("goods_id").equals(entry.getString("goods_id"))
                    && type.equals(entry.getString("type"))
                    && String.valueOf(params.get("item_id")).equals(String.valueOf(entry.get("item_id")))) {
                entry.put("goods_num", String.valueOf(entry.getIntValue("goods_num") + num));
                return ok("Added to the cart", null);
            }
        }
        JSONObject entry = new JSONObject(true);
        entry.put("id", nextId(state, "cart", "id"));
        entry.put("user_id", account.getString("user_id"));
        entry.put("type", type);
        entry.put("goods_id", goods.get("goods_id"));
        entry.put("item_id", params.get("item_id"));
        entry.put("spec_name", specName(goods, String.valueOf(params.get("item_id"))));
        entry.put("goods_num", String.valueOf(num));
        entry.put("selected", 0);
        entry.put("is_effective", 1);
        JSONObject spec = spec(goods, String.valueOf(params.get("item_id")));
        JSONObject stock = spec != null && spec.containsKey("store_count") ? spec : goods;
        entry.put("spec_store_count", stock.containsKey("store_count") ? stock.getIntValue("store_count") : 99);
        entry.put("consumption_integral", goods.containsKey("consumption_integral") ? goods.getString("consumption_integral") : "0");
        entry.put("add_time", WalletApi.now());
        entry.put("merchant", goodsMerchant(state, goods));
        if (params.getIntValue("podcast_id") != 0) {
            JSONObject podcast = new JSONObject(true);
            JSONObject known = state.find("podcasts", "podcast_id", params.getString("podcast_id"));
            podcast.put("podcast_id", params.getIntValue("podcast_id"));
            podcast.put("nickname", known != null ? known.getString("nickname") : "");
            podcast.put("head_pic", known != null ? known.getString("head_pic") : "");
            entry.put("podcast", podcast);
        }
        state.list("cart").add(entry);
        return ok("Added to the cart", null);
    }

    /**
     * Removes the user's cart entries named in cart_ids ("12,34").
     */
    private static StubServer.Reply deleteCart(State state, JSONObject params, JSONObject account) {
        String ids = "," + params.getString("cart_ids") + ",";
        int removed = 0;
        for (Iterator<Object> it = state.list("cart").iterator(); it.hasNext(); ) {
            JSONObject entry = (JSONObject) it.next();
            if (owns(account, entry) && ids.contains("," + entry.getString("id") + ",")) {
                it.remove();
                removed++;
            }
        }
        return removed > 0 ? ok("Deleted", null) : fail("No such goods in the cart");
    }

    /**
     * The address an order goes to: the one named, else the user's default, else the first.
     */
    private static JSONObject orderAddress(State state, JSONObject account, String addressId) {
        if (addressId != null) {
            return ownAddress(state, addressId, account);
        }
        JSONObject first = null;
        for (int i = 0; i < state.list("addresses").size(); i++) {
            JSONObject address = state.list("addresses").getJSONObject(i);
            if (owns(account, address)) {
                if (address.getIntValue("is_default") == 1) {
                    return address;
                }
                if (first == null) {
                    first = address;
                }
            }
        }
        return first;
    }

    /**
     * The cart's merchant bean of a good: its store (merchants, by merchant_id) with the store's
     * region and currency, else the good's own merchant_name, rg_name and currency_name.
     */
    private static JSONObject goodsMerchant(State state, JSONObject goods) {
        JSONObject store = state.find("merchants", "merchant_id", goods.getString("merchant_id"));
        JSONObject region = store != null ? state.find("regions", "rg_code", store.getString("rg_code")) : null;
        JSONObject merchant = new JSONObject(true);
        merchant.put("merchant_id", goods.getIntValue("merchant_id"));
        merchant.put("name", store != null ? store.getString("name") : goods.getString("merchant_name"));
        merchant.put("logo_url", store != null ? store.getString("logo_url") : "");
        merchant.put("rg_name", region != null ? region.getString("name") : goods.getString("rg_name"));
        merchant.put("currency_name", region != null ? region.getString("currency_name") : goods.getString("currency_name"));
        return merchant;
    }

    /**
     * One line of an order being made: the goods, its count, its merchant and podcast.
     */
    private static JSONObject orderLine(State state, JSONObject goods, int num, JSONObject merchant, JSONObject podcast) {
        if (merchant == null) {
            merchant = goodsMerchant(state, goods);
        }
        JSONObject line = new JSONObject(true);
        line.put("goods_id", goods.get("goods_id"));
        line.put("goods_name", goods.getString("goods_name"));
        line.put("goods_img", goods.getString("goods_img"));
        line.put("goods_num", num);
        line.put("goods_price", money(number(goods.get("shop_price"))));
        line.put("spec_key_name", goods.containsKey("spec_key_name") ? goods.getString("spec_key_name") : "");
        line.put("global_purchase_storage_id", goods.getIntValue("global_purchase_storage_id"));
        line.put("consumption_integral", money(number(goods.get("consumption_integral"))));
        line.put("coin_name", goods.containsKey("coin_name") ? goods.getString("coin_name") : "");
        line.put("feedback_integral", money(number(goods.get("feedback_integral"))));
        line.put("feedback_integral_name", goods.containsKey("feedback_integral_name") ? goods.getString("feedback_integral_name") : "");
        line.put("merchant_integral", money(number(goods.get("merchant_integral"))));
        line.put("shipping_price", money(number(goods.get("shipping_price"))));
        line.put("merchant_name", merchant != null ? merchant.getString("name") : goods.getString("merchant_name"));
        line.put("cnName", merchant != null ? merchant.getString("rg_name") : goods.getString("rg_name"));
        line.put("currency_name", merchant != null && merchant.getString("currency_name") != null
                ? merchant.getString("currency_name") : goods.getString("currency_name"));
        line.put("podcast_id", podcast != null ? podcast.getIntValue("podcast_id") : 0);
        line.put("podcast_nick_name", podcast != null ? podcast.getString("nickname") : null);
        line.put("weight", goods.containsKey("weight") ? goods.getString("weight") : "0");
        return line;
    }

    /**
     * The lines the user's cart entries settled last (the account's settled_cart: the ids that the
     * app's last cart2 sent selected) make, each at its spec's price.
     */
    private static JSONArray selectedLines(State state, JSONObject account, boolean remove) {
        JSONArray settled = account.getJSONArray("settled_cart");
        JSONArray lines = new JSONArray();
        for (Iterator<Object> it = state.list("cart").iterator(); it.hasNext(); ) {
            JSONObject entry = (JSONObject) it.next();
            if (!owns(account, entry) || settled == null || !settled.contains(entry.getString("id"))) {
                continue;
            }
            JSONObject goods = state.find("goods", "goods_id", entry.getString("goods_id"));
            if (goods != null) {
                JSONObject line = withSpecPrice(orderLine(state, goods, entry.getIntValue("goods_num"), entry.getJSONObject("merchant"),
                        entry.getJSONObject("podcast")), goods, entry.getString("item_id"));
                if (entry.getString("spec_name") != null && !entry.getString("spec_name").isEmpty()) {
                    line.put("spec_key_name", entry.getString("spec_name"));
                }
                lines.add(line);
            }
            if (remove) {
                it.remove();
            }
        }
        return lines;
    }

    private static JSONObject addressBean(State state, JSONObject address) {
        JSONObject bean = new JSONObject(true);
        if (address == null) {
            return bean;
        }
        bean.put("address_id", address.getIntValue("address_id"));
        bean.put("consignee", address.getString("consignee"));
        bean.put("mobile", address.getString("mobile"));
        bean.put("address", addressItem(state, address).getString("info"));
        bean.put("district", address.getIntValue("district"));
        bean.put("rg_code", address.getIntValue("country"));
        bean.put("rg_name", regionName(state, address.getString("country"), null));
        bean.put("is_default", address.getIntValue("is_default"));
        bean.put("type", address.getIntValue("type"));
        return bean;
    }

    /**
     * The first shipping method for the goods' storage to the address's region, or null.
     */
    private static JSONObject firstTransportation(State state, int storageId, JSONObject address) {
        for (int i = 0; i < state.list("transportations").size(); i++) {
            JSONObject t = state.list("transportations").getJSONObject(i);
            if (t.getIntValue("global_purchase_storage_id") == storageId
                    && (address == null || !t.containsKey("to_rg_code") || t.getString("to_rg_code").equals(address.getString("country")))) {
                return t;
            }
        }
        return null;
    }

    /**
     * The lines' total of an integral that each line gives per unit.
     */
    private static BigDecimal integralTotal(JSONArray lines, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            total = total.add(number(line.get(field)).multiply(new BigDecimal(line.getIntValue("goods_num"))));
        }
        return total;
    }

    /**
     * The order page's data (SubmitOrderModel) for these lines.
     */
    private static JSONObject orderPage(State state, JSONObject account, JSONArray lines) {
        JSONObject address = orderAddress(state, account, null);
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        JSONArray selected = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            BigDecimal num = new BigDecimal(line.getIntValue("goods_num"));
            price = price.add(number(line.get("goods_price")).multiply(num));
            freight = freight.add(number(line.get("shipping_price")));
            JSONObject bean = (JSONObject) line.clone();
            bean.put("member_goods_price", line.getString("goods_price"));
            selected.add(bean);
        }
        JSONObject data = new JSONObject(true);
        data.put("address", addressBean(state, address));
        data.put("cart_selected", selected);
        BigDecimal feedback = integralTotal(lines, "feedback_integral");
        data.put("count_feedback_integral", money(feedback));
        data.put("count_feedback_integral_float", feedback.floatValue());
        data.put("count_merchant_integral", money(integralTotal(lines, "merchant_integral")));
        data.put("count_freight", money(freight));
        data.put("count_price", money(price.add(freight)));
        data.put("count_consumption_integral", money(integralTotal(lines, "consumption_integral")));
        data.put("coin_name", lines.isEmpty() ? "" : lines.getJSONObject(0).getString("coin_name"));
        JSONObject coin = coinBalance(state, account, data.getString("coin_name"));
        data.put("useable_consumption_integral", money(number(coin != null ? coin.get("balance") : null)));
        JSONObject container = new JSONObject(true);
        JSONObject transportation = lines.isEmpty() ? null
                : firstTransportation(state, lines.getJSONObject(0).getIntValue("global_purchase_storage_id"), address);
        if (transportation != null) {
            for (String field : new String[]{"id", "shipping_name", "remark1", "step1", "step2", "step3"}) {
                container.put(field, transportation.get(field));
            }
        }
        data.put("container_transportation_info", container);
        return data;
    }

    /**
     * Settles the cart: stores each entry's count and selection as the app sends them (the entries
     * of the tab it shows), and answers the order page for the selected ones of those.
     */
    private static StubServer.Reply settleCart(State state, JSONObject params, JSONObject account) {
        JSONArray cart = params.getJSONArray("cart");
        JSONArray settled = new JSONArray();
        for (int i = 0; cart != null && i < cart.size(); i++) {
            JSONObject sent = cart.getJSONObject(i);
            JSONObject entry = state.find("cart", "id", sent.getString("id"));
            if (owns(account, entry)) {
                if (sent.getIntValue("goods_num") > entry.getIntValue("spec_store_count") && entry.containsKey("spec_store_count")) {
                    return fail("Not enough stock of " + sent.getString("goods_name"));
                }
                entry.put("goods_num", sent.getString("goods_num"));
                entry.put("selected", sent.getIntValue("selected"));
                if (entry.getIntValue("selected") == 1) {
                    settled.add(entry.getString("id"));
                }
            }
        }
        account.put("settled_cart", settled);
        JSONArray lines = selectedLines(state, account, false);
        if (lines.isEmpty()) {
            return fail("Please choose goods");
        }
        return ok("", orderPage(state, account, lines));
    }

    private static JSONObject buyNowGoods(State state, JSONObject params) {
        if (params.getIntValue("podcast_goods_id") != 0) {
            return state.find("goods", "podcast_goods_id", params.getString("podcast_goods_id"));
        }
        return state.find("goods", "goods_id", params.getString("goods_id"));
    }

    /**
     * The podcaster a buy-now of a podcaster's goods (podcast_goods_id) sells for, or null.
     */
    private static JSONObject buyNowPodcast(State state, JSONObject goods, JSONObject params) {
        return params.getIntValue("podcast_goods_id") != 0 ? state.find("podcasts", "podcast_id", goods.getString("podcast_id")) : null;
    }

    /**
     * The item of a good's spec_prices that itemId names, or null.
     */
    private static JSONObject spec(JSONObject goods, String itemId) {
        JSONArray prices = goods.getJSONArray("spec_prices");
        for (int i = 0; prices != null && i < prices.size(); i++) {
            if (prices.getJSONObject(i).getString("item_id").equals(itemId)) {
                return prices.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * A line of a good's spec (item_id of its spec_prices) costs that spec's price.
     */
    static JSONObject withSpecPrice(JSONObject line, JSONObject goods, String itemId) {
        JSONObject spec = spec(goods, itemId);
        if (spec != null) {
            line.put("goods_price", money(number(spec.get("price"))));
            line.put("item_id", spec.getIntValue("item_id"));
        }
        return line;
    }

    /**
     * The name of a good's spec (item_id of its spec_prices): its values' names from spec_cat_list.
     */
    private static String specName(JSONObject goods, String itemId) {
        StringBuilder name = new StringBuilder();
        JSONObject spec = spec(goods, itemId);
        JSONArray cats = goods.getJSONArray("spec_cat_list");
        if (spec == null || cats == null) {
            return "";
        }
        for (Object item : spec.getJSONArray("items")) {
            for (int j = 0; j < cats.size(); j++) {
                JSONArray values = cats.getJSONObject(j).getJSONArray("spec_value_list");
                for (int k = 0; values != null && k < values.size(); k++) {
                    if (values.getJSONObject(k).getString("item_id").equals(String.valueOf(item))) {
                        name.append(name.length() > 0 ? " + " : "").append(values.getJSONObject(k).getString("name"));
                    }
                }
            }
        }
        return name.toString();
    }

    private static StubServer.Reply buyNow(State state, JSONObject params, JSONObject account) {
        JSONObject goods = buyNowGoods(state, params);
        if (goods == null || params.getIntValue("goods_num") <= 0) {
            return fail("No such goods");
        }
        JSONArray lines = new JSONArray();
        lines.add(buyNowLine(state, goods, params));
        return ok("", orderPage(state, account, lines));
    }

    /**
     * The line of a buy-now: the good, at the price and with the name of its spec (item_id), if any.
     */
    private static JSONObject buyNowLine(State state, JSONObject goods, JSONObject params) {
        JSONObject line = withSpecPrice(orderLine(state, goods, params.getIntValue("goods_num"), null, buyNowPodcast(state, goods, params)),
                goods, params.getString("item_id"));
        String spec = specName(goods, params.getString("item_id"));
        if (!spec.isEmpty()) {
            line.put("spec_key_name", spec);
        }
        return line;
    }

    /**
     * Places the order: the buy-now goods (when goods_num is sent) or the cart entries settled
     * last, which leave the cart. The order is unpaid; the reply sends the user on to pay.
     */
    private static StubServer.Reply submitOrder(State state, JSONObject params, JSONObject account) {
        JSONObject address = ownAddress(state, params.getString("address_id"), account);
        if (address == null) {
            return fail("Please choose a delivery address");
        }
        JSONArray lines;
        if (params.containsKey("goods_num")) {
            JSONObject goods = buyNowGoods(state, params);
            if (goods == null || params.getIntValue("goods_num") <= 0) {
                return fail("No such goods");
            }
            lines = new JSONArray();
            lines.add(buyNowLine(state, goods, params));
        } else {
            lines = selectedLines(state, account, false);
            if (lines.isEmpty()) {
                return fail("Please choose goods");
            }
            selectedLines(state, account, true);
        }
        JSONObject page = orderPage(state, account, lines);
        int id = nextId(state, "orders", "order_id");
        JSONObject first = lines.getJSONObject(0);
        JSONObject order = new JSONObject(true);
        order.put("order_id", id);
        order.put("user_id", account.getString("user_id"));
        order.put("order_sn", "SN" + id);
        order.put("order_status", "WAITPAY");
        order.put("pay_status", 0);
        order.put("order_amount", page.getString("count_price"));
        order.put("shipping_price", page.getString("count_freight"));
        order.put("currency_name", first.getString("currency_name"));
        order.put("merchant_name", first.getString("merchant_name"));
        order.put("podcast_nick_name", first.getString("podcast_nick_name"));
        order.put("goods_name", first.getString("goods_name"));
        order.put("address_id", address.getIntValue("address_id"));
        order.put("user_note", params.getString("user_note"));
        order.put("add_time", WalletApi.now());
        order.put("goods_list", lines);
        state.list("orders").add(order);
        JSONObject info = new JSONObject(true);
        info.put("order_id", String.valueOf(id));
        info.put("order_amount", page.getString("count_price"));
        info.put("currency_name", first.getString("currency_name"));
        info.put("pay_success", 0);
        JSONObject data = new JSONObject(true);
        data.put("order_info", info);
        return ok("Order placed", data);
    }

    // ---- addresses ----

    static JSONObject ownAddress(State state, String addressId, JSONObject account) {
        JSONObject address = state.find("addresses", "address_id", addressId);
        return owns(account, address) ? address : null;
    }

    /**
     * The name of a region: a country of the data's regions (parent null) or a child region.
     */
    static String regionName(State state, String code, String level) {
        if (code == null || code.isEmpty() || "0".equals(code)) {
            return "";
        }
        JSONObject region = level == null ? state.find("regions", "rg_code", code) : state.find("child_regions", "id", code);
        return region != null && region.getString("name") != null ? region.getString("name") : "";
    }

    private static JSONObject addressItem(State state, JSONObject address) {
        JSONObject item = (JSONObject) address.clone();
        item.remove("user_id");
        item.put("country_name", regionName(state, address.getString("country"), null));
        item.put("province_name", regionName(state, address.getString("province"), "child"));
        item.put("city_name", regionName(state, address.getString("city"), "child"));
        item.put("district_name", regionName(state, address.getString("district"), "child"));
        item.put("twon_name", regionName(state, address.getString("twon"), "child"));
        // The app shows country_name followed by info
        StringBuilder info = new StringBuilder();
        for (String part : new String[]{item.getString("province_name"), item.getString("city_name"),
                item.getString("district_name"), item.getString("twon_name"), address.getString("address")}) {
            if (part != null && !part.isEmpty()) {
                info.append(' ').append(part);
            }
        }
        item.put("info", info.toString());
        return item;
    }

    private static StubServer.Reply addressList(State state, JSONObject params, JSONObject account) {
        JSONArray own = new JSONArray();
        for (int i = 0; i < state.list("addresses").size(); i++) {
            JSONObject address = state.list("addresses").getJSONObject(i);
            if (owns(account, address)) {
                own.add(addressItem(state, address));
            }
        }
        int pageSize = Math.max(1, params.getIntValue("page_size"));
        int page = Math.max(1, params.getIntValue("page"));
        int from = Math.min(own.size(), (page - 1) * pageSize);
        int to = Math.min(own.size(), page * pageSize);
        JSONObject data = new JSONObject(true);
        data.put("address_lists", new JSONArray(own.subList(from, to)));
        data.put("has_next", to < own.size() ? 1 : 0);
        return ok("", data);
    }

    /**
     * Keeps one default address a user: a new default clears the others, and a user's only
     * address is the default.
     */
    private static void settleDefault(State state, JSONObject account, JSONObject chosen) {
        JSONObject first = null;
        boolean any = false;
        for (int i = 0; i < state.list("addresses").size(); i++) {
            JSONObject address = state.list("addresses").getJSONObject(i);
            if (!owns(account, address)) {
                continue;
            }
            if (first == null) {
                first = address;
            }
            if (chosen != null && address != chosen && chosen.getIntValue("is_default") == 1) {
                address.put("is_default", 0);
            }
            any |= address.getIntValue("is_default") == 1;
        }
        if (!any && first != null) {
            first.put("is_default", 1);
        }
    }

    private static StubServer.Reply addressReply(State state, String msg, JSONObject address) {
        JSONObject item = addressItem(state, address);
        JSONObject data = new JSONObject(true);
        data.put("address", address.getString("address"));
        data.put("address_id", address.getIntValue("address_id"));
        data.put("consignee", address.getString("consignee"));
        data.put("district", address.getIntValue("district"));
        data.put("mobile", address.getString("mobile"));
        data.put("rg_code", address.getIntValue("country"));
        data.put("rg_name", item.getString("country_name"));
        data.put("is_default", address.getIntValue("is_default"));
        data.put("type", address.containsKey("type") ? address.getString("type") : "0");
        return ok(msg, data);
    }

    /**
     * Adds an address (address null) or changes the one given, from the form's fields.
     */
    private static StubServer.Reply saveAddress(State state, JSONObject params, JSONObject account, JSONObject address) {
        for (String field : new String[]{"consignee", "mobile", "country", "address"}) {
            if (params.getString(field) == null || params.getString(field).trim().isEmpty()) {
                return fail("Please fill in " + field);
            }
        }
        if (state.find("regions", "rg_code", params.getString("country")) == null) {
            return fail("No such country");
        }
        boolean added = address == null;
        if (added) {
            address = new JSONObject(true);
            address.put("address_id", nextId(state, "addresses", "address_id"));
            address.put("user_id", account.getString("user_id"));
            address.put("type", "0");
            state.list("addresses").add(address);
        }
        for (String field : new String[]{"consignee", "mobile", "mobile_rg_code", "country", "province", "city",
                "district", "twon", "zipcode", "address"}) {
            String value = params.getString(field);
            address.put(field, value == null ? "" : value);
        }
        address.put("is_default", "1".equals(params.getString("is_default")) ? 1 : 0);
        settleDefault(state, account, address);
        return addressReply(state, added ? "Address added" : "Address saved", address);
    }

    private static StubServer.Reply deleteAddress(State state, JSONObject params, JSONObject account) {
        JSONObject address = ownAddress(state, params.getString("address_id"), account);
        if (address == null) {
            return fail("No such address");
        }
        state.list("addresses").remove(address);
        settleDefault(state, account, null);
        return addressReply(state, "Address deleted", address);
    }

    /**
     * The regions under parent_id (0: the top level) of the country rg_code.
     */
    private static StubServer.Reply childRegions(State state, JSONObject params) {
        JSONArray children = new JSONArray();
        for (int i = 0; i < state.list("child_regions").size(); i++) {
            JSONObject region = state.list("child_regions").getJSONObject(i);
            if (region.getString("rg_code").equals(params.getString("rg_code"))
                    && number(region.get("parent_id")).compareTo(number(params.get("parent_id"))) == 0) {
                JSONObject child = new JSONObject(true);
                child.put("id", region.getIntValue("id"));
                child.put("name", region.getString("name"));
                children.add(child);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("child_region", children);
        return ok("", data);
    }

    /**
     * The shipping methods from a global storage to a region.
     */
    private static StubServer.Reply transportations(State state, JSONObject params) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < state.list("transportations").size(); i++) {
            JSONObject t = state.list("transportations").getJSONObject(i);
            if (t.getString("global_purchase_storage_id").equals(params.getString("global_purchase_storage_id"))
                    && (!t.containsKey("to_rg_code") || t.getString("to_rg_code").equals(params.getString("to_rg_code")))) {
                list.add(t);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("transportation_list", list);
        return ok("", data);
    }

    /**
     * The parcel of a sent order (a consolidated one too): its carrier, number and tracking page;
     * status 2 while it has none.
     */
    private static StubServer.Reply traces(State state, JSONObject params, JSONObject account) {
        JSONObject order = ownOrder(state, params, account);
        if (order == null) {
            return fail("No such order");
        }
        if (order.getString("invoice_no") == null) {
            return StubServer.Reply.json(MallApi.reply(2, "The order has not been sent yet", null));
        }
        JSONObject data = new JSONObject(true);
        for (String field : new String[]{"shipping_name", "shipping_logo", "invoice_no", "h5_url"}) {
            data.put(field, order.getString(field));
        }
        return ok("", data);
    }

    // ---- orders ----

    static String orderSn(JSONObject order) {
        return order.containsKey("order_sn") ? order.getString("order_sn") : "SN" + order.getString("order_id");
    }

    static String orderStatus(JSONObject order) {
        String status = order.getString("order_status");
        if (status == null) {
            status = order.getIntValue("pay_status") == 1 ? "WAITSEND" : "WAITPAY";
        }
        // an unpaid order closes when its pay window ends
        return "WAITPAY".equals(status) && secondsLeft(order.getString("add_time"), PAY_WINDOW) == 0 ? "CANCEL" : status;
    }

    private static JSONObject orderItem(State state, JSONObject order) {
        String status = orderStatus(order);
        JSONObject item = new JSONObject(true);
        item.put("order_id", order.getIntValue("order_id"));
        item.put("order_sn", orderSn(order));
        item.put("order_status_code", status);
        item.put("order_status_desc", statusText(status));
        JSONObject address = state.find("addresses", "address_id", order.getString("address_id"));
        item.put("country", address != null ? regionName(state, address.getString("country"), null) : "");
        item.put("merchant_name", order.getString("merchant_name"));
        item.put("podcast_nick_name", order.getString("podcast_nick_name"));
        JSONArray goods = order.getJSONArray("goods_list") != null ? order.getJSONArray("goods_list") : new JSONArray();
        int count = 0;
        for (int i = 0; i < goods.size(); i++) {
            count += goods.getJSONObject(i).getIntValue("goods_num");
        }
        item.put("count_goods_num", count);
        item.put("total_amount", money(number(order.get("order_amount"))));
        item.put("shipping_price", money(number(order.get("shipping_price"))));
        item.put("currency_name", order.getString("currency_name"));
        item.put("cancel_btn", "WAITPAY".equals(status) ? 1 : 0);
        item.put("pay_btn", "WAITPAY".equals(status) ? 1 : 0);
        item.put("receive_btn", "WAITRECEIVE".equals(status) ? 1 : 0);
        item.put("shipping_btn", "WAITRECEIVE".equals(status) ? 1 : 0);
        item.put("pay_time", order.getString("pay_time"));
        item.put("pay_name", order.getString("pay_name"));
        item.put("goods_list", goods);
        return item;
    }

    private static StubServer.Reply orderList(State state, JSONObject params, JSONObject account) {
        String type = params.getString("type");
        JSONArray list = new JSONArray();
        int waitCt = 0;
        for (int i = 0; i < state.list("orders").size(); i++) {
            JSONObject order = state.list("orders").getJSONObject(i);
            if (!owns(account, order) || order.getIntValue("is_ct_order") == 1) {
                continue;
            }
            if (order.getIntValue("is_ct") == 1 && order.get("ct_order_id") == null) {
                waitCt++;
            }
            if (type == null || type.isEmpty() || type.equals(orderStatus(order))) {
                list.add(orderItem(state, order));
            }
        }
        int pageSize = Math.max(1, params.getIntValue("page_size"));
        int page = Math.max(1, params.getIntValue("page"));
        int from = Math.min(list.size(), (page - 1) * pageSize);
        int to = Math.min(list.size(), page * pageSize);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(list.subList(from, to)));
        data.put("has_next", to < list.size() ? 1 : 0);
        data.put("wait_ct_count", waitCt);
        return ok("", data);
    }

    private static JSONObject ownOrder(State state, JSONObject params, JSONObject account) {
        JSONObject order = state.find("orders", "order_id", params.getString("order_id"));
        return owns(account, order) ? order : null;
    }

    private static StubServer.Reply orderInfo(State state, JSONObject params, JSONObject account) {
        JSONObject order = ownOrder(state, params, account);
        if (order == null) {
            return fail("No such order");
        }
        JSONObject info = orderItem(state, order);
        info.put("country_name", "");
        info.put("info", "");
        JSONObject address = state.find("addresses", "address_id", order.getString("address_id"));
        if (address != null) {
            JSONObject item = addressItem(state, address);
            info.put("consignee", item.getString("consignee"));
            info.put("mobile_rg_code", item.getString("mobile_rg_code"));
            info.put("mobile", item.getString("mobile"));
            info.put("country_name", item.getString("country_name"));
            info.put("info", item.getString("info"));
        }
        info.put("add_time", order.getString("add_time"));
        info.put("user_note", order.getString("user_note"));
        JSONArray lines = order.getJSONArray("goods_list");
        info.put("count_merchant_integral", money(integralTotal(lines, "merchant_integral")));
        info.put("count_feedback_integral", money(integralTotal(lines, "feedback_integral")));
        info.put("feedback_integral_name", lines == null || lines.isEmpty() ? "" : lines.getJSONObject(0).getString("feedback_integral_name"));
        info.put("count_consumption_integral", money(integralTotal(lines, "consumption_integral")));
        info.put("coin_name", lines == null || lines.isEmpty() ? "" : lines.getJSONObject(0).getString("coin_name"));
        info.put("dead_line", secondsLeft(order.getString("add_time"), PAY_WINDOW));
        info.put("cancel_time", order.getString("cancel_time"));
        if ("WAITRECEIVE".equals(orderStatus(order)) && order.getString("shipping_time") != null) {
            info.put("wait_receive_time", secondsLeft(order.getString("shipping_time"), AUTO_RECEIVE));
        }
        JSONObject data = new JSONObject(true);
        data.put("info", info);
        return ok("", data);
    }

    /**
     * The seconds left of a period of the given length that began at time (an order's add_time for
     * its payment, its shipping_time for its automatic receipt), 0 when over or never begun.
     */
    private static long secondsLeft(String time, long period) {
        try {
            long due = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime() + period;
            return Math.max(0, (due - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static StubServer.Reply cancelOrder(State state, JSONObject params, JSONObject account) {
        JSONObject order = ownOrder(state, params, account);
        if (order == null) {
            return fail("No such order");
        }
        if (!"WAITPAY".equals(orderStatus(order))) {
            return fail("Only an unpaid order can be cancelled");
        }
        order.put("order_status", "CANCEL");
        return ok("Order cancelled", null);
    }

    /**
     * Confirms receipt of a delivered order; the user's payment password (pay_password of the
     * account, when it has one) must match.
     */
    private static StubServer.Reply confirmOrder(State state, JSONObject params, JSONObject account) {
        return confirmReceipt(ownOrder(state, params, account), "WAITRECEIVE", params, account);
    }

    /**
     * Finishes the order (null: not the user's) once it is in its delivered status and the
     * payment password matches.
     */
    private static StubServer.Reply confirmReceipt(JSONObject order, String delivered, JSONObject params, JSONObject account) {
        if (order == null) {
            return fail("No such order");
        }
        if (account.containsKey("pay_password") && !AppApi.payPasswordMatches(account, params.getString("pay_password"))) {
            return fail("Wrong payment password");
        }
        if (!delivered.equals(orderStatus(order))) {
            return fail("The order has not been delivered");
        }
        order.put("order_status", "FINISH");
        return ok("Receipt confirmed", null);
    }

    /**
     * An unpaid order's amount, in EZP too with the user's EZP, and the payment methods of the data
     * (payments: id, name, logo, mall_code). The message tells whether the order is paid ("PaySuccess").
     */
    private static StubServer.Reply payNow(State state, JSONObject params, JSONObject account) {
        JSONObject order = ownOrder(state, params, account);
        if (order == null) {
            return fail("No such order");
        }
        if ("CANCEL".equals(orderStatus(order))) {
            return fail("The order is cancelled");
        }
        JSONObject info = new JSONObject(true);
        info.put("order_id", order.getIntValue("order_id"));
        info.put("order_amount", money(number(order.get("order_amount"))));
        info.put("currency_name", order.getString("currency_name"));
        info.put("dead_line", secondsLeft(order.getString("add_time"), PAY_WINDOW));
        JSONObject ezp = coinBalance(state, account, "EZP");
        info.put("EZP_useable", money(number(ezp != null ? ezp.get("balance") : null)));
        BigDecimal rate = ezpRate(state, order);
        if (rate != null) {
            info.put("order_amount_EZP", money(ezpAmount(order, rate)));
            info.put("rate", rate.toPlainString());
        }
        JSONArray methods = new JSONArray();
        for (int i = 0; i < state.list("payments").size(); i++) {
            JSONObject payment = state.list("payments").getJSONObject(i);
            JSONObject method = new JSONObject(true);
            method.put("id", payment.getIntValue("id"));
            method.put("name", payment.getString("name"));
            method.put("logo", payment.getString("logo"));
            method.put("mall_code", payment.getString("mall_code"));
            method.put("ischoose", "0");
            methods.add(method);
        }
        JSONObject data = new JSONObject(true);
        data.put("order_info", info);
        data.put("paymentList", methods);
        return ok(order.getIntValue("pay_status") == 1 ? "PaySuccess" : "NotPaid", data);
    }

    // ---- paying from the account's own balances ----

    /**
     * The user's balance of the named coin (coin_balances), or null.
     */
    private static JSONObject coinBalance(State state, JSONObject account, String coinName) {
        for (int i = 0; i < state.list("coin_balances").size(); i++) {
            JSONObject coin = state.list("coin_balances").getJSONObject(i);
            if (owns(account, coin) && coinName.equals(coin.getString("coin_name"))) {
                return coin;
            }
        }
        return null;
    }

    /**
     * What one EZP costs in the order's currency (the ezp_rate of the region of that currency), or
     * null where EZP has no rate.
     */
    private static BigDecimal ezpRate(State state, JSONObject order) {
        for (int i = 0; i < state.list("regions").size(); i++) {
            JSONObject region = state.list("regions").getJSONObject(i);
            if (region.getString("currency_name") != null && region.getString("currency_name").equals(order.getString("currency_name"))
                    && number(region.get("ezp_rate")).signum() > 0) {
                return number(region.get("ezp_rate"));
            }
        }
        return null;
    }

    private static BigDecimal ezpAmount(JSONObject order, BigDecimal rate) {
        return number(order.get("order_amount")).divide(rate, 2, RoundingMode.UP);
    }

    /**
     * Pays one of the user's orders from the user's EZP (the app API's pay/shopping_pay with the
     * ezppay method): the pay password must be the account's and the balance must cover the
     * order's EZP amount. Answers the app's pay model: status 1 when paid, else 0 and the reason.
     */
    static JSONObject payWithEzp(State state, JSONObject order, JSONObject account, String password) {
        JSONObject pay = new JSONObject(true);
        pay.put("status", 0);
        pay.put("pay_money", number(order.get("order_amount")).doubleValue());
        BigDecimal rate = ezpRate(state, order);
        JSONObject ezp = coinBalance(state, account, "EZP");
        if (!AppApi.payPasswordMatches(account, password)) {
            pay.put("error", "Wrong payment password");
        } else if (rate == null) {
            pay.put("error", "EZP cannot pay in " + order.getString("currency_name"));
        } else if (ezp == null || number(ezp.get("balance")).compareTo(ezpAmount(order, rate)) < 0) {
            pay.put("error", "Not enough EZP: the balance is " + money(number(ezp != null ? ezp.get("balance") : null)));
        } else {
            ezp.put("balance", money(number(ezp.get("balance")).subtract(ezpAmount(order, rate))));
            order.put("pay_status", 1);
            order.put("order_status", order.getIntValue("is_ct_order") == 1 ? "CTWAITSEND" : "WAITSEND");
            order.put("pay_time", WalletApi.now());
            order.put("pay_name", "EZP");
            pay.put("status", 1);
        }
        return pay;
    }

    private static JSONObject ownMerchantBalance(State state, JSONObject account, String merchantId) {
        JSONObject balance = null;
        for (int i = 0; i < state.list("merchant_balances").size(); i++) {
            JSONObject item = state.list("merchant_balances").getJSONObject(i);
            if (owns(account, item) && String.valueOf(merchantId).equals(item.getString("merchant_id"))) {
                balance = item;
            }
        }
        return balance;
    }

    /**
     * Pays a store amount of its points from the user's balance there, with the user's pay password.
     */
    private static StubServer.Reply scanCodePay(State state, JSONObject params, JSONObject account) {
        JSONObject merchant = state.find("merchants", "merchant_id", params.getString("merchant_id"));
        if (merchant == null) {
            return fail("No such store");
        }
        if (!AppApi.payPasswordMatches(account, params.getString("password"))) {
            return fail("Wrong payment password");
        }
        BigDecimal amount = number(params.get("amount"));
        if (amount.signum() <= 0) {
            return fail("Please enter an amount");
        }
        JSONObject balance = ownMerchantBalance(state, account, merchant.getString("merchant_id"));
        if (balance == null || number(balance.get("balance")).compareTo(amount) < 0) {
            return fail("Not enough points: the balance is " + money(number(balance != null ? balance.get("balance") : null)));
        }
        balance.put("balance", money(number(balance.get("balance")).subtract(amount)));
        JSONObject bill = new JSONObject(true);
        bill.put("user_id", account.getString("user_id"));
        bill.put("merchant_id", merchant.getString("merchant_id"));
        bill.put("id", String.valueOf(nextId(state, "merchant_bills", "id")));
        bill.put("type", "Payment");
        bill.put("create_time", WalletApi.now());
        bill.put("amount", "-" + money(amount));
        bill.put("balance", balance.getString("balance"));
        state.list("merchant_bills").add(bill);
        JSONObject data = new JSONObject(true);
        data.put("amount", money(amount));
        data.put("integral_name", balance.getString("integral_name"));
        data.put("balance", balance.getString("balance"));
        data.put("name", merchant.getString("name"));
        data.put("logo_url", merchant.getString("logo_url"));
        return ok("Paid", data);
    }

    // ---- consolidated shipping ----

    private static boolean waitingForCt(JSONObject account, JSONObject order) {
        return owns(account, order) && order.getIntValue("is_ct") == 1 && order.get("ct_order_id") == null
                && !"CANCEL".equals(orderStatus(order));
    }

    /**
     * The regions the user's orders wait for consolidated shipping in.
     */
    private static StubServer.Reply ctCountries(State state, JSONObject account) {
        JSONArray regions = new JSONArray();
        for (int i = 0; i < state.list("regions").size(); i++) {
            JSONObject region = state.list("regions").getJSONObject(i);
            for (int j = 0; j < state.list("orders").size(); j++) {
                JSONObject order = state.list("orders").getJSONObject(j);
                if (waitingForCt(account, order) && region.getString("rg_code").equals(order.getString("rg_code"))) {
                    regions.add(region);
                    break;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("trade_region_list", regions);
        return ok("", data);
    }

    private static JSONArray waitingOrders(State state, JSONObject account, String rgCode) {
        JSONArray orders = new JSONArray();
        for (int i = 0; i < state.list("orders").size(); i++) {
            JSONObject order = state.list("orders").getJSONObject(i);
            if (waitingForCt(account, order) && String.valueOf(rgCode).equals(order.getString("rg_code"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static JSONObject ctSettings(State state) {
        JSONObject settings = state.object("ct_settings");
        JSONObject result = new JSONObject(true);
        result.put("weight_unit", settings.containsKey("weight_unit") ? settings.getString("weight_unit") : "kg");
        result.put("tare", money(number(settings.get("tare"))));
        result.put("price_per_unit", money(number(settings.get("price_per_unit"))));
        return result;
    }

    private static StubServer.Reply waitingForCt(State state, JSONObject params, JSONObject account) {
        JSONArray list = new JSONArray();
        JSONArray orders = waitingOrders(state, account, params.getString("rg_code"));
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("order_id", order.getIntValue("order_id"));
            item.put("order_sn", orderSn(order));
            item.put("is_selected", order.getIntValue("ct_selected"));
            item.put("weight", money(number(order.get("weight"))));
            item.put("ct_desc", order.getString("merchant_name"));
            item.put("currency_name", order.getString("currency_name"));
            item.put("goods_list", order.getJSONArray("goods_list"));
            list.add(item);
        }
        JSONObject settings = ctSettings(state);
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("ct_weight_unit", settings.getString("weight_unit"));
        data.put("ct_tare", settings.getString("tare"));
        return ok("", data);
    }

    /**
     * The waiting orders of the region the user selected last (ct_cart2 stores the choice).
     */
    private static JSONArray selectedForCt(State state, JSONObject account, String rgCode) {
        JSONArray selected = new JSONArray();
        JSONArray orders = waitingOrders(state, account, rgCode);
        for (int i = 0; i < orders.size(); i++) {
            if (orders.getJSONObject(i).getIntValue("ct_selected") == 1) {
                selected.add(orders.getJSONObject(i));
            }
        }
        return selected;
    }

    private static BigDecimal ctWeight(State state, JSONArray orders) {
        BigDecimal weight = number(ctSettings(state).get("tare"));
        for (int i = 0; i < orders.size(); i++) {
            weight = weight.add(number(orders.getJSONObject(i).get("weight")));
        }
        return weight;
    }

    private static int storageOf(JSONArray orders) {
        for (int i = 0; i < orders.size(); i++) {
            JSONArray goods = orders.getJSONObject(i).getJSONArray("goods_list");
            for (int j = 0; goods != null && j < goods.size(); j++) {
                if (goods.getJSONObject(j).getIntValue("global_purchase_storage_id") != 0) {
                    return goods.getJSONObject(j).getIntValue("global_purchase_storage_id");
                }
            }
        }
        return 0;
    }

    /**
     * The shipping method named, or the first from the orders' storage to the address's region.
     */
    private static JSONObject ctTransportation(State state, JSONArray orders, JSONObject address, String ctId) {
        if (ctId != null && !ctId.isEmpty() && !"0".equals(ctId)) {
            return state.find("transportations", "id", ctId);
        }
        return address == null ? null : firstTransportation(state, storageOf(orders), address);
    }

    /**
     * Stores the user's choice of waiting orders and answers the consolidated order's page:
     * its orders, address, shipping method and freight; sign 1 when it can be placed.
     */
    private static StubServer.Reply ctSettle(State state, JSONObject params, JSONObject account) {
        JSONArray sent = params.getJSONArray("order_list");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject order = state.find("orders", "order_id", sent.getJSONObject(i).getString("order_id"));
            if (waitingForCt(account, order)) {
                order.put("ct_selected", sent.getJSONObject(i).getIntValue("is_selected"));
            }
        }
        JSONArray orders = selectedForCt(state, account, params.getString("rg_code"));
        if (orders.isEmpty()) {
            return fail("Please choose orders");
        }
        String addressId = params.getString("address_id");
        JSONObject address = orderAddress(state, account, addressId == null || addressId.isEmpty() || "0".equals(addressId) ? null : addressId);
        JSONObject transportation = ctTransportation(state, orders, address, params.getString("container_transportation_id"));
        BigDecimal weight = ctWeight(state, orders);
        BigDecimal freight = weight.multiply(number(transportation != null && transportation.containsKey("price")
                ? transportation.get("price") : ctSettings(state).get("price_per_unit")));
        String currency = orders.getJSONObject(0).getString("currency_name");
        JSONArray orderList = new JSONArray();
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("ct_desc", order.getString("merchant_name"));
            item.put("weight", money(number(order.get("weight"))));
            JSONArray goods = new JSONArray();
            JSONArray lines = order.getJSONArray("goods_list");
            for (int j = 0; lines != null && j < lines.size(); j++) {
                JSONObject line = (JSONObject) lines.getJSONObject(j).clone();
                line.put("currency_name", order.getString("currency_name"));
                goods.add(line);
            }
            item.put("goods_list", goods);
            orderList.add(item);
        }
        JSONArray priceInfo = new JSONArray();
        JSONObject weightRow = new JSONObject(true);
        weightRow.put("item_name", "Weight");
        weightRow.put("item_value", money(weight) + ctSettings(state).getString("weight_unit"));
        priceInfo.add(weightRow);
        JSONObject freightRow = new JSONObject(true);
        freightRow.put("item_name", "Freight");
        freightRow.put("item_value", money(freight) + (currency == null ? "" : currency));
        priceInfo.add(freightRow);
        JSONArray message = new JSONArray();
        if (address == null) {
            message.add("Please add a delivery address");
        } else if (transportation == null) {
            message.add("No shipping method reaches this address");
        }
        JSONObject container = new JSONObject(true);
        container.put("id", transportation != null ? transportation.getIntValue("id") : 0);
        container.put("global_purchase_storage_id", String.valueOf(storageOf(orders)));
        container.put("shipping_name", transportation != null ? transportation.getString("shipping_name") : "");
        container.put("remark1", transportation != null ? transportation.getString("remark1") : "");
        JSONObject data = new JSONObject(true);
        data.put("actual_amount", money(freight));
        data.put("address", address != null ? addressBean(state, address) : null);
        data.put("sign", message.isEmpty() ? 1 : 0);
        data.put("message", message);
        data.put("order_list", orderList);
        data.put("price_info", priceInfo);
        data.put("container_transportation", container);
        return ok("", data);
    }

    /**
     * Places the consolidated order of the selected waiting orders; it is unpaid, and the reply
     * is its payment page (PayModel).
     */
    private static StubServer.Reply ctSubmit(State state, JSONObject params, JSONObject account) {
        JSONArray orders = selectedForCt(state, account, params.getString("rg_code"));
        if (orders.isEmpty()) {
            return fail("Please choose orders");
        }
        JSONObject address = ownAddress(state, params.getString("address_id"), account);
        if (address == null) {
            return fail("Please choose a delivery address");
        }
        JSONObject transportation = ctTransportation(state, orders, address, params.getString("ct_id"));
        if (transportation == null) {
            return fail("Please choose a shipping method");
        }
        BigDecimal freight = ctWeight(state, orders).multiply(number(transportation.containsKey("price")
                ? transportation.get("price") : ctSettings(state).get("price_per_unit")));
        int id = nextId(state, "orders", "order_id");
        JSONArray ids = new JSONArray();
        JSONArray goods = new JSONArray();
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            order.put("ct_order_id", id);
            ids.add(order.getIntValue("order_id"));
            if (order.getJSONArray("goods_list") != null) {
                goods.addAll(order.getJSONArray("goods_list"));
            }
        }
        JSONObject ct = new JSONObject(true);
        ct.put("order_id", id);
        ct.put("user_id", account.getString("user_id"));
        ct.put("is_ct_order", 1);
        ct.put("order_sn", "CT" + id);
        ct.put("order_ids", ids);
        ct.put("order_status", "CTWAITPAY");
        ct.put("add_time", WalletApi.now());
        ct.put("pay_status", 0);
        ct.put("order_amount", money(freight));
        ct.put("currency_name", orders.getJSONObject(0).getString("currency_name"));
        ct.put("goods_name", "Consolidated shipping " + id);
        ct.put("address_id", address.getIntValue("address_id"));
        ct.put("ct_id", transportation.getIntValue("id"));
        ct.put("goods_list", goods);
        state.list("orders").add(ct);
        JSONObject payParams = new JSONObject();
        payParams.put("order_id", id);
        return payNow(state, payParams, account);
    }

    private static JSONObject ownCtOrder(State state, String id, JSONObject account) {
        JSONObject order = state.find("orders", "order_id", id);
        return owns(account, order) && order.getIntValue("is_ct_order") == 1 ? order : null;
    }

    private static StubServer.Reply ctPaid(State state, JSONObject params, JSONObject account) {
        JSONObject order = ownCtOrder(state, params.getString("order_id"), account);
        if (order == null) {
            return fail("No such order");
        }
        JSONObject data = new JSONObject(true);
        data.put("paid", order.getIntValue("pay_status") == 1 ? 1 : 0);
        return ok("", data);
    }

    private static JSONObject ctItem(State state, JSONObject order) {
        JSONObject plain = orderItem(state, order);
        JSONObject item = new JSONObject(true);
        item.put("ct_order_id", plain.getIntValue("order_id"));
        item.put("ct_order_sn", plain.getString("order_sn"));
        item.put("order_status_code", plain.getString("order_status_code"));
        item.put("order_status_desc", plain.getString("order_status_desc"));
        item.put("receive_btn", "CTWAITRECEIVE".equals(orderStatus(order)) ? 1 : 0);
        item.put("shipping_btn", "CTWAITRECEIVE".equals(orderStatus(order)) ? 1 : 0);
        item.put("currency_name", plain.getString("currency_name"));
        item.put("count_goods_num", plain.getIntValue("count_goods_num"));
        item.put("total_amount", plain.getString("total_amount"));
        item.put("pay_time", plain.getString("pay_time"));
        item.put("pay_name", plain.getString("pay_name"));
        item.put("goods_list", plain.getJSONArray("goods_list"));
        return item;
    }

    private static StubServer.Reply ctOrderList(State state, JSONObject params, JSONObject account) {
        String type = params.getString("type");
        JSONArray list = new JSONArray();
        for (int i = 0; i < state.list("orders").size(); i++) {
            JSONObject order = state.list("orders").getJSONObject(i);
            if (owns(account, order) && order.getIntValue("is_ct_order") == 1
                    && (type == null || type.isEmpty() || type.equals(orderStatus(order)))) {
                list.add(ctItem(state, order));
            }
        }
        int pageSize = Math.max(1, params.getIntValue("page_size"));
        int page = Math.max(1, params.getIntValue("page"));
        int from = Math.min(list.size(), (page - 1) * pageSize);
        int to = Math.min(list.size(), page * pageSize);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(list.subList(from, to)));
        data.put("has_next", to < list.size() ? 1 : 0);
        return ok("", data);
    }

    private static StubServer.Reply ctOrderInfo(State state, JSONObject params, JSONObject account) {
        JSONObject order = ownCtOrder(state, params.getString("ct_order_id"), account);
        if (order == null) {
            return fail("No such order");
        }
        JSONObject info = ctItem(state, order);
        info.put("country_name", "");
        info.put("info", "");
        JSONObject address = state.find("addresses", "address_id", order.getString("address_id"));
        if (address != null) {
            JSONObject item = addressItem(state, address);
            for (String field : new String[]{"consignee", "mobile_rg_code", "mobile", "country_name", "info"}) {
                info.put(field, item.getString(field));
            }
        }
        JSONArray priceInfo = new JSONArray();
        JSONObject freightRow = new JSONObject(true);
        freightRow.put("item_name", "Freight");
        freightRow.put("item_value", info.getString("total_amount") + (info.getString("currency_name") == null ? "" : info.getString("currency_name")));
        priceInfo.add(freightRow);
        info.put("ct_price_info", priceInfo);
        if ("CTWAITRECEIVE".equals(orderStatus(order)) && order.getString("shipping_time") != null) {
            info.put("wait_receive_time", secondsLeft(order.getString("shipping_time"), AUTO_RECEIVE));
        }
        if (order.getIntValue("pay_status") != 1) {
            info.put("dead_line", secondsLeft(order.getString("add_time"), PAY_WINDOW));
        }
        JSONObject data = new JSONObject(true);
        data.put("info", info);
        return ok("", data);
    }

    private static StubServer.Reply ctConfirm(State state, JSONObject params, JSONObject account) {
        return confirmReceipt(ownCtOrder(state, params.getString("ct_order_id"), account), "CTWAITRECEIVE", params, account);
    }

    // ---- store integral ----

    /**
     * The user's integral balance at a store, with the store's name and logo.
     */
    private static StubServer.Reply merchantBalance(State state, JSONObject params, JSONObject account) {
        JSONObject merchant = state.find("merchants", "merchant_id", params.getString("merchant_id"));
        if (merchant == null) {
            return fail("No such store");
        }
        JSONObject balance = ownMerchantBalance(state, account, merchant.getString("merchant_id"));
        JSONObject data = new JSONObject(true);
        data.put("balance", money(number(balance != null ? balance.get("balance") : null)));
        data.put("integral_name", balance != null ? balance.getString("integral_name") : merchant.getString("integral_name"));
        data.put("name", merchant.getString("name"));
        data.put("logo_url", merchant.getString("logo_url"));
        return ok("", data);
    }
}
