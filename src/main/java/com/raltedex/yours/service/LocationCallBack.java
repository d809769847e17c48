/*
 * Receives either a latitude/longitude result or a connection failure.
 */
package com.raltedex.yours.service;

public interface LocationCallBack
{
    public void onLatLngResult(double latitude, double longtitude);

    public void onConnectionGoogleFailed();
}
