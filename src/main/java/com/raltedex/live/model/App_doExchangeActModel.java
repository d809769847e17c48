package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of an exchange: the tickets left to spend.
 */
public class App_doExchangeActModel extends BaseActModel {
    private int useable_ticket;

    public int getUseable_ticket() {
        return useable_ticket;
    }

    public void setUseable_ticket(int useable_ticket) {
        this.useable_ticket = useable_ticket;
    }
}
