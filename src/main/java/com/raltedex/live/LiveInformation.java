package com.raltedex.live;

/**
 * What the app knows about the live room it is in. A room id of 0 means it is in none.
 */
public class LiveInformation
{
    private static LiveInformation sInstance;

    private int mRoomId;

    private LiveInformation()
    {
    }

    public static synchronized LiveInformation getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new LiveInformation();
        }
        return sInstance;
    }

    public int getRoomId()
    {
        return mRoomId;
    }

    /**
     * Set by the room screen while it is open; 0 when it is left.
     */
    public void setRoomId(int roomId)
    {
        mRoomId = roomId;
    }
}
