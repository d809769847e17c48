/*
 * Carries five text fields of the user, each stored and returned unchanged by its setter and
 * getter, with no checks, so unset fields are null.
 */
package com.raltedex.pptoken.Model;

/**
 * The wallet user's information.
 */
public class UserInfoModel {
    /**
     * The id is text here, as in UserModel, so the two can be compared with equals without
     * conversion.
     */
    private String uid;
    private String user_nickname;
    private String user_type;
    private String referee_name;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getReferee_name() {
        return referee_name;
    }

    public void setReferee_name(String referee_name) {
        this.referee_name = referee_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
