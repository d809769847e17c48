/*
 * Calls a presenter makes on its screen: link itself, show a message.
 */
package com.nordetia.jubaosdk.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showMessage(String msg);
}
