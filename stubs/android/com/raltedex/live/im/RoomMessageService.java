// Stand-in for the instant-messaging service that carries a live room's group messages (the larger
// live app joins each room's IM group through an outside IM SDK, which is not part of this
// program). While joined it asks the servers' stand-in for the custom messages held for the group
// (app API im/group_messages), at once and then every few seconds, and hands each new one, as the
// JSON text the IM message carries, to the listener on the main thread.
package com.raltedex.live.im;

import com.alibaba.fastjson.JSONObject;

public class RoomMessageService extends MessagePolling
{
    private final OnCustomMessageListener mListener;

    public RoomMessageService(String groupId, OnCustomMessageListener listener)
    {
        super("group_messages", "group_id", groupId);
        mListener = listener;
    }

    @Override
    void onMessage(JSONObject message)
    {
        mListener.onCustomMessage(message.getString("data"));
    }

    public interface OnCustomMessageListener
    {
        void onCustomMessage(String data);
    }
}
