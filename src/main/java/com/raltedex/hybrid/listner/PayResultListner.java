package com.raltedex.hybrid.listner;

/**
 * Outcome of a payment handed to a payment SDK. Callbacks may arrive off the main thread.
 */
public interface PayResultListner
{
    void onSuccess();

    /**
     * The payment was accepted but is still being processed.
     */
    void onDealing();

    void onFail();

    void onCancel();

    /**
     * The payment could not reach the network.
     */
    void onNetWork();

    /**
     * Any other result.
     */
    void onOther();
}
