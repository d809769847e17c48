/*
 * Public mutable fields only, read and written directly; the class declares no constructor and no
 * methods.
 */
package com.raltedex.mall.event;

public class CollectSelectAddressEvent {
    public String consignee;
    public String mobile;
    public String address;
    public int rg_code;
    public String rg_name;
    public int address_id;
    public int is_default;
    public int district;


}
