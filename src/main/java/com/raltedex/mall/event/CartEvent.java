/*
 * An empty class that declares no fields and no methods.
 */
package com.raltedex.mall.event;

public class CartEvent
{
}
