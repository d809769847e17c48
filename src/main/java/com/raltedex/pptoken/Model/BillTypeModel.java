package com.raltedex.pptoken.Model;

/**
 * One bill type of the bill filter grid.
 */
public class BillTypeModel {
    private String name;
    /**
     * Type code sent with the filter.
     */
    private String type;
    private boolean isselect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
