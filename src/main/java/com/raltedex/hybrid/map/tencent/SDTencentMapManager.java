package com.raltedex.hybrid.map.tencent;

import com.tencent.map.geolocation.TencentLocation;

/**
 * The app's access to the last location fix of the Tencent location SDK. The location device here
 * never gives a fix, so there is none to hand out.
 */
public class SDTencentMapManager
{
    private static SDTencentMapManager sInstance;

    private SDTencentMapManager()
    {
    }

    public static synchronized SDTencentMapManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new SDTencentMapManager();
        }
        return sInstance;
    }

    /**
     * @return whether a fix was had
     */
    public boolean hasLocationSuccess()
    {
        return false;
    }

    /**
     * @return the last fix, null without one
     */
    public TencentLocation getLocation()
    {
        return null;
    }

    /**
     * @return the country of the last fix as the SDK names it, "" without one
     */
    public String getCountryName()
    {
        return "";
    }
}
