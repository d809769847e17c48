/*
 * A language name and a selected flag, with accessors only.
 */
package com.raltedex.yours.model;

/**
 * One language row of the language list.
 */
public class LanguageItemModel {
    private String language_name;
    /**
     * False until set. Nothing here keeps just one row selected, so the list must clear the others
     * itself.
     */
    private boolean selected;

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
