package com.raltedex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The token wallet API: POST /wallet/<name> with one form field "data", the request's JSON (uid,
 * coin_name, timestamp, sign). Replies carry sign (1 success, else a failure explained by msg)
 * and data.
 */
class TokenApi {

    static StubServer.Reply handle(State state, StubServer.Request request, String name) {
        JSONObject params = JSON.parseObject(request.param("data"));
        switch (name) {
            case "newuserInfo":
                return userInfo(state, params);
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

    /**
     * The wallet user uid of the named coin's wallet.
     */
    private static StubServer.Reply userInfo(State state, JSONObject params) {
        JSONObject user = null;
        for (int i = 0; i < state.list("wallet_users").size(); i++) {
            JSONObject candidate = state.list("wallet_users").getJSONObject(i);
            if (candidate.getString("uid").equals(params.getString("uid"))
                    && candidate.getString("coin_name").equals(params.getString("coin_name"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return StubServer.Reply.json(reply(0, "No such wallet user", null));
        }
        JSONObject data = new JSONObject(true);
        for (String field : new String[]{"uid", "user_nickname", "user_type", "referee_name", "avatar"}) {
            data.put(field, user.get(field));
        }
        return StubServer.Reply.json(reply(1, "", data));
    }
}
