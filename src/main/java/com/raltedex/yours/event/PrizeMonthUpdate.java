/*
 * Empty event class; its type alone is the signal, with no payload.
 */
package com.raltedex.yours.event;

public class PrizeMonthUpdate {
}
