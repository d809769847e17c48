/*
 * Holds a recommended user's data in nine String fields. Each is read and written through its own
 * getter and setter, with no checks, conversions or derived values.
 */
package com.raltedex.pptoken.Model;

/**
 * A recommended user's information.
 */
public class PptokenUserinfoModel {
    /**
     * Every field starts null and stays null until its setter is called, so callers must allow for
     * missing values.
     */
    private String avatar;
    private String user_nickname;
    private String user_init_pass;
    private String user_type;
    private String user_email;
    private String mobile;
    private String note;
    /**
     * integral_amount stays text, so arithmetic on it needs parsing by the caller.
     */
    private String integral_amount;
    private String create_time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_init_pass() {
        return user_init_pass;
    }

    public void setUser_init_pass(String user_init_pass) {
        this.user_init_pass = user_init_pass;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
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

    public String getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(String integral_amount) {
        this.integral_amount = integral_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Replaces the stored value outright, null included. No date parsing happens here.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
