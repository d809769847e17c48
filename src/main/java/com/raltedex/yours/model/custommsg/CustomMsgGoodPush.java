/*
 * Custom message carrying one App_goods_itemModel. Its constructor fixes the type code to 131, so
 * each instance is tagged on creation.
 */
package com.raltedex.yours.model.custommsg;

import com.raltedex.shop.model.custommsg.CustomMsgBaseShop;
import com.raltedex.yours.model.App_goods_itemModel;

public class CustomMsgGoodPush extends CustomMsgBaseShop
{
    private App_goods_itemModel goods;

    public CustomMsgGoodPush()
    {
        setType(131);
    }

    public App_goods_itemModel getGoods()
    {
        return goods;
    }

    public void setGoods(App_goods_itemModel goods)
    {
        this.goods = goods;
    }
}
