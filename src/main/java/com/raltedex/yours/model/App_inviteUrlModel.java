/*
 * Holds an invite code and the related invite links as Strings over BaseActModel, each behind a
 * getter and setter that store and return the value unchanged.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_inviteUrlModel extends BaseActModel {

    /**
     * invite_local_short_url :
     * invite_source_url :
     * invite_short_url :
     * invite_code : 000001
     */

    private String invite_local_short_url;
    /**
     * The sample above leaves the link fields empty while invite_code has a value, so readers of
     * these links should expect empty text as well as null.
     */
    private String invite_source_url;
    private String invite_short_url;
    /**
     * invite_code is a String, so leading zeros such as those in the sample's 000001 survive;
     * converting it to a number would drop them.
     */
    private String invite_code;
    private String location;

    public String getInvite_local_short_url() {
        return invite_local_short_url;
    }

    public void setInvite_local_short_url(String invite_local_short_url) {
        this.invite_local_short_url = invite_local_short_url;
    }

    public String getInvite_source_url() {
        return invite_source_url;
    }

    public void setInvite_source_url(String invite_source_url) {
        this.invite_source_url = invite_source_url;
    }

    public String getInvite_short_url() {
        return invite_short_url;
    }

    public void setInvite_short_url(String invite_short_url) {
        this.invite_short_url = invite_short_url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
