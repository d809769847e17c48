/*
 * Wraps a Google Play services client and a fused location request in one shared instance that
 * reports latitude and longitude to a single registered LocationCallBack. requestLocation stores
 * the callback and either starts updates at once or connects the client. Once connected,
 * onConnected runs startLocationUpdate, which starts updates only when a last known location
 * exists and otherwise reports 0.0, 0.0. Each update is cached in mLocation and forwarded to the
 * callback. stopUpdate only removes the listener, while stopLocation disconnects the client and
 * drops the callback.
 */
package com.raltedex.yours.Utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.raltedex.hybrid.app.App;
import com.raltedex.yours.service.LocationCallBack;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GoogleLocationUtil {
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationCallBack mLocationCallBack;
    /**
     * Built when the class loads, so the constructor and its App.getApplication() call run at that
     * moment; the constructor is public, and any further instance builds its own separate client.
     */
    private static final GoogleLocationUtil sInstance = new GoogleLocationUtil();
    /**
     * Most recent non-null fix delivered to the listener.
     */
    private Location mLocation;

    public GoogleLocationUtil() {
        initGoogleApiClient();
        createLocationRequest();
    }

    public static GoogleLocationUtil getInstance() {
        return sInstance;
    }

    private void initGoogleApiClient() {
        // The guard stops a second client from being built if this runs again.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(App.getApplication())
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .addConnectionCallbacks(connectionCallbacks)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // The fused provider may still deliver fixes as often as the fastest interval when other
        // requests produce them sooner than the regular interval.
        mLocationRequest.setInterval(5000);//5秒一更新
        mLocationRequest.setFastestInterval(2000);//2秒的最快间隔
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient
            .OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // Only the failure is reported and nothing retries here; the next requestLocation call
            // tries to connect again, because the client is then neither connected nor connecting.
            if (mLocationCallBack != null) mLocationCallBack.onConnectionGoogleFailed();
        }
    };

    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient
            .ConnectionCallbacks() {

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            // connect() in requestLocation finishes asynchronously, so updates can only start from
            // here.
            startLocationUpdate();
        }

        @Override
        public void onConnectionSuspended(int i) {

        }
    };

    private void startLocationUpdate() {
        // Either fine or coarse permission is enough; with neither granted, the method returns
        // without telling the callback anything.
        if (mGoogleApiClient.isConnected()) {
            //检查权限
            if (ActivityCompat.checkSelfPermission(App.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(App.getApplication(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                // Updates start only when a cached last location exists; with none, the callback
                // gets 0.0, 0.0 once and no updates are requested, so that pair means no fix
                // rather than a real coordinate.
                if (lastLocation != null) {
                    Log.e("startLocationUpdate", "== the last google location is:" + lastLocation.toString());
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                            locationListener);
                } else {
                    if (mLocationCallBack != null)
                        mLocationCallBack.onLatLngResult(0.0, 0.0);
                }
            }
        }
    }

    /**
     * Resumes updates for the callback already stored, for example after stopUpdate. Unlike
     * requestLocation it never connects, so it does nothing while the client is disconnected.
     */
    public void requestLocationUpdate() {
        if (mGoogleApiClient != null && mLocationRequest != null && locationListener != null && mGoogleApiClient
                .isConnected()) {
            if (ActivityCompat.checkSelfPermission(App.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(App.getApplication(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                        locationListener);
            }
        }
    }

    public void requestLocation(LocationCallBack mLocationCallBack) {
        // The callback is replaced before any check, so only the latest caller receives results.
        this.mLocationCallBack = mLocationCallBack;
        if (mGoogleApiClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(App.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(App.getApplication(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                        locationListener);
            }
        } else if (!mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    public void stopUpdate() {
        // The connection and callback are kept, so requestLocationUpdate can resume later.
        if (mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener);
    }

    public void stopLocation() {
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())
            mGoogleApiClient.disconnect();
        // Cleared after the disconnect, so any late listener or failure event reaches no callback.
        mLocationCallBack = null;
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                mLocation = location;
                if (mLocationCallBack != null)
                    mLocationCallBack.onLatLngResult(mLocation.getLatitude(), mLocation.getLongitude());
            }
        }
    };

    public boolean isConnected() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }
}
