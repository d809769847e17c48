package com.raltedex.pptoken.Model;

/**
 * One choice of the category dialogs: a transfer type, or a member type with its price.
 */
public class ChooseCatagary {
    private String id;
    private String name;
    private String user_type;
    private String apply_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getApply_price() {
        return apply_price;
    }

    public void setApply_price(String apply_price) {
        this.apply_price = apply_price;
    }
}
