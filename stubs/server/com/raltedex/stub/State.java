package com.raltedex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data, as the data file gave it and as requests since changed it, plus the
 * app API's login sessions. The server answers a request holding its lock; a test reads through
 * the same lock, so that a list created on a read is not lost to one the server creates.
 */
public class State {
    private final JSONObject data;
    private final Map<String, String> sessions = new HashMap<>();

    State(JSONObject data) {
        this.data = data;
    }

    /**
     * The named list of the data, created empty when the file had none.
     */
    public synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /**
     * The named object of the data, empty when the file had none.
     */
    public synchronized JSONObject object(String name) {
        JSONObject object = data.getJSONObject(name);
        return object != null ? object : new JSONObject();
    }

    /**
     * The first item of the list whose field equals value (compared as text), or null.
     */
    public synchronized JSONObject find(String listName, String field, Object value) {
        for (int i = 0; i < list(listName).size(); i++) {
            JSONObject item = list(listName).getJSONObject(i);
            if (value != null && String.valueOf(value).equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    /**
     * "Sends" a new verification code to username (an email, or a dialing code and mobile) for
     * actType: keeps it in verify_codes, where the app's next step checks it, and prints it, standing
     * in for the mail or text message.
     */
    JSONObject sendCode(String username, String actType) {
        JSONObject code = new JSONObject(true);
        code.put("username", username);
        code.put("act_type", actType);
        code.put("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        code.put("checked", false);
        list("verify_codes").add(code);
        System.out.println("StubServer: sent code " + code.getString("code") + " to " + username);
        return code;
    }

    String newSession(String userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    /**
     * The account logged in with this session token, or null.
     */
    JSONObject sessionAccount(String token) {
        String userId = token != null ? sessions.get(token) : null;
        return userId != null ? find("accounts", "user_id", userId) : null;
    }
}
