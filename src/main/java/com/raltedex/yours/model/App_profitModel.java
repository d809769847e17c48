/*
 * Holds a profit summary under data and a list of history time entries, both typed by inner
 * classes, on top of BaseActModel. Every figure in ProfitModel, including level, is a String.
 * Sample values such as RMB：11.85 carry a prefix before the number, so these fields may not parse
 * as numbers directly. Accessors store and return values unchanged.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class App_profitModel extends BaseActModel {

    /**
     * history_time is null until set; each HistoryTime pairs a name with an id, both Strings.
     */
    private List<HistoryTime> history_time;
    /**
     * income : 20进账
     * available_tickets : 平台币：12
     * lock_tickets : RMB：11.85
     * reward : USDT：11.85
     */

    private ProfitModel data;

    public List<HistoryTime> getHistory_time() {
        return history_time;
    }

    public void setHistory_time(List<HistoryTime> history_time) {
        this.history_time = history_time;
    }

    public ProfitModel getData() {
        return data;
    }

    public void setData(ProfitModel data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each instance holds a reference to an enclosing App_profitModel
     * and cannot be created without one.
     */
    public class ProfitModel {
        private String income;
        private String available_tickets;
        private String lock_tickets;
        private String reward;
        private String level;
        /**
         * available_tickets_balance and available_usd_balance are fields apart from
         * available_tickets; no code here keeps them in step.
         */
        private String available_tickets_balance;
        private String available_usd_balance;
        private String help_url;

        public String getHelp_url() {
            return help_url;
        }

        public void setHelp_url(String help_url) {
            this.help_url = help_url;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getAvailable_tickets() {
            return available_tickets;
        }

        public void setAvailable_tickets(String available_tickets) {
            this.available_tickets = available_tickets;
        }

        public String getLock_tickets() {
            return lock_tickets;
        }

        public void setLock_tickets(String lock_tickets) {
            this.lock_tickets = lock_tickets;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getAvailable_tickets_balance() {
            return available_tickets_balance;
        }

        public void setAvailable_tickets_balance(String available_tickets_balance) {
            this.available_tickets_balance = available_tickets_balance;
        }

        public String getAvailable_usd_balance() {
            return available_usd_balance;
        }

        public void setAvailable_usd_balance(String available_usd_balance) {
            this.available_usd_balance = available_usd_balance;
        }
    }

    /**
     * Also a non-static inner class. Both name and id are Strings, so an id such as 5 is compared
     * as text, not as a number.
     */
    public class HistoryTime {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
