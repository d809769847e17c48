package com.raltedex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The mall API: ?m=..&c=..&a=.. with one form field "data", the request's JSON encrypted with the
 * app's session AES key. That key is RequestManager.aesKey of the app running in this same JVM;
 * the stand-in holds no other key. Replies carry status (1 success, 0 failure explained by msg,
 * -1 not logged in), msg and data. The user is the account whose mall_token the request carries.
 */
class MallApi {

    static StubServer.Reply handle(State state, StubServer.Request request) {
        String route = (request.query.get("m") + "/" + request.query.get("c") + "/" + request.query.get("a")).toLowerCase();
        JSONObject params = JSON.parseObject(decrypt(request.param("data")));
        JSONObject account = state.find("accounts", "mall_token", params.getString("token"));
        switch (route) {
            case "mapi/common/gettraderegionlist":
                return regionList(state);
            case "mapi/index/index":
                return index(state, params);
            case "mapi/goods/get_category_list":
                return MallBrowseApi.categoryList(state, params);
            case "mapi/goods/get_category_goods":
                return MallBrowseApi.categoryGoods(state, params);
            case "mapi/goods/get_goods_list":
                return MallBrowseApi.storeGoods(state, params);
            case "mapi/goods/goodsinfo":
                return MallBrowseApi.goodsInfo(state, params, account);
            case "mapi/goods/get_spec_price":
                return MallBrowseApi.specPrice(state, params);
            case "mapi/goods/share_goods":
                return MallBrowseApi.shareGoods(state, params);
            case "mapi/hotshop/hot_store_list":
                return MallBrowseApi.storeList(state, params, "is_hot");
            case "mapi/epshop/ep_boutiques_list":
                return MallBrowseApi.storeList(state, params, "is_ep");
            case "mapi/podcastshop/search_podcaststore_by_podcast":
                return MallBrowseApi.podcastList(state, params, null);
            case "mapi/epshop/podcaststore_by_ep":
                return MallBrowseApi.podcastList(state, params, "is_ep");
            case "mapi/epshop/ep_index":
                return MallBrowseApi.epGoods(state, params);
            case "mapi/podcastshop/search_goods_by_podcaststore":
                return MallBrowseApi.podcastGoods(state, params);
            case "mapi/podcastshop/is_live":
                return MallBrowseApi.isLive(state, params);
            case "mapi/podcastshop/podcast_goods_list":
                return MallBrowseApi.podcastGoodsList(state, params);
            case "mapi/shop/info":
                return MallBrowseApi.storeInfo(state, params);
            case "mapi/integralshop/coin_list":
                return MallBrowseApi.coinList(state, params);
            case "mapi/integralshop/coin_goods_list":
                return MallBrowseApi.coinGoods(state, params);
            case "mapi/index/search":
                return MallBrowseApi.search(state, params, account);
        }
        if (account == null) {
            return StubServer.Reply.json(reply(-1, "Please log in", null));
        }
        switch (route) {
            case "mapi/cart/index":
                return cartList(state, params, account);
            case "mapi/index/getsearchrecord":
                return MallBrowseApi.searchRecords(state, account);
            case "mapi/index/clearsearchrecord":
                return MallBrowseApi.clearSearchRecords(state, account);
            case "mapi/exchange/lists": // SGBC to diamonds: WalletApi
            case "mapi/exchange/exchange":
            case "mapi/exchange/exchange_lists":
            case "mapi/exchange/exchange_detail":
                return WalletApi.mallExchange(state, route.substring("mapi/exchange/".length()), params, account);
            default:
                return MallOrderApi.handle(state, route, params, account);
        }
    }

    /**
     * Decrypts what RequestManager.post encrypted with the app's AES key, read from the app's
     * RequestManager class at run time.
     */
    static String decrypt(String data) {
        try {
            Class<?> requestManager = Class.forName("com.raltedex.mall.request.RequestManager", true, MallApi.class.getClassLoader());
            String aesKey = (String) requestManager.getField("aesKey").get(null);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read the request data", e);
        }
    }

