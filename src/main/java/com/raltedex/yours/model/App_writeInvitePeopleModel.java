/*
 * Adds one String, invite_email, to BaseActModel; it is stored and returned unchanged and is null
 * until set.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_writeInvitePeopleModel extends BaseActModel {

    private String invite_email;

    public String getInvite_email() {
        return invite_email;
    }

    public void setInvite_email(String invite_email) {
        this.invite_email = invite_email;
    }
}
