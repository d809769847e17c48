/*
 * Empty model with no fields, methods or declared superclass.
 */
package com.raltedex.mall.model;

public class PayResultModel {
}
