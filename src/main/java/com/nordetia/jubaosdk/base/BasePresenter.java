package com.nordetia.jubaosdk.base;

public interface BasePresenter {

    /**
     * Drops the view; later callbacks no longer touch it.
     */
    void detach();
}
