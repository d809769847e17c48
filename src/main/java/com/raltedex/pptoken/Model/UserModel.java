/*
 * Carries the logged-in user's fields: five strings and two ints, each stored and returned
 * unchanged by its setter and getter. The strings are null until set, while is_open and emall_id
 * start at 0, so a 0 can't be told apart from a value never set.
 */
package com.raltedex.pptoken.Model;

/**
 * The wallet's logged-in user, as UserManage stores it.
 */
public class UserModel {
    private String uid;
    private String name;
    private String email;
    private String token;
    private String head_img;
    /**
     * An int, so it holds whatever number it is given; nothing here limits it to 0 or 1.
     */
    private int is_open;
    private int emall_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getEmall_id() {
        return emall_id;
    }

    public void setEmall_id(int emall_id) {
        this.emall_id = emall_id;
    }
}
