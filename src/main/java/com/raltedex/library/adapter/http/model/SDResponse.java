package com.raltedex.library.adapter.http.model;

/**
 * Outcome of one app API request as handed to the callback: the body text the server sent, or
 * the error that stopped the request.
 */
public class SDResponse
{
    private String result;
    private Throwable throwable;

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public Throwable getThrowable()
    {
        return throwable;
    }

    public void setThrowable(Throwable throwable)
    {
        this.throwable = throwable;
    }
}
