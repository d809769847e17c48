/*
 * Groups one year's month entries: a year string, the is_defaul string and a list of MonthModel
 * rows, each holding a month, a ticket amount and a create_ym value, all as strings. The accessors
 * only store and return fields. No value is parsed or validated, and month_list stays null until
 * it is set.
 */
package com.raltedex.yours.model;

import java.util.List;

public class PrizeYearModel
{
    private String year;
    private String is_defaul;
    private List<MonthModel> month_list;

    /**
     * This is a non-static inner class, so by Java rules each MonthModel needs an enclosing
     * PrizeYearModel instance.
     */
    public class MonthModel
    {
        private String month;
        private String ticket_amount;
        private String create_ym;

        public String getMonth()
        {
            return month;
        }

        public void setMonth(String month)
        {
            this.month = month;
        }

        public String getTicket_amount()
        {
            return ticket_amount;
        }

        public void setTicket_amount(String ticket_amount)
        {
            this.ticket_amount = ticket_amount;
        }

        public String getCreate_ym()
        {
            return create_ym;
        }

        public void setCreate_ym(String create_ym)
        {
            this.create_ym = create_ym;
        }
    }


    public String getYear()
    {
        return year;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public String getIs_defaul()
    {
        return is_defaul;
    }

    public void setIs_defaul(String is_defaul)
    {
        this.is_defaul = is_defaul;
    }

    public List<MonthModel> getMonth_list()
    {
        return month_list;
    }

    public void setMonth_list(List<MonthModel> month_list)
    {
        this.month_list = month_list;
    }
}
