package com.raltedex.stub;

import com.alibaba.fastjson.JSONObject;

/**
 * The merchant and invitation screens' routes of the app API (store points bills, managed goods, invitations).
 */
class MerchantApi {
    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        return null;
    }
}
