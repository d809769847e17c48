/*
 * Collects one mall call: module, controller and action pick the endpoint, and put gathers the
 * body fields. Each setter returns this so calls chain, and RequestManager reads getParams for the
 * body and buildUrl or buildUrl1 for the address.
 */
package com.raltedex.mall.request;

import java.util.HashMap;
import java.util.Map;

public class EmallRequestParams
{
    private String module;
    private String controller;
    private String action;
    /**
     * getParams returns this same map, so RequestManager.post adds timestamp, sign and token
     * straight into it.
     */
    private Map<String, Object> params = new HashMap<>();

    public EmallRequestParams setModule(String module)
    {
        this.module = module;
        return this;
    }

    public EmallRequestParams setController(String controller)
    {
        this.controller = controller;
        return this;
    }

    public EmallRequestParams setAction(String action)
    {
        this.action = action;
        return this;
    }

    public EmallRequestParams put(String key, Object value)
    {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams()
    {
        return params;
    }

    public String buildUrl()
    {
        String url = "http://mall.shop-service.example//?";
        // Values are not URL-encoded, and an unset part appears as the text null, e.g. m=null.
        url += "m=" + this.module + "&c=" + this.controller + "&a=" + this.action;
        return url;
    }
    public String buildUrl1()
    {
        String url = "http://api.shop-service.example/?";
        url += "m=" + this.module + "&c=" + this.controller + "&a=" + this.action;
        return url;
    }
}
