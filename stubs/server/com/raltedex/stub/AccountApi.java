package com.raltedex.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The account screens' routes of the app API (sign-up by phone, password changes, email and mobile binding).
 */
class AccountApi {
    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        return null;
    }
}
