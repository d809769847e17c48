package com.raltedex.yours.event;

/**
 * 通知界面获取“验证码”
 */
public class UserEmail {
}
