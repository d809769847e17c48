package com.raltedex.yours.event;

/**
 * 加入购物车成功-关闭分销库
 */

public class DistributionEvent {
}
