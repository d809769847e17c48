/*
 * Event carrying two public strings, plislive_id and pwd, picked together.
 */
package com.raltedex.yours.event;

/**
 * 在登录界面选择历史账号的事件
 */
public class LoginChooseEvent {
    public String plislive_id;
    public String pwd;
}
