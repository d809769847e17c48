/*
 * Holds the reply that lists the user's coins, one BcCoin per chain, each with its chain id and
 * name, coin name and balance. It has no logic beyond its getters and setters.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * Reply of integral/bc_coin_list: the coins of each chain with the user's balance.
 */
public class App_BcCoinListModel extends BaseActModel {
    /**
     * Nothing sets a default, so this stays null when the reply carries no list.
     */
    private List<BcCoin> bc_coin_list;

    public List<BcCoin> getBc_coin_list() {
        return bc_coin_list;
    }

    public void setBc_coin_list(List<BcCoin> bc_coin_list) {
        this.bc_coin_list = bc_coin_list;
    }

    /**
     * One coin of one chain, as one row of the list.
     */
    public static class BcCoin {
        /**
         * 1 opens the special coin detail screen, any other value the normal one.
         */
        private int type;
        private String bc_id;
        private String bc_name;
        private String coin_name;
        /**
         * Kept as text, so the amount is shown as the reply sent it, with no number parsing or
         * rounding here.
         */
        private String balance;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBc_id() {
            return bc_id;
        }

        public void setBc_id(String bc_id) {
            this.bc_id = bc_id;
        }

        public String getBc_name() {
            return bc_name;
        }

        public void setBc_name(String bc_name) {
            this.bc_name = bc_name;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
