// Stand-in for the instant-messaging service that carries a live room's group messages (the larger
// live app joins each room's IM group through an outside IM SDK, which is not part of this
// program). While joined it asks the servers' stand-in for the custom messages held for the group
// (app API im/group_messages), at once and then every few seconds, and hands each new one, as the
// JSON text the IM message carries, to the listener on the main thread.
package com.raltedex.live.im;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.library.adapter.http.model.SDResponse;

public class RoomMessageService
{
    private static final long PERIOD = 3000;

    private final String mGroupId;
    private final OnCustomMessageListener mListener;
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
            AppRequestParams params = new AppRequestParams();
            params.putCtl("im");
            params.putAct("group_messages");
            params.put("group_id", mGroupId);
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
                        mLastId = Math.max(mLastId, message.getLongValue("id"));
                        mListener.onCustomMessage(message.getString("data"));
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
                        mHandler.postDelayed(mPoll, PERIOD);
                    }
                }
            });
        }
    };

    public RoomMessageService(String groupId, OnCustomMessageListener listener)
    {
        mGroupId = groupId;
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

    public interface OnCustomMessageListener
    {
        void onCustomMessage(String data);
    }
}
