/*
 * Four values with accessors only: a numeric id, a head image, a nickname and a creation time.
 */
package com.raltedex.yours.model;

/**
 * One invited user or merchant.
 */
public class InvitePersonModel {
    /**
     * An int, so it reads 0 when unset.
     */
    private int id;
    private String head_image;
    private String nick_name;
    /**
     * Kept as text, as sent; nothing here parses it.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
