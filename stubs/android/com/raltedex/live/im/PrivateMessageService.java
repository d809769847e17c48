// Stand-in for the instant-messaging service that carries the private chat between the logged-in
// user and another (the larger live app talks through an outside IM SDK, which is not part of this
// program). It sends a message to the servers' stand-in (app API im/send_private_message) and,
// while joined, asks it for the messages between the two (im/private_messages), at once, after
// each send and then every few seconds, handing each new one to the listener on the main thread.
package com.raltedex.live.im;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.library.adapter.http.model.SDResponse;

public class PrivateMessageService
{
    private static final long PERIOD = 3000;

    private final String mUserId;
    private final OnMessageListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mJoined;
    /**
     * Id of the last message handed on.
     */
    private long mLastId;

    private final Runnable mPoll = new Runnable()
    {
        @Override
        public void run()
        {
            mHandler.removeCallbacks(mPoll);
            AppRequestParams params = new AppRequestParams();
            params.putCtl("im");
            params.putAct("private_messages");
            params.put("to_user_id", mUserId);
            params.put("after", mLastId);
            AppHttpUtil.getInstance().post(params, new AppRequestCallback<JSONObject>()
            {
                @Override
                protected void onSuccess(SDResponse resp)
                {
                    JSONArray messages = actModel.getJSONArray("messages");
                    for (int i = 0; mJoined && messages != null && i < messages.size(); i++)
                    {
                        JSONObject message = messages.getJSONObject(i);
                        if (message.getLongValue("id") > mLastId)
                        {
                            mLastId = message.getLongValue("id");
                            mListener.onMessage(message.getString("from_user_id"), message.getString("text"));
                        }
                    }
                }

                @Override
                protected void onError(SDResponse resp)
                {
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    if (mJoined)
                    {
                        mHandler.removeCallbacks(mPoll);
                        mHandler.postDelayed(mPoll, PERIOD);
                    }
                }
            });
        }
    };

    /**
     * The chat with the user of this id.
     */
    public PrivateMessageService(String userId, OnMessageListener listener)
    {
        mUserId = userId;
        mListener = listener;
    }

    public void join()
    {
        mJoined = true;
        mHandler.post(mPoll);
    }

    public void quit()
    {
        mJoined = false;
        mHandler.removeCallbacks(mPoll);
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
        AppHttpUtil.getInstance().post(params, new AppRequestCallback<JSONObject>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                if (mJoined)
                {
                    mHandler.post(mPoll);
                }
            }
        });
    }

    public interface OnMessageListener
    {
        void onMessage(String fromUserId, String text);
    }
}
