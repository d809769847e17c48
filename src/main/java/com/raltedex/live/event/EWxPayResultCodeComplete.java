package com.raltedex.live.event;

/**
 * Posted when a WeChat payment returns. A result code of 0 means paid.
 */
public class EWxPayResultCodeComplete
{
    public int WxPayResultCode;
}
