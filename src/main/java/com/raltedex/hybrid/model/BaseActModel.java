package com.raltedex.hybrid.model;

/**
 * Common part of every app API reply: status 1 means success, -1 that the login is no longer
 * valid, any other value a failure whose reason is in error. act echoes the action asked for;
 * is_need_set_pwd is 1 when the account answering still has to set a login password.
 */
public class BaseActModel
{
    private int status;
    private String error;
    private String act;
    private int is_need_set_pwd;

    public boolean isOk()
    {
        return status == 1;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getError()
    {
        return error;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    public String getAct()
    {
        return act;
    }

    public void setAct(String act)
    {
        this.act = act;
    }

    public int getIs_need_set_pwd()
    {
        return is_need_set_pwd;
    }

    public void setIs_need_set_pwd(int is_need_set_pwd)
    {
        this.is_need_set_pwd = is_need_set_pwd;
    }
}
