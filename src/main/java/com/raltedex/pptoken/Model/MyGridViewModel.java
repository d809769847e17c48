package com.raltedex.pptoken.Model;

/**
 * One cell of the wallet home grid.
 */
public class MyGridViewModel {
    private String id;
    private String name;
    /**
     * Drawable resource id of the cell's picture.
     */
    private int url;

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

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
