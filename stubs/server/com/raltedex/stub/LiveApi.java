package com.raltedex.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The live room's routes of the app API (the room a viewer joins, its goods and the watch time).
 */
class LiveApi {
    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        return null;
    }
}
