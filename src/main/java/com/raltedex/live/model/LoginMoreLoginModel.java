package com.raltedex.live.model;

/**
 * One account that the entered email and password may log in as.
 */
public class LoginMoreLoginModel {
    /**
     * Account id, sent as the user name when this account is chosen.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
