/*
 * The snake_case field names have matching getters and setters. The ints start at 0 and the
 * strings at null until set, and no values are checked.
 */
package com.raltedex.live.model;

/**
 * A live room that can be joined.
 */
public class LiveRoomModel {
    private int room_id;
    /**
     * The room's creator (the podcaster).
     */
    private String user_id;
    private String group_id;
    /**
     * Both are int codes whose meanings are not read anywhere in this class, so 0 is simply the
     * value until set.
     */
    private int sdk_type;
    private int create_type;
    /**
     * Kept as a String, like JoinLiveData.loadingVideoImageUrl, so it can be copied there without
     * conversion.
     */
    private String live_image;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getSdk_type() {
        return sdk_type;
    }

    public void setSdk_type(int sdk_type) {
        this.sdk_type = sdk_type;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public String getLive_image() {
        return live_image;
    }

    public void setLive_image(String live_image) {
        this.live_image = live_image;
    }
}
