package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Reply of the recommend count and bind requests.
 */
public class BindSweterModel extends BaseActModel {
    /**
     * Number of recommended users.
     */
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
