/*
 * Ten text fields with accessors and no logic. They are shared by several bill lists, so a row
 * from one list may leave null the fields another list fills.
 */
package com.raltedex.yours.model;

/**
 * One bill row of the point, ticket, diamond and coin lists.
 */
public class PointModel {
    /**
     * Either id may be null when a list's reply does not send it, so check both before use.
     */
    private String id;
    private String detail_id;
    /**
     * The list adapters overwrite it with the list's type before a row opens its detail.
     */
    private String type;
    private String type_text;
    /**
     * Name of the payment mode; may be null when not sent.
     */
    private String payment_name;
    private String create_time;
    /**
     * Amount and after_balance are text, shown as given; parse them before any arithmetic, which
     * throws on a non-numeric value.
     */
    private String amount;
    private String after_balance;
    /**
     * Ticket value as text, which not every list sends.
     */
    private String ticket;
    /**
     * Status as text; compare it with equals, not ==.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
