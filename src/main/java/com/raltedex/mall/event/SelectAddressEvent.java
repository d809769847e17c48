/*
 * The same public fields as CollectSelectAddressEvent plus a type string; the class declares no
 * methods.
 */
package com.raltedex.mall.event;

public class SelectAddressEvent
{
    //1.显示地址2.接收选中的收货地址
    public String type;
    public String consignee;
    public String mobile;
    public String address;
    public int rg_code;
    public String rg_name;
    public int address_id;
    public int is_default;
    public int district;
}
