package com.raltedex.hybrid.model;

/**
 * Reply of a paged list: has_next is 1 while a further page exists.
 */
public class BaseActListModel extends BaseActModel
{
    private int has_next;

    public int getHas_next()
    {
        return has_next;
    }

    public void setHas_next(int has_next)
    {
        this.has_next = has_next;
    }
}
