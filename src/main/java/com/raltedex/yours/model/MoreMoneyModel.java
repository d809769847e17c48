/*
 * Wraps a list of MoneyModel balances over BaseActModel; the list is null until set, and the
 * getter returns the list itself.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class MoreMoneyModel extends BaseActModel {

    private List<MoneyModel> coin_balance;

    public List<MoneyModel> getCoin_balance() {
        return coin_balance;
    }

    public void setCoin_balance(List<MoneyModel> coin_balance) {
        this.coin_balance = coin_balance;
    }
}
