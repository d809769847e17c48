/*
 * A single public boolean flag, which defaults to false until it is set.
 */
package com.raltedex.mall.event;

public class PaySuccessEvent
{
    public boolean isPaySuccess;
}
