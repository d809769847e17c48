package com.nordetia.jubaosdk.shell;

/**
 * Outcome of one payment; data is the order's pay id.
 */
public interface OnPayResultListener {

    void onSuccess(Integer resultCode, String message, String data);

    void onFailed(Integer resultCode, String message, String data);
}
