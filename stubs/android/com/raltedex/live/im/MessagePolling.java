// Base of the stand-ins for the instant-messaging service (RoomMessageService, PrivateMessageService;
// the larger live app talks through an outside IM SDK, which is not part of this program). While
// joined it asks the servers' stand-in (app API ctl im, the act given) for the messages after the
// last one handed on, at once, when asked again and then every few seconds, and hands each new one
// on, on the main thread.
package com.raltedex.live.im;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.library.adapter.http.model.SDResponse;

abstract class MessagePolling
{
    private static final long PERIOD = 3000;

    private final String mAct;
    private final String mKey;
    private final String mValue;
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
            params.putAct(mAct);
            params.put(mKey, mValue);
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
                            onMessage(message);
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
     * Polls act for the messages of the conversation that key names by value.
     */
    MessagePolling(String act, String key, String value)
    {
        mAct = act;
        mKey = key;
        mValue = value;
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
     * Asks at once for what is new, when joined.
     */
    void pollNow()
    {
        if (mJoined)
        {
            mHandler.post(mPoll);
        }
    }

    abstract void onMessage(JSONObject message);
}
