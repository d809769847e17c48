/*
 * Event carrying one email string in its public wbcEmail field.
 */
package com.raltedex.yours.event;

/**
 * 通知界面绑定邮箱
 */
public class BindWBCEvent {
    public String wbcEmail;
}
