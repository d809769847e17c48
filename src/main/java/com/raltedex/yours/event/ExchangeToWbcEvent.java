/*
 * Event carrying a coin name string through one public field.
 */
package com.raltedex.yours.event;

/**
 * 兑换成功-通知界面绑定邮箱
 */
public class ExchangeToWbcEvent {
    public String coinName;
}
