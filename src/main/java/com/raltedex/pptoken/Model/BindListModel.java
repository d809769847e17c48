package com.raltedex.pptoken.Model;

/**
 * One platform account bound to the wallet, from the "list" of the bind list reply.
 */
public class BindListModel {
    /**
     * "WBC" or "PlusLive".
     */
    private String platform;
    /**
     * "0" when not bound.
     */
    private String status;
    private String id;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
