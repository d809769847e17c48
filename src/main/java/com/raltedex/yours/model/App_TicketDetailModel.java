/*
 * Holds one bill detail as a nested TicketDetailModel of thirteen strings, behind whatever
 * BaseActModel carries. Both the ticket and the diamond requests fill the same class, so a field
 * that one of them does not send stays null. A screen should read only the fields its kind of bill
 * uses.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of the ticket and diamond bill detail requests.
 */
public class App_TicketDetailModel extends BaseActModel {
    /**
     * Null until set; check it before reading its fields.
     */
    private TicketDetailModel bill_detail;

    public TicketDetailModel getBill_detail() {
        return bill_detail;
    }

    public void setBill_detail(TicketDetailModel bill_detail) {
        this.bill_detail = bill_detail;
    }

    public static class TicketDetailModel {
        /**
         * Text, so compare it with equals rather than ==, which tests whether two String objects
         * are the same object.
         */
        private String type;
        private String create_time;
        private String type_text;
        private String currency_text;
        /**
         * Ticket values come as text, not numbers; parse them before any arithmetic, which throws
         * on a non-numeric value.
         */
        private String ticket;
        private String after_ticket;
        /**
         * The amount and the balance after it are also text, shown as given.
         */
        private String amount;
        private String after_balance;
        private String status;
        /**
         * Account and real name may be null when the reply does not send them.
         */
        private String account;
        private String realname;
        /**
         * Memo and game name, like the rest, may be null when not sent.
         */
        private String memo;
        private String game_name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getCurrency_text() {
            return currency_text;
        }

        public void setCurrency_text(String currency_text) {
            this.currency_text = currency_text;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getAfter_ticket() {
            return after_ticket;
        }

        public void setAfter_ticket(String after_ticket) {
            this.after_ticket = after_ticket;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAfter_balance() {
            return after_balance;
        }

        public void setAfter_balance(String after_balance) {
            this.after_balance = after_balance;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }
    }
}
