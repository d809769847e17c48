/*
 * Holds a response whose only model data is the int paid inside DataBean. getData() returns null
 * until setData is called, and nothing checks paid's value.
 */
package com.raltedex.mall.model;

public class CollectPayModel extends BaseEmallModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int paid;

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }
    }
}
