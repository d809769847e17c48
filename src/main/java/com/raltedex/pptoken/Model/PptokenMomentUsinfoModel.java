/*
 * Holds a recommended merchant's data in eleven String fields. Each is read and written through
 * its own getter and setter, with no checks, conversions or derived values.
 */
package com.raltedex.pptoken.Model;

/**
 * A recommended merchant's information.
 */
public class PptokenMomentUsinfoModel {
    /**
     * Every field starts null and stays null until its setter is called, so callers must allow for
     * missing values.
     */
    private String uid;
    private String logo;
    private String business_name;
    private String user_init_pass;
    private String address;
    private String name;
    private String email;
    private String phone_number;
    private String emall_id;
    /**
     * turnover stays text, so any sum or comparison needs parsing by the caller.
     */
    private String turnover;
    /**
     * Stored exactly as given. No date parsing or formatting happens in this class.
     */
    private String create_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getUser_init_pass() {
        return user_init_pass;
    }

    public void setUser_init_pass(String user_init_pass) {
        this.user_init_pass = user_init_pass;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmall_id() {
        return emall_id;
    }

    public void setEmall_id(String emall_id) {
        this.emall_id = emall_id;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Like every setter here, it replaces the stored value outright, null included, and touches no
     * other field.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
