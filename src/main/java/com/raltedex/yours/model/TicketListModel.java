/*
 * Combines a ticket total, a list of PrizeYearModel years and a list of PointModel bills with a
 * type code and its text, extending BaseActListModel. Every field is a plain get/set pair with no
 * checks.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

public class TicketListModel extends BaseActListModel
{
    private String ticket_total;
    private List<PrizeYearModel> year_list;
    private List<PointModel> bill_list;
    /**
     * Unlike the other fields, type is a primitive int, so it reads 0 rather than null when never
     * set.
     */
    private int type;
    private String type_text;

    public String getTicket_total()
    {
        return ticket_total;
    }

    public void setTicket_total(String ticket_total)
    {
        this.ticket_total = ticket_total;
    }

    public List<PrizeYearModel> getYear_list()
    {
        return year_list;
    }

    public void setYear_list(List<PrizeYearModel> year_list)
    {
        this.year_list = year_list;
    }

    public List<PointModel> getBill_list()
    {
        return bill_list;
    }

    public void setBill_list(List<PointModel> bill_list)
    {
        this.bill_list = bill_list;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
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
}
