package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The private chat's routes of the app API, which the IM service's stand-in (PrivateMessageService)
 * sends to and polls: the messages between the logged-in user and another (private_messages, whose
 * pair of users is from_user_id and to_user_id).
 */
class ChatApi {

    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        switch (route) {
            case "im/private_messages":
            case "im/send_private_message":
                break;
            default:
                return null;
        }
        if (account == null) {
            return StubServer.Reply.json(AppApi.reply(-1, "Please log in"));
        }
        return route.equals("im/private_messages") ? messages(state, request, account) : send(state, request, account);
    }

    /**
     * The messages between the user and to_user_id after the id asked, oldest first.
     */
    private static StubServer.Reply messages(State state, StubServer.Request request, JSONObject account) {
        long after = request.param("after") == null ? 0 : Long.parseLong(request.param("after"));
        String me = account.getString("user_id");
        String other = request.param("to_user_id");
        JSONArray messages = new JSONArray();
        for (int i = 0; i < state.list("private_messages").size(); i++) {
            JSONObject held = state.list("private_messages").getJSONObject(i);
            String from = held.getString("from_user_id");
            String to = held.getString("to_user_id");
            if (held.getLongValue("id") > after && (me.equals(from) && other.equals(to) || other.equals(from) && me.equals(to))) {
                messages.add(held);
            }
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("messages", messages);
        return StubServer.Reply.json(reply);
    }

    /**
     * Keeps the user's message text to to_user_id, a user that the servers know.
     */
    private static StubServer.Reply send(State state, StubServer.Request request, JSONObject account) {
        if (AppApi.profile(state, request.param("to_user_id")) == null) {
            return StubServer.Reply.json(AppApi.reply(0, "No such user"));
        }
        long id = 0;
        for (int i = 0; i < state.list("private_messages").size(); i++) {
            id = Math.max(id, state.list("private_messages").getJSONObject(i).getLongValue("id"));
        }
        JSONObject message = new JSONObject(true);
        message.put("id", id + 1);
        message.put("from_user_id", account.getString("user_id"));
        message.put("to_user_id", request.param("to_user_id"));
        message.put("text", request.param("text"));
        message.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.list("private_messages").add(message);
        return StubServer.Reply.json(AppApi.reply(1, ""));
    }
}