    static JSONObject reply(int status, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static StubServer.Reply regionList(State state) {
        JSONObject data = new JSONObject(true);
        data.put("trade_region_list", state.list("regions"));
        return StubServer.Reply.json(reply(1, "", data));
    }

    /**
     * Fields of a stored good that make up the app's MallGoodsListModel.
     */
    private static JSONObject goodsItem(JSONObject goods) {
        JSONObject item = new JSONObject(true);
        for (String field : new String[]{"goods_id", "goods_name", "goods_img", "shop_price", "consumption_integral",
                "coin_name", "global_purchase_storage_id", "recommend", "goods_remark"}) {
            if (goods.containsKey(field)) {
                item.put(field, goods.get(field));
            }
        }
        return item;
    }

    /**
     * The mall's main page for one region: the region's navigation and ads, its hot good, its
     * newest goods (new_goods_size of them) and one page of its recommended goods (10 a page).
     */
    private static StubServer.Reply index(State state, JSONObject params) {
        String rgCode = params.getString("rg_code");
        JSONObject region = state.find("regions", "rg_code", rgCode);
        if (region == null) {
            return StubServer.Reply.json(reply(0, "No such region", null));
        }
        int newSize = params.getIntValue("new_goods_size");
        int page = Math.max(1, params.getIntValue("recommend_page_num"));
        int pageSize = 10;
        JSONObject hot = null;
        JSONArray newGoods = new JSONArray();
        JSONArray recommended = new JSONArray();
        for (int i = 0; i < state.list("goods").size(); i++) {
            JSONObject goods = state.list("goods").getJSONObject(i);
            if (!rgCode.equals(goods.getString("rg_code"))) {
                continue;
            }
            if (hot == null && goods.getIntValue("is_hot") == 1) {
                hot = goodsItem(goods);
            }
            if (goods.getIntValue("is_new") == 1 && newGoods.size() < newSize) {
                newGoods.add(goodsItem(goods));
            }
            if (goods.getIntValue("is_recommend") == 1) {
                recommended.add(goodsItem(goods));
            }
        }
        int from = Math.min(recommended.size(), (page - 1) * pageSize);
        int to = Math.min(recommended.size(), page * pageSize);
        JSONObject data = new JSONObject(true);
        data.put("hot_goods", hot);
        data.put("nav_bg_img", region.getString("nav_bg_img"));
        data.put("nav_btns", state.list("nav_btns"));
        data.put("ad_list", state.list("ads"));
        data.put("new_goods_list", newGoods);
        data.put("recommend_goods_list", new JSONArray(recommended.subList(from, to)));
        data.put("currency_name", region.getString("currency_name"));
        data.put("recommend_page_num", page);
        data.put("recommend_page_size", pageSize);
        data.put("recommend_has_next_page", to < recommended.size() ? 1 : 0);
        return StubServer.Reply.json(reply(1, "", data));
    }

    /**
     * The user's cart entries of one type (1 podcast goods, 2 the others), each with its good's
     * name, price (its spec's, when it has one) and picture.
     */
    private static StubServer.Reply cartList(State state, JSONObject params, JSONObject account) {
        JSONArray items = new JSONArray();
        for (int i = 0; i < state.list("cart").size(); i++) {
            JSONObject entry = state.list("cart").getJSONObject(i);
            if (!account.getString("user_id").equals(entry.getString("user_id"))
                    || !params.getString("type").equals(entry.getString("type"))) {
                continue;
            }
            JSONObject item = (JSONObject) entry.clone();
            JSONObject goods = state.find("goods", "goods_id", entry.getString("goods_id"));
            if (goods != null) {
                item.put("goods_name", goods.getString("goods_name"));
                item.put("goods_price", goods.getString("shop_price"));
                MallOrderApi.withSpecPrice(item, goods, entry.getString("item_id"));
                JSONObject picture = new JSONObject();
                picture.put("goods_img", goods.getString("goods_img"));
                item.put("goods", picture);
            }
            items.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("cart_list", items);
        return StubServer.Reply.json(reply(1, "", data));
    }
}
