package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The mall API's browsing routes, which MallApi hands here: categories, stores, podcasters' stores,
 * the EP area, the integral shop, search and its history, goods detail, spec prices and shared
 * goods. The data file's lists it reads (beside regions and goods, see StubServer):
 * <pre>
 * categories      [{id, rg_code, mobile_name, image}]
 * merchants       [{merchant_id, rg_code, name, logo_url, brief_intro, shop_h5_url, business_license_url,
 *                   business_category, phone, address, open_time, integral_name, is_hot, is_ep, pluslive_id,
 *                   international_code}]
 * podcasts        [{podcast_id, rg_code, nickname, head_pic, shop_h5_url, is_ep}]   (live: a room of theirs)
 * search_records  [{user_id, search}]                      (written by search, oldest first)
 * </pre>
 * Goods may also carry cat_id, merchant_id, podcast_id, is_ep, sales_sum, store_count, market_price,
 * goods_content, feedback_integral, images [url], spec_cat_list (as the goods detail shows it:
 * [{spec_cat_name, spec_value_list [{item_id, name, src, store_count}]}]) and spec_prices
 * [{item_id, items [value item_id, one per spec category], price, store_count}].
 */
class MallBrowseApi {

    // ---- shared ----

    private static StubServer.Reply ok(Object data) {
        return StubServer.Reply.json(MallApi.reply(1, "", data));
    }

    private static StubServer.Reply fail(String msg) {
        return StubServer.Reply.json(MallApi.reply(0, msg, null));
    }

    private static JSONObject data(String name, Object value) {
        JSONObject data = new JSONObject(true);
        data.put(name, value);
        return data;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static String currency(State state, JSONObject goods) {
        if (goods.getString("currency_name") != null) {
            return goods.getString("currency_name");
        }
        JSONObject region = state.find("regions", "rg_code", goods.getString("rg_code"));
        return region != null ? region.getString("currency_name") : "";
    }

    private static String text(JSONObject item, String field, String fallback) {
        String value = item.getString(field);
        return value != null ? value : fallback;
    }

    /**
     * The goods of the list whose field equals value, of the request's region when it names one.
     */
    private static List<JSONObject> goodsWhere(State state, JSONObject params, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < state.list("goods").size(); i++) {
            JSONObject goods = state.list("goods").getJSONObject(i);
            if (params.containsKey("rg_code") && !same(params.get("rg_code"), goods.get("rg_code"))) {
                continue;
            }
            if (field == null || same(value, goods.get(field))) {
                found.add(goods);
            }
        }
        return found;
    }

