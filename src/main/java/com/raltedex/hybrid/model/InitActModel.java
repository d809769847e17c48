package com.raltedex.hybrid.model;

/**
 * Reply of the app's init call, kept locally: the privacy agreement's title and link, and the
 * first-login and new-level marks that a login updates.
 */
public class InitActModel extends BaseActModel
{
    private String privacy_title;
    private String privacy_link;
    private int first_login;
    private int new_level;

    public String getPrivacy_title()
    {
        return privacy_title;
    }

    public void setPrivacy_title(String privacy_title)
    {
        this.privacy_title = privacy_title;
    }

    public String getPrivacy_link()
    {
        return privacy_link;
    }

    public void setPrivacy_link(String privacy_link)
    {
        this.privacy_link = privacy_link;
    }

    public int getFirst_login()
    {
        return first_login;
    }

    public void setFirst_login(int first_login)
    {
        this.first_login = first_login;
    }

    public int getNew_level()
    {
        return new_level;
    }

    public void setNew_level(int new_level)
    {
        this.new_level = new_level;
    }
}
