package com.raltedex.library.model;

import com.raltedex.library.common.SDSelectManager;

/**
 * A model that carries its own selected flag, set by SDSelectManager.
 */
public class SelectableModel implements SDSelectManager.Selectable
{
    private boolean selected;

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
