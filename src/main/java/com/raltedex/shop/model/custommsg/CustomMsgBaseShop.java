package com.raltedex.shop.model.custommsg;

/**
 * Base of the shop's custom live-room messages; type tells the kinds apart (131 is a goods push).
 */
public class CustomMsgBaseShop
{
    private int type;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
