/*
 * Implements SDSelectManager.Selectable through isSelected and setSelected, so a selection manager
 * can mark one payment way as chosen. The other fields are plain getters and setters.
 */
package com.raltedex.live.model;

import com.raltedex.library.common.SDSelectManager;

/**
 * One payment way offered for a recharge.
 */
public class PayItemModel implements SDSelectManager.Selectable {
    private int id;
    private String name;
    private String logo;
    /**
     * Payment class; "IPay88_MYR" rows show their tips.
     */
    private String class_name;
    private String tips;
    /**
     * Starts false and changes only through setSelected. It is local selection state rather than a
     * value this class reads for itself.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Together with setSelected, this is the Selectable contract that SDSelectManager uses to read
     * and change the mark.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
