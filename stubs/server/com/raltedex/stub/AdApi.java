package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The app API's ad routes (ctl=ad): the ad positions the app asks its ad network for, grouped by
 * format as GooleAdModel reads them. The positions come from the data's "ad_positions" list,
 * each {position_name, is_open, position_code, position_type}, position_type one of banner,
 * interstitial, native, rewarded.
 */
class AdApi {

    private static final String[] TYPES = {"banner", "interstitial", "native", "rewarded"};

    static StubServer.Reply handle(State state, StubServer.Request request) {
        if ("get_all_ad_position".equals(request.param("act"))) {
            return allPositions(state);
        }
        return StubServer.Reply.notFound();
    }

    private static StubServer.Reply allPositions(State state) {
        JSONObject reply = AppApi.reply(1, "");
        reply.put("ctl", "ad");
        reply.put("act", "get_all_ad_position");
        for (String type : TYPES) {
            JSONArray positions = new JSONArray();
            for (int i = 0; i < state.list("ad_positions").size(); i++) {
                JSONObject position = state.list("ad_positions").getJSONObject(i);
                if (type.equals(position.getString("position_type"))) {
                    positions.add(position);
                }
            }
            reply.put(type + "list", positions);
        }
        return StubServer.Reply.json(reply);
    }
}
