/*
 * Response holding one int, is_invited, through a getter and setter; it reads 0 until set.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 *      "is_invited": 1,
 */

public class App_InvitedNumModel extends BaseActModel {

    private int is_invited;

    public int getIs_invited() {
        return is_invited;
    }

    public void setIs_invited(int is_invited) {
        this.is_invited = is_invited;
    }
}
