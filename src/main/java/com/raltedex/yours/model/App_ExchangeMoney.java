/*
 * Response for an exchange screen: rate entries, a balance string, a double rate pp_to_ezp_rate
 * and an approximate text. Its entries carry the same five String fields as App_DiamondExModel's
 * ExchangeCash.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.model.SelectableModel;

import java.io.Serializable;
import java.util.List;

public class App_ExchangeMoney extends BaseActModel {

    /**
     * Null until set.
     */
    private List<ExchangeMoney> rate_list;
    /**
     * Balance stays a String.
     */
    private String balance;
    /**
     * A double, so values like 0.1 are stored in binary and may not print exactly; the other
     * amounts here stay Strings.
     */
    private double pp_to_ezp_rate;
    /**
     * Separate display string; nothing here derives it from the rate or balance.
     */
    private String approximate;

    public List<ExchangeMoney> getRate_list() {
        return rate_list;
    }

    public void setRate_list(List<ExchangeMoney> rate_list) {
        this.rate_list = rate_list;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public double getPp_to_ezp_rate() {
        return pp_to_ezp_rate;
    }

    public void setPp_to_ezp_rate(double pp_to_ezp_rate) {
        this.pp_to_ezp_rate = pp_to_ezp_rate;
    }

    public String getApproximate() {
        return approximate;
    }

    public void setApproximate(String approximate) {
        this.approximate = approximate;
    }

    /**
     * Non-static inner class extending SelectableModel and implementing Serializable; creating one
     * in plain Java needs an enclosing App_ExchangeMoney.
     */
    public class ExchangeMoney extends SelectableModel implements Serializable {

        private String id;
        /**
         * conversion_* and be_conversion_* fields form two amount and coin id pairs held as
         * Strings.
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