    /**
     * Sorts goods as the lists' goods_sort asks: 0 as stored, 1 best selling first, 2 newest
     * (highest id) first, 3 cheapest first, 4 dearest first.
     */
    private static void sort(List<JSONObject> goods, int goodsSort) {
        Comparator<JSONObject> order = null;
        switch (goodsSort) {
            case 1:
                order = new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Integer.compare(b.getIntValue("sales_sum"), a.getIntValue("sales_sum"));
                    }
                };
                break;
            case 2:
                order = new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(b.getLongValue("goods_id"), a.getLongValue("goods_id"));
                    }
                };
                break;
            case 3:
            case 4:
                final int sign = goodsSort == 3 ? 1 : -1;
                order = new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return sign * price(a).compareTo(price(b));
                    }
                };
                break;
        }
        if (order != null) {
            Collections.sort(goods, order);
        }
    }

    private static BigDecimal price(JSONObject goods) {
        String price = goods.getString("shop_price");
        return price == null || price.isEmpty() ? BigDecimal.ZERO : new BigDecimal(price);
    }

    /**
     * One page (numbered from 1) of the list.
     */
    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            return list;
        }
        int from = Math.min(list.size(), (Math.max(1, pageNum) - 1) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        return new ArrayList<>(list.subList(from, to));
    }

    private static boolean hasNext(List<?> list, int pageNum, int pageSize) {
        return pageSize > 0 && Math.max(1, pageNum) * pageSize < list.size();
    }

    /**
     * A good as the lists show it (their GoodsListBean / GoodsBean).
     */
    private static JSONObject listItem(State state, JSONObject goods) {
        JSONObject item = new JSONObject(true);
        item.put("goods_id", goods.getIntValue("goods_id"));
        item.put("goods_name", goods.getString("goods_name"));
        item.put("original_img", text(goods, "goods_img", ""));
        item.put("goods_img", text(goods, "goods_img", ""));
        item.put("shop_price", text(goods, "shop_price", "0"));
        item.put("currency_name", currency(state, goods));
        item.put("consumption_integral", text(goods, "consumption_integral", "0"));
        item.put("coin_name", text(goods, "coin_name", ""));
        item.put("feedback_integral", text(goods, "feedback_integral", "0"));
        item.put("sales_sum", goods.getIntValue("sales_sum"));
        item.put("global_purchase_storage_id", goods.getIntValue("global_purchase_storage_id"));
        return item;
    }

    private static JSONArray listItems(State state, List<JSONObject> goods) {
        JSONArray items = new JSONArray();
        for (JSONObject one : goods) {
            items.add(listItem(state, one));
        }
        return items;
    }

    /**
     * A good's small picture as the store lists show it under the store.
     */
    private static JSONObject picture(JSONObject goods, String ownerField, Object owner) {
        JSONObject item = new JSONObject(true);
        item.put("goods_id", goods.getIntValue("goods_id"));
        if (ownerField != null) {
            item.put(ownerField, owner);
        }
        item.put("original_img", text(goods, "goods_img", ""));
        item.put("goods_img", text(goods, "goods_img", ""));
        item.put("consumption_integral", text(goods, "consumption_integral", "0"));
        item.put("coin_name", text(goods, "coin_name", ""));
        return item;
    }

    private static int salesSum(List<JSONObject> goods) {
        int sum = 0;
        for (JSONObject one : goods) {
            sum += one.getIntValue("sales_sum");
        }
        return sum;
    }

    private static List<JSONObject> itemsWhere(State state, String list, JSONObject params, String flag) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < state.list(list).size(); i++) {
            JSONObject item = state.list(list).getJSONObject(i);
            if (params.containsKey("rg_code") && item.containsKey("rg_code") && !same(params.get("rg_code"), item.get("rg_code"))) {
                continue;
            }
            if (flag == null || item.getIntValue(flag) == 1) {
                found.add(item);
            }
        }
        return found;
    }

    // ---- categories ----

    /**
     * The region's goods categories.
     */
    static StubServer.Reply categoryList(State state, JSONObject params) {
        JSONArray categories = new JSONArray();
        for (JSONObject category : itemsWhere(state, "categories", params, null)) {
            JSONObject item = new JSONObject(true);
            item.put("id", category.getIntValue("id"));
            item.put("mobile_name", category.getString("mobile_name"));
            item.put("image", text(category, "image", ""));
            categories.add(item);
        }
        return ok(data("category_list", categories));
    }

    /**
     * One page of a category's goods in the region, sorted as goods_sort asks.
     */
    static StubServer.Reply categoryGoods(State state, JSONObject params) {
        List<JSONObject> goods = goodsWhere(state, params, "cat_id", params.get("cat_id"));
        sort(goods, params.getIntValue("goods_sort"));
        return ok(data("goods", listItems(state, page(goods, params.getIntValue("page_num"), params.getIntValue("page_size")))));
    }

    // ---- stores ----

    /**
     * The region's stores flagged hot or EP (flag), each with its goods count and first three
     * goods' pictures.
     */
    static StubServer.Reply storeList(State state, JSONObject params, String flag) {
        List<JSONObject> stores = itemsWhere(state, "merchants", params, flag);
        JSONArray items = new JSONArray();
        for (JSONObject store : page(stores, params.getIntValue("page_num"), params.getIntValue("page_size"))) {
            List<JSONObject> goods = goodsWhere(state, new JSONObject(), "merchant_id", store.get("merchant_id"));
            JSONObject item = new JSONObject(true);
            item.put("id", store.getIntValue("merchant_id"));
            item.put("name", store.getString("name"));
            item.put("logo_url", text(store, "logo_url", ""));
            item.put("goods_num", goods.size());
            JSONArray pictures = new JSONArray();
            for (JSONObject one : page(goods, 1, 3)) {
                pictures.add(picture(one, null, null));
            }
            item.put("goods_list", pictures);
            items.add(item);
        }
        return ok(data("store_info", items));
    }

    /**
     * The goods whose name holds the search text (all when there is none).
     */
    private static List<JSONObject> named(List<JSONObject> goods, String search) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject one : goods) {
            if (matches(one.getString("goods_name"), search)) {
                found.add(one);
            }
        }
        return found;
    }

    /**
     * One page of a store's goods (those whose name holds search, when given) with the store's
     * head (StoreDetailModel); on_sale_num counts the whole store.
     */
    static StubServer.Reply storeGoods(State state, JSONObject params) {
        JSONObject store = state.find("merchants", "merchant_id", params.getString("store_id"));
        if (store == null) {
            return fail("No such store");
        }
        List<JSONObject> goods = goodsWhere(state, new JSONObject(), "merchant_id", store.get("merchant_id"));
        JSONObject head = new JSONObject(true);
        head.put("name", store.getString("name"));
        head.put("logo_url", text(store, "logo_url", ""));
        head.put("shop_h5_url", text(store, "shop_h5_url", ""));
        head.put("integral_name", text(store, "integral_name", ""));
        head.put("on_sale_num", goods.size());
        head.put("sales_sum", salesSum(goods));
        goods = named(goods, params.getString("search"));
        sort(goods, params.getIntValue("goods_sort"));
        JSONObject data = data("store", Collections.singletonList(head));
        data.put("goods_list", listItems(state, page(goods, params.getIntValue("page_num"), params.getIntValue("page_size"))));
        return ok(data);
    }

    /**
     * A store's particulars (App_StoreInfoModel).
     */
    static StubServer.Reply storeInfo(State state, JSONObject params) {
        JSONObject store = state.find("merchants", "merchant_id", params.getString("merchant_id"));
        if (store == null) {
            return fail("No such store");
        }
        JSONObject info = new JSONObject(true);
        for (String field : new String[]{"name", "logo_url", "brief_intro", "shop_h5_url", "business_license_url",
                "business_category", "phone", "address", "open_time"}) {
            info.put(field, text(store, field, ""));
        }
        return ok(info);
    }

    // ---- podcasters' stores ----

    /**
     * The region's podcasters' stores (all, or those flagged by flag) whose nickname holds the
     * search text, each with its sales and first four goods' pictures.
     */
    static StubServer.Reply podcastList(State state, JSONObject params, String flag) {
        String search = params.getString("search");
        List<JSONObject> podcasts = new ArrayList<>();
        for (JSONObject podcast : itemsWhere(state, "podcasts", params, flag)) {
            if (search == null || search.isEmpty() || text(podcast, "nickname", "").toLowerCase().contains(search.toLowerCase())) {
                podcasts.add(podcast);
            }
        }
        JSONArray items = new JSONArray();
        for (JSONObject podcast : page(podcasts, params.getIntValue("page_num"), params.getIntValue("page_size"))) {
            int id = podcast.getIntValue("podcast_id");
            List<JSONObject> goods = goodsWhere(state, new JSONObject(), "podcast_id", id);
            JSONObject item = new JSONObject(true);
            item.put("pluslive_id", id);
            item.put("nickname", podcast.getString("nickname"));
            item.put("head_pic", text(podcast, "head_pic", ""));
            item.put("sum_sales", salesSum(goods));
            JSONArray pictures = new JSONArray();
            for (JSONObject one : page(goods, 1, 4)) {
                pictures.add(picture(one, "pluslive_id", id));
            }
            item.put("goods_img", pictures);
            items.add(item);
        }
        return ok(data("podcast_list", items));
    }

    /**
     * One page of a podcaster's goods (those whose name holds goods_search, when given) with the
     * podcaster's head (StoreDetailModel).
     */
    static StubServer.Reply podcastGoods(State state, JSONObject params) {
        JSONObject podcast = state.find("podcasts", "podcast_id", params.getString("podcast_id"));
        if (podcast == null) {
            return fail("No such store");
        }
        List<JSONObject> goods = goodsWhere(state, new JSONObject(), "podcast_id", podcast.get("podcast_id"));
        JSONObject head = new JSONObject(true);
        head.put("nickname", podcast.getString("nickname"));
        head.put("head_pic", text(podcast, "head_pic", ""));
        head.put("shop_h5_url", text(podcast, "shop_h5_url", ""));
        head.put("on_sale_num", goods.size());
        head.put("sum_sales", salesSum(goods));
        goods = named(goods, params.getString("goods_search"));
        sort(goods, params.getIntValue("goods_sort"));
        JSONObject data = data("podcast", Collections.singletonList(head));
        data.put("goods_list", listItems(state, page(goods, params.getIntValue("page_num"), params.getIntValue("page_size"))));
        return ok(data);
    }

    /**
     * Whether the podcaster is live now: their room (rooms, by user_id), if any, with its ids and
     * the creator in live_info.
     */
    static StubServer.Reply isLive(State state, JSONObject params) {
        JSONObject podcast = state.find("podcasts", "podcast_id", params.getString("podcast_id"));
        if (podcast == null) {
            return fail("No such store");
        }
        JSONObject room = state.find("rooms", "user_id", podcast.getString("podcast_id"));
        JSONObject data = data("live_in", room != null ? 1 : 0);
        if (room != null) {
            JSONObject info = new JSONObject(true);
            info.put("user_id", room.getString("user_id"));
            info.put("room_id", room.getIntValue("room_id"));
            info.put("group_id", room.getString("group_id"));
            data.put("live_info", info);
            data.put("room_id", room.getIntValue("room_id"));
            data.put("group_id", room.getString("group_id"));
            data.put("sdk_type", room.getIntValue("sdk_type"));
            data.put("create_type", room.getIntValue("create_type"));
            data.put("loading_video_image_url", text(room, "live_image", ""));
        }
        return ok(data);
    }

    /**
     * The goods a podcaster sells (podcast_id; is_virtual as asked, 0 when a good has none) as the
     * live room's goods list shows them, with their store's name and region.
     */
    static StubServer.Reply podcastGoodsList(State state, JSONObject params) {
        JSONArray items = new JSONArray();
        for (JSONObject goods : goodsWhere(state, new JSONObject(), "podcast_id", params.get("podcast_id"))) {
            if (goods.getIntValue("is_virtual") != params.getIntValue("is_virtual")) {
                continue;
            }
            items.add(roomItem(state, goods));
        }
        return ok(data("list", items));
    }

    /**
     * A good as the live room shows it (App_goods_itemModel), with its store's name and region.
     */
    static JSONObject roomItem(State state, JSONObject goods) {
        JSONObject store = state.find("merchants", "merchant_id", goods.getString("merchant_id"));
        JSONObject region = state.find("regions", "rg_code", goods.getString("rg_code"));
        JSONObject item = listItem(state, goods);
        item.put("merchant_name", store != null ? store.getString("name") : text(goods, "merchant_name", ""));
        item.put("rg_name", region != null ? region.getString("name") : "");
        item.put("cnName", item.getString("rg_name"));
        return item;
    }

    // ---- EP area ----

    /**
     * One page of the region's EP goods.
     */
    static StubServer.Reply epGoods(State state, JSONObject params) {
        List<JSONObject> goods = goodsWhere(state, params, "is_ep", 1);
        return ok(data("goods_list", listItems(state, page(goods, params.getIntValue("page_num"), params.getIntValue("page_size")))));
    }

    // ---- integral shop ----

    private static boolean takesIntegral(JSONObject goods) {
        String integral = goods.getString("consumption_integral");
        return integral != null && !integral.isEmpty() && new BigDecimal(integral).signum() > 0;
    }

    /**
     * The coins the region's goods can be bought with, in the order the goods name them.
     */
    static StubServer.Reply coinList(State state, JSONObject params) {
        Set<String> seen = new HashSet<>();
        JSONArray coins = new JSONArray();
        for (JSONObject goods : goodsWhere(state, params, null, null)) {
            String coin = goods.getString("coin_name");
            if (coin != null && takesIntegral(goods) && seen.add(coin)) {
                coins.add(data("coin_name", coin));
            }
        }
        return ok(coins);
    }

    /**
     * One page (10) of the region's goods bought with the coin.
     */
    static StubServer.Reply coinGoods(State state, JSONObject params) {
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject one : goodsWhere(state, params, "coin_name", params.getString("coin_name"))) {
            if (takesIntegral(one)) {
                goods.add(one);
            }
        }
        int pageSize = 10;
        JSONObject data = data("goods_list", listItems(state, page(goods, params.getIntValue("page"), pageSize)));
        data.put("has_next", hasNext(goods, params.getIntValue("page"), pageSize));
        return ok(data);
    }

    // ---- search ----

    private static boolean matches(String name, String key) {
        return key == null || key.isEmpty() || (name != null && name.toLowerCase().contains(key.toLowerCase()));
    }

    /**
     * Searches the region: type 1 goods by name (sorted as sort asks), 2 stores by name, 3
     * podcasters by nickname. A logged-in user's search text joins their search history.
     */
    static StubServer.Reply search(State state, JSONObject params, JSONObject account) {
        String key = params.getString("search");
        int pageNum = params.getIntValue("page_num");
        int pageSize = params.getIntValue("page_size");
        if (account != null && key != null && !key.isEmpty()) {
            record(state, account, key);
        }
        JSONObject data = new JSONObject(true);
        JSONObject region = state.find("regions", "rg_code", params.getString("rg_code"));
        data.put("currency_name", region != null ? region.getString("currency_name") : "");
        List<?> found;
        switch (params.getIntValue("type")) {
            case 1: {
                List<JSONObject> goods = new ArrayList<>();
                for (JSONObject one : goodsWhere(state, params, null, null)) {
                    if (matches(one.getString("goods_name"), key)) {
                        goods.add(one);
                    }
                }
                sort(goods, params.getIntValue("sort"));
                found = goods;
                data.put("goods_list", listItems(state, page(goods, pageNum, pageSize)));
                break;
            }
            case 2: {
                List<JSONObject> stores = new ArrayList<>();
                for (JSONObject store : itemsWhere(state, "merchants", params, null)) {
                    if (matches(store.getString("name"), key)) {
                        stores.add(store);
                    }
                }
                found = stores;
                JSONArray items = new JSONArray();
                for (JSONObject store : page(stores, pageNum, pageSize)) {
                    List<JSONObject> goods = goodsWhere(state, new JSONObject(), "merchant_id", store.get("merchant_id"));
                    JSONObject item = new JSONObject(true);
                    item.put("merchant_id", store.getIntValue("merchant_id"));
                    item.put("name", store.getString("name"));
                    item.put("logo_url", text(store, "logo_url", ""));
                    item.put("sales_sum", salesSum(goods));
                    item.put("goods_list", listItems(state, page(goods, 1, 3)));
                    items.add(item);
                }
                data.put("merchant_list", items);
                break;
            }
            case 3: {
                List<JSONObject> podcasts = new ArrayList<>();
                for (JSONObject podcast : itemsWhere(state, "podcasts", params, null)) {
                    if (matches(podcast.getString("nickname"), key)) {
                        podcasts.add(podcast);
                    }
                }
                found = podcasts;
                JSONArray items = new JSONArray();
                for (JSONObject podcast : page(podcasts, pageNum, pageSize)) {
                    int id = podcast.getIntValue("podcast_id");
                    List<JSONObject> goods = goodsWhere(state, new JSONObject(), "podcast_id", id);
                    JSONObject item = new JSONObject(true);
                    item.put("podcast_id", id);
                    item.put("nick_name", podcast.getString("nickname"));
                    item.put("head_image", text(podcast, "head_pic", ""));
                    item.put("sales_sum", salesSum(goods));
                    JSONArray pictures = new JSONArray();
                    for (JSONObject one : page(goods, 1, 4)) {
                        pictures.add(picture(one, "podcast_id", id));
                    }
                    item.put("goods_list", pictures);
                    items.add(item);
                }
                data.put("podcast_list", items);
                break;
            }
            default:
                return fail("No such search type");
        }
        data.put("has_next_page", hasNext(found, pageNum, pageSize) ? 1 : 0);
        return ok(data);
    }

    private static void record(State state, JSONObject account, String key) {
        JSONArray records = state.list("search_records");
        for (Iterator<Object> it = records.iterator(); it.hasNext(); ) {
            JSONObject record = (JSONObject) it.next();
            if (same(account.get("user_id"), record.get("user_id")) && key.equals(record.getString("search"))) {
                it.remove();
            }
        }
        JSONObject record = new JSONObject(true);
        record.put("user_id", account.getString("user_id"));
        record.put("search", key);
        records.add(record);
    }

    /**
     * The user's search history, newest first.
     */
    static StubServer.Reply searchRecords(State state, JSONObject account) {
        JSONArray list = new JSONArray();
        JSONArray records = state.list("search_records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            if (same(account.get("user_id"), record.get("user_id"))) {
                list.add(data("search", record.getString("search")));
            }
        }
        return ok(data("searchList", list));
    }

    static StubServer.Reply clearSearchRecords(State state, JSONObject account) {
        for (Iterator<Object> it = state.list("search_records").iterator(); it.hasNext(); ) {
            if (same(account.get("user_id"), ((JSONObject) it.next()).get("user_id"))) {
                it.remove();
            }
        }
        return ok(data("searchList", new JSONArray()));
    }

    // ---- goods detail ----

    /**
     * A good's detail page (MallDetailDataModel): pictures, the good, its store, its specs, and
     * the count of goods in the user's cart.
     */
    static StubServer.Reply goodsInfo(State state, JSONObject params, JSONObject account) {
        JSONObject goods = state.find("goods", "goods_id", params.getString("id"));
        if (goods == null) {
            return fail("No such goods");
        }
        JSONObject data = new JSONObject(true);
        int cartNum = 0;
        if (account != null) {
            for (int i = 0; i < state.list("cart").size(); i++) {
                JSONObject entry = state.list("cart").getJSONObject(i);
                if (same(account.get("user_id"), entry.get("user_id"))) {
                    cartNum += entry.getIntValue("goods_num");
                }
            }
        }
        data.put("cart_goods_num", cartNum);
        data.put("wbc_tips_title", goods.getString("wbc_tips_title"));
        data.put("wbc_tips_text", goods.getString("wbc_tips_text"));
        data.put("goods_info_h5_url", text(goods, "goods_info_h5_url", ""));
        data.put("podcast_goods_id", goods.getIntValue("podcast_goods_id"));
        JSONArray images = new JSONArray();
        JSONArray urls = goods.getJSONArray("images");
        if (urls == null) {
            urls = new JSONArray();
            urls.add(text(goods, "goods_img", ""));
        }
        for (int i = 0; i < urls.size(); i++) {
            images.add(data("image_url", urls.getString(i)));
        }
        data.put("goods_images_list", images);

        JSONObject store = state.find("merchants", "merchant_id", goods.getString("merchant_id"));
        JSONObject region = state.find("regions", "rg_code", goods.getString("rg_code"));
        JSONObject info = new JSONObject(true);
        info.put("goods_id", goods.getIntValue("goods_id"));
        info.put("goods_name", goods.getString("goods_name"));
        info.put("goods_content", text(goods, "goods_content", text(goods, "goods_remark", "")));
        info.put("shop_price", text(goods, "shop_price", "0"));
        info.put("market_price", text(goods, "market_price", text(goods, "shop_price", "0")));
        info.put("feedback_integral", text(goods, "feedback_integral", ""));
        info.put("feedback_integral_name", text(goods, "feedback_integral_name", ""));
        info.put("merchant_integral", text(goods, "merchant_integral", ""));
        info.put("consumption_integral", text(goods, "consumption_integral", "0"));
        info.put("is_virtual", goods.getIntValue("is_virtual"));
        info.put("is_on_sale", goods.containsKey("is_on_sale") ? goods.getIntValue("is_on_sale") : 1);
        info.put("is_free_shipping", goods.getIntValue("is_free_shipping"));
        info.put("freight", text(goods, "freight", "0"));
        info.put("store_count", goods.getIntValue("store_count"));
        info.put("sales_sum", goods.getIntValue("sales_sum"));
        info.put("global_purchase_storage_id", goods.getIntValue("global_purchase_storage_id"));
        info.put("brand_rg_name", region != null ? region.getString("name") : "");
        info.put("brand_rg_logo", region != null ? text(region, "rg_flag_img", "") : "");
        info.put("to_rg_name", region != null ? region.getString("name") : "");
        info.put("storage_name", text(goods, "storage_name", ""));
        data.put("goods", info);

        JSONObject merchant = new JSONObject(true);
        merchant.put("merchant_id", goods.getIntValue("merchant_id"));
        merchant.put("name", store != null ? store.getString("name") : text(goods, "merchant_name", ""));
        merchant.put("logo_url", store != null ? text(store, "logo_url", "") : "");
        merchant.put("pluslive_id", store != null ? store.getIntValue("pluslive_id") : 0);
        merchant.put("rg_name", region != null ? region.getString("name") : "");
        merchant.put("on_sale_num", goodsWhere(state, new JSONObject(), "merchant_id", goods.get("merchant_id")).size());
        merchant.put("phone_number", store != null ? text(store, "phone", "") : "");
        merchant.put("international_code", store != null ? text(store, "international_code", "") : "");
        merchant.put("currency_name", currency(state, goods));
        merchant.put("integral_name", store != null ? text(store, "integral_name", "") : "");
        merchant.put("coin_name", text(goods, "coin_name", ""));
        data.put("merchant", merchant);

        data.put("global_delivery_desc_list", goods.containsKey("global_delivery_desc_list") ? goods.get("global_delivery_desc_list") : new JSONArray());
        data.put("service_desc_list", goods.containsKey("service_desc_list") ? goods.get("service_desc_list") : new JSONArray());
        data.put("spec_cat_list", goods.containsKey("spec_cat_list") ? goods.get("spec_cat_list") : new JSONArray());
        return ok(data);
    }

    /**
     * The goods a share password names and the user who shared it (MallShareGoodsModel).
     */
    static StubServer.Reply shareGoods(State state, JSONObject params) {
        JSONObject goods = state.find("goods", "goods_id", params.getString("goods_id"));
        if (goods == null) {
            return fail("No such goods");
        }
        JSONObject shared = new JSONObject(true);
        shared.put("goods_name", goods.getString("goods_name"));
        shared.put("original_img", text(goods, "goods_img", ""));
        shared.put("shop_price", text(goods, "shop_price", "0"));
        shared.put("currency_name", currency(state, goods));
        JSONObject data = data("goods", shared);
        JSONObject account = state.find("accounts", "user_id", params.getString("share_user_id"));
        if (account != null) {
            JSONObject user = data("nick_name", account.getString("nick_name"));
            user.put("head_image", text(account, "head_image", ""));
            data.put("share_user", user);
        }
        return ok(data);
    }

    /**
     * The price and stock of the spec combination made of one chosen value (item_id) per spec
     * category.
     */
    static StubServer.Reply specPrice(State state, JSONObject params) {
        JSONObject goods = state.find("goods", "goods_id", params.getString("goods_id"));
        if (goods == null) {
            return fail("No such goods");
        }
        Set<String> chosen = new HashSet<>();
        JSONArray cats = params.getJSONArray("spec_cat_list");
        for (int i = 0; cats != null && i < cats.size(); i++) {
            Object item = cats.getJSONObject(i).get("item_id");
            if (item != null) {
                chosen.add(String.valueOf(item));
            }
        }
        JSONArray prices = goods.getJSONArray("spec_prices");
        for (int i = 0; prices != null && i < prices.size(); i++) {
            JSONObject spec = prices.getJSONObject(i);
            Set<String> items = new HashSet<>();
            for (Object item : spec.getJSONArray("items")) {
                items.add(String.valueOf(item));
            }
            if (items.equals(chosen)) {
                JSONObject result = new JSONObject(true);
                result.put("item_id", spec.getIntValue("item_id"));
                result.put("price", text(spec, "price", text(goods, "shop_price", "0")));
                result.put("store_count", spec.getIntValue("store_count"));
                return ok(result);
            }
        }
        return fail("This spec is not sold");
    }
}
