/*
 * Holds one page of per-month bill entries: a list of MonthDetailModel rows, each row a set of
 * string fields with plain getters and setters, on top of whatever BaseActListModel supplies.
 * Nothing is computed or checked here. Values are stored and returned as given, and the list stays
 * null until it is set.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

public class PrizeMonthDetailModel extends BaseActListModel
{
    private List<MonthDetailModel> bill_detail;

    /**
     * This is a non-static inner class, so by Java rules each row instance is tied to an enclosing
     * PrizeMonthDetailModel and cannot be created with new outside one.
     */
    public class MonthDetailModel
    {
        private String create_time;
        private String type;
        private String type_text;
        /**
         * Numeric-looking values such as this one are kept as String, so callers must parse them
         * before any arithmetic or sorting by amount.
         */
        private String total_ticket;
        private String prop_name;
        private String from_user_id;
        private String after_ticket;
        private String status;

        public String getCreate_time()
        {
            return create_time;
        }

        public void setCreate_time(String create_time)
        {
            this.create_time = create_time;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getType_text()
        {
            return type_text;
        }

        public void setType_text(String type_text)
        {
            this.type_text = type_text;
        }

        public String getTotal_ticket()
        {
            return total_ticket;
        }

        public void setTotal_ticket(String total_ticket)
        {
            this.total_ticket = total_ticket;
        }

        public String getProp_name()
        {
            return prop_name;
        }

        public void setProp_name(String prop_name)
        {
            this.prop_name = prop_name;
        }

        public String getFrom_user_id()
        {
            return from_user_id;
        }

        public void setFrom_user_id(String from_user_id)
        {
            this.from_user_id = from_user_id;
        }

        public String getAfter_ticket()
        {
            return after_ticket;
        }

        public void setAfter_ticket(String after_ticket)
        {
            this.after_ticket = after_ticket;
        }

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }
    }

    public List<MonthDetailModel> getBill_detail()
    {
        return bill_detail;
    }

    public void setBill_detail(List<MonthDetailModel> bill_detail)
    {
        this.bill_detail = bill_detail;
    }
}
