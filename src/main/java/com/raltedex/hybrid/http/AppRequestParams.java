package com.raltedex.hybrid.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of one app API request: the controller (ctl), the action (act) and the fields sent
 * with them.
 */
public class AppRequestParams
{
    private Map<String, Object> data = new LinkedHashMap<>();

    public void putCtl(String ctl)
    {
        put("ctl", ctl);
    }

    public void putAct(String act)
    {
        put("act", act);
    }

    public void put(String key, Object value)
    {
        data.put(key, value);
    }

    public Map<String, Object> getData()
    {
        return data;
    }
}
