// Stand-in for the Tencent location SDK's TencentLocation (location is a device: here it never
// gives a fix, so no TencentLocation is ever made).
package com.tencent.map.geolocation;

/**
 * A location fix.
 */
public interface TencentLocation {

    double getLatitude();

    double getLongitude();
}
