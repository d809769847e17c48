/*
 * Event carrying one account string in a public, directly set field.
 */
package com.raltedex.yours.event;

/**
 * 提走账户
 */
public class ExchangeAccount {
    public String account;
}
