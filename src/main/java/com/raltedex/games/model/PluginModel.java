/*
 * Data bean for one plugin; the selected flag implements SDSelectManager.Selectable so a selection
 * manager can mark it.
 */
package com.raltedex.games.model;

import com.raltedex.library.common.SDSelectManager;

/**
 * One plugin a live creator can open.
 */
public class PluginModel implements SDSelectManager.Selectable {
    /**
     * 2 for a game.
     */
    private int type;
    private String name;
    /**
     * Address of the plugin's icon.
     */
    private String image;
    /**
     * Local state only, false until set; LiveCreaterPluginAdapter reads it to choose the row
     * background.
     */
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
