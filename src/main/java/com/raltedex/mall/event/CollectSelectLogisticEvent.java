/*
 * Four public fields set and read directly; the class declares no methods.
 */
package com.raltedex.mall.event;

public class CollectSelectLogisticEvent {

    public int id;
    public String remark1;
    public String remark2;
    public String shipping_name;

}
