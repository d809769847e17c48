package com.raltedex.live.model;

/**
 * One rule for exchanging tickets into diamonds.
 */
public class ExchangeModel {
    private int id;
    /**
     * Tickets the rule costs.
     */
    private int ticket;
    /**
     * Diamonds the rule gives.
     */
    private int diamonds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
}
