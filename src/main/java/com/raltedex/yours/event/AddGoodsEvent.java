/*
 * Plain event holding a goods id and a list position, both public fields.
 */
package com.raltedex.yours.event;

/**
 * 记录商品详情
 */
public class AddGoodsEvent {
    public String goods_id;
    public int positon;
}
