/*
 * Holds one UserModel; the getter returns null until set.
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of the user info request.
 */
public class App_userinfoActModel extends BaseActModel {
    private UserModel user;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
