package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of coin/get_coin_balance. No screen reads a field of it beyond the status.
 */
public class CoinBalance extends BaseActModel {
}
