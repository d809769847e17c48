/*
 * The reply's fields sit behind plain getters and setters with no checks. The ints stay 0 and the
 * references stay null until set.
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * Reply of the login requests. get_acc_list fills users; login_email fills the rest.
 */
public class App_do_loginActModel extends BaseActModel {
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<LoginMoreLoginModel> users;
    /**
     * Holds the full UserModel of the logged-in account, with the same shape that UserModelDao
     * stores.
     */
    private UserModel user_info;
    /**
     * 1 when the user's profile must be completed first.
     */
    private int is_lack;
    /**
     * Plain int flags: nothing here restricts them to 0 or 1.
     */
    private int first_login;
    private int new_level;

    public List<LoginMoreLoginModel> getUsers() {
        return users;
    }

    public void setUsers(List<LoginMoreLoginModel> users) {
        this.users = users;
    }

    public UserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserModel user_info) {
        this.user_info = user_info;
    }

    public int getIs_lack() {
        return is_lack;
    }

    public void setIs_lack(int is_lack) {
        this.is_lack = is_lack;
    }

    public int getFirst_login() {
        return first_login;
    }

    public void setFirst_login(int first_login) {
        this.first_login = first_login;
    }

    public int getNew_level() {
        return new_level;
    }

    public void setNew_level(int new_level) {
        this.new_level = new_level;
    }
}
