/*
 * Holds the transfer history reply as a list of HistoryModel entries, each an email and a creation
 * time, with accessors only.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * Reply of the transfer history request: the accounts used before.
 */
public class ExchangeWBCHistoryModel extends BaseActModel {
    /**
     * Null until set; an empty list means no earlier accounts.
     */
    private List<HistoryModel> record_list;

    public List<HistoryModel> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<HistoryModel> record_list) {
        this.record_list = record_list;
    }

    public static class HistoryModel {
        private String email;
        /**
         * The time as text, as sent; nothing here parses or orders it.
         */
        private String create_time;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
