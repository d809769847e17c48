/*
 * Carries four text fields of one user, each stored and returned unchanged through its setter and
 * getter; unset fields stay null.
 */
package com.raltedex.pptoken.Model;

/**
 * A user found for a recommendation.
 */
public class RecommendModel {
    private String user_nickname;
    private String user_email;
    private String mobile;
    /**
     * Free text; nothing here limits its length or content.
     */
    private String note;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
