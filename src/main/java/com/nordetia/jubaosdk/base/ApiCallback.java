package com.nordetia.jubaosdk.base;

/**
 * Outcome of one API call: the data, a failure the server explained, or an error that stopped
 * the call.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message);

    public abstract void onError(Throwable throwable);

    /**
     * A call that got no usable answer.
     */
    public void onFailure(Throwable throwable) {
        onError(throwable);
    }
}
