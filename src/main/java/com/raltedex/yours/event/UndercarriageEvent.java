package com.raltedex.yours.event;

/**
 * 下架商品-通知我的商品更新数据
 */

public class UndercarriageEvent {
}
