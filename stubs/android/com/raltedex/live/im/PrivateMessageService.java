// Stand-in for the instant-messaging service that carries the private chat between the logged-in
// user and another (the larger live app talks through an outside IM SDK, which is not part of this
// program). It sends a message to the servers' stand-in (app API im/send_private_message), showing
// the server's error when it refuses one, and while joined asks it for the messages between the two
// (im/private_messages), at once, after each send and then every few seconds, handing each new one
// to the listener on the main thread.
package com.raltedex.live.im;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;

public class PrivateMessageService extends MessagePolling
{
    private final String mUserId;
    private final OnMessageListener mListener;

    /**
     * The chat with the user of this id.
     */
    public PrivateMessageService(String userId, OnMessageListener listener)
    {
        super("private_messages", "to_user_id", userId);
        mUserId = userId;
        mListener = listener;
    }

    @Override
    void onMessage(JSONObject message)
    {
        mListener.onMessage(message.getString("from_user_id"), message.getString("text"));
    }

    /**
     * Sends the text to the other user; it comes back with the next poll, which starts when the
     * send is done.
     */
    public void send(String text)
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("im");
        params.putAct("send_private_message");
        params.put("to_user_id", mUserId);
        params.put("text", text);
        AppHttpUtil.getInstance().post(params, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (!actModel.isOk())
                {
                    SDToast.showToast(actModel.getError());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                pollNow();
            }
        });
    }

    public interface OnMessageListener
    {
        void onMessage(String fromUserId, String text);
    }
}
