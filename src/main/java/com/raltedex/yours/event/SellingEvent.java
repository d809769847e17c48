package com.raltedex.yours.event;

/**
 * 在售商品状态库存改变 - 手动操作的
 */

public class SellingEvent {
}
