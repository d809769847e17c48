/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.raltedex.pptoken.ativity;

public class CoinBillActivity  {
}
