/*
 * Carries seven text fields of one merchant, each stored and returned unchanged by its setter and
 * getter, with no checks or defaults, so unset fields are null.
 */
package com.raltedex.pptoken.Model;

/**
 * A merchant found for a recommendation.
 */
public class RecommendBusinessModel {
    /**
     * Kept as a String, while UserModel holds a field of the same name as an int; moving a value
     * between them needs an explicit parse.
     */
    private String emall_id;
    private String business_name;
    private String address;
    private String name;
    private String email;
    /**
     * Kept as text, so leading zeros or a plus sign survive exactly as given.
     */
    private String phone_number;
    private String logo;

    public String getEmall_id() {
        return emall_id;
    }

    public void setEmall_id(String emall_id) {
        this.emall_id = emall_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
