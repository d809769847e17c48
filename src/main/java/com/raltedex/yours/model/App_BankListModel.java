/*
 * Response holding a list of bank entries, each a plain record of codes, names, account and
 * realname strings, with accessors only and no logic.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class App_BankListModel extends BaseActModel {

    /**
     * Stays null until set; no empty list is created by default.
     */
    private List<BankModel> bank_list;

    public List<BankModel> getBank_list() {
        return bank_list;
    }

    public void setBank_list(List<BankModel> bank_list) {
        this.bank_list = bank_list;
    }

    /**
     * Declared as a non-static inner class, so building one in plain Java needs an enclosing
     * App_BankListModel instance.
     */
    public class BankModel {
        /**
         * bank_rg_code : 1
         * bank_account_type : 1
         * bank_name : 中国建设银行
         */

        private int bank_rg_code;
        /**
         * Both codes are held as int, while every name and account field is a String.
         */
        private int bank_account_type;
        private String bank_name;
        private String open_bank_name;
        private String bank_account;
        /**
         * bank_realname is stored and returned as given, with no formatting.
         */
        private String bank_realname;

        public int getBank_rg_code() {
            return bank_rg_code;
        }

        public void setBank_rg_code(int bank_rg_code) {
            this.bank_rg_code = bank_rg_code;
        }

        public int getBank_account_type() {
            return bank_account_type;
        }

        public void setBank_account_type(int bank_account_type) {
            this.bank_account_type = bank_account_type;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getOpen_bank_name() {
            return open_bank_name;
        }

        public void setOpen_bank_name(String open_bank_name) {
            this.open_bank_name = open_bank_name;
        }

        public String getBank_account() {
            return bank_account;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }

        public String getBank_realname() {
            return bank_realname;
        }

        public void setBank_realname(String bank_realname) {
            this.bank_realname = bank_realname;
        }

    }
}
