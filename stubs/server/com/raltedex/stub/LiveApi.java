package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The live room's routes of the app API (the room a viewer joins, its goods and the watch time),
 * and the route that the IM service's stand-in (RoomMessageService) polls for a room's group
 * messages.
 */
class LiveApi {
    private static final int MSG_GOOD_PUSH = 131;

    /**
     * The reply to route (ctl/act), or null when the route is not one of these. account is the
     * session's account, null when logged out.
     */
    static StubServer.Reply handle(State state, StubServer.Request request, String route, JSONObject account) {
        switch (route) {
            case "im/group_messages":
                return groupMessages(state, request);
            case "video/get_video":
            case "online/user_online_new":
                break;
            default:
                return null;
        }
        if (account == null) {
            return StubServer.Reply.json(AppApi.reply(-1, "Please log in"));
        }
        return route.equals("video/get_video") ? video(state, request, account) : watchTime(state, request, account);
    }

    /**
     * The custom messages held for the group (room_messages) after the id asked, oldest first, each
     * as the JSON text the IM message carries; a goods push carries the good as the room shows it,
     * and one of a good the servers do not hold is not handed on.
     */
    private static StubServer.Reply groupMessages(State state, StubServer.Request request) {
        long after = request.param("after") == null ? 0 : Long.parseLong(request.param("after"));
        JSONArray messages = new JSONArray();
        for (int i = 0; i < state.list("room_messages").size(); i++) {
            JSONObject held = state.list("room_messages").getJSONObject(i);
            if (!String.valueOf(held.get("group_id")).equals(request.param("group_id")) || held.getLongValue("id") <= after) {
                continue;
            }
            JSONObject data = new JSONObject(true);
            data.put("type", held.getIntValue("type"));
            if (held.getIntValue("type") == MSG_GOOD_PUSH) {
                JSONObject goods = state.find("goods", "goods_id", held.getString("goods_id"));
                if (goods == null) {
                    continue;
                }
                data.put("goods", MallBrowseApi.roomItem(state, goods));
            }
            JSONObject message = new JSONObject(true);
            message.put("id", held.getLongValue("id"));
            message.put("data", data.toJSONString());
            messages.add(message);
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("messages", messages);
        return StubServer.Reply.json(reply);
    }

    /**
     * The room (rooms, by room_id) as a viewer enters it, with the watch reward (dig_mine) and the
     * viewer's watch time so far (the account's online_time, in seconds).
     */
    private static StubServer.Reply video(State state, StubServer.Request request, JSONObject account) {
        JSONObject room = state.find("rooms", "room_id", request.param("room_id"));
        if (room == null) {
            return StubServer.Reply.json(AppApi.reply(0, "The live has ended"));
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.putAll(room);
        reply.putAll(state.object("dig_mine"));
        reply.put("online_time", account.getIntValue("online_time"));
        return StubServer.Reply.json(reply);
    }

    /**
     * Adds the seconds watched (online_time) to the account's watch time and answers the total.
     */
    private static StubServer.Reply watchTime(State state, StubServer.Request request, JSONObject account) {
        String seconds = request.param("online_time");
        if (seconds != null && !seconds.isEmpty()) {
            account.put("online_time", account.getIntValue("online_time") + new BigDecimal(seconds).intValue());
        }
        JSONObject reply = AppApi.reply(1, "");
        reply.put("online_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        reply.put("time", String.valueOf(account.getIntValue("online_time")));
        reply.put("about_pp", state.object("dig_mine").getString("about_pp"));
        return StubServer.Reply.json(reply);
    }
}
