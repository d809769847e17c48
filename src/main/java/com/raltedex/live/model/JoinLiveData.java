/*
 * A mutable holder with no checks: roomId starts at 0 and the strings start at null until set.
 */
package com.raltedex.live.model;

/**
 * What is needed to enter a live room.
 */
public class JoinLiveData {
    /**
     * roomId is an int and groupId a String, the same types as LiveRoomModel's room_id and
     * group_id, so values copy across without conversion.
     */
    private int roomId;
    private String groupId;
    /**
     * The same type as LiveRoomModel.user_id, which that class documents as the room's creator.
     */
    private String createrId;
    private String loadingVideoImageUrl;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getLoadingVideoImageUrl() {
        return loadingVideoImageUrl;
    }

    public void setLoadingVideoImageUrl(String loadingVideoImageUrl) {
        this.loadingVideoImageUrl = loadingVideoImageUrl;
    }
}
