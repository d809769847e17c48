/*
 * An empty public class in the mall package, with no fields or methods.
 */
package com.raltedex.mall;

public class main {
}
