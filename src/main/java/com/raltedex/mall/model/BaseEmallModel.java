package com.raltedex.mall.model;

/**
 * Common part of every mall API reply: status 1 means success, -1 that the login is no longer
 * valid, any other value a failure explained by msg.
 */
public class BaseEmallModel {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
