/*
 * Event carrying one email string, set and read through its public field.
 */
package com.raltedex.yours.event;

/**
 * 记录提取的邮箱
 */
public class ExchangeEmail {
    public String email;
}
