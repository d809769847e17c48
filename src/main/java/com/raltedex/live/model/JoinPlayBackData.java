package com.raltedex.live.model;

/**
 * What is needed to open the playback of a room.
 */
public class JoinPlayBackData {
    private int roomId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
