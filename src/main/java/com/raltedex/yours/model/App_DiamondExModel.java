/*
 * Response holding a balance string and a list of exchange rate entries; each entry extends
 * SelectableModel and implements Serializable.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.model.SelectableModel;

import java.io.Serializable;
import java.util.List;

public class App_DiamondExModel extends BaseActModel {
    /**
     * Fixed at 0, so Java serialization uses this value instead of one computed from the class
     * shape.
     */
    static final long serialVersionUID = 0L;

    /**
     * Null until set; order is whatever the list was given in.
     */
    private List<ExchangeCash> rate_list;
    /**
     * Balance is a String, not a number.
     */
    private String balance;

    public List<ExchangeCash> getRate_list() {
        return rate_list;
    }

    public void setRate_list(List<ExchangeCash> rate_list) {
        this.rate_list = rate_list;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Non-static inner class; each entry holds a conversion amount and coin id plus a
     * be_conversion amount and coin id, all Strings.
     */
    public class ExchangeCash extends SelectableModel implements Serializable {
        private String id;
        /**
         * Amounts are Strings, so rate math needs an explicit parse, for example through
         * BigDecimal.
         */
        private String conversion_amount;
        private String be_conversion_amount;
        private String conversion_coin_id;
        private String be_conversion_coin_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getConversion_amount() {
            return conversion_amount;
        }

        public void setConversion_amount(String conversion_amount) {
            this.conversion_amount = conversion_amount;
        }

        public String getBe_conversion_amount() {
            return be_conversion_amount;
        }

        public void setBe_conversion_amount(String be_conversion_amount) {
            this.be_conversion_amount = be_conversion_amount;
        }

        public String getConversion_coin_id() {
            return conversion_coin_id;
        }

        public void setConversion_coin_id(String conversion_coin_id) {
            this.conversion_coin_id = conversion_coin_id;
        }

        public String getBe_conversion_coin_id() {
            return be_conversion_coin_id;
        }

        public void setBe_conversion_coin_id(String be_conversion_coin_id) {
            this.be_conversion_coin_id = be_conversion_coin_id;
        }
    }
}
