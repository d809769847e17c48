/*
 * Holds rs_count and the list of PluginModel entries on top of what BaseActModel provides,
 * including the status AppHttpUtil checks.
 */
package com.raltedex.games.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * Reply of the plugin list request.
 */
public class App_plugin_initActModel extends BaseActModel {
    private int rs_count;
    private List<PluginModel> list;

    public int getRs_count() {
        return rs_count;
    }

    public void setRs_count(int rs_count) {
        this.rs_count = rs_count;
    }

    public List<PluginModel> getList() {
        return list;
    }

    public void setList(List<PluginModel> list) {
        this.list = list;
    }
}
