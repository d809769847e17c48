package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * Reply of the exchange rule request: the rules and the tickets the user can spend.
 */
public class App_ExchangeRuleActModel extends BaseActModel {
    private int useable_ticket;
    private List<ExchangeModel> exchange_rules;
    /**
     * Decimal text; may be empty.
     */
    private String ratio;

    public int getUseable_ticket() {
        return useable_ticket;
    }

    public void setUseable_ticket(int useable_ticket) {
        this.useable_ticket = useable_ticket;
    }

    public List<ExchangeModel> getExchange_rules() {
        return exchange_rules;
    }

    public void setExchange_rules(List<ExchangeModel> exchange_rules) {
        this.exchange_rules = exchange_rules;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
