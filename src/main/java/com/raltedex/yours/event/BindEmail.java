/*
 * Event object carrying a single email string as a public field.
 */
package com.raltedex.yours.event;

/**
 * 通知绑定邮箱页面关闭的事件
 */
public class BindEmail {
    public String email;
}
