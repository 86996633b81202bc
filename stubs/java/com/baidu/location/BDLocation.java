// Stand-in for the Baidu location SDK's BDLocation: one fix.
package com.baidu.location;

/**
 * Holds one fix that cannot change; only code in its package, such as the stub LocationClient, can
 * create one.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final float radius;

    BDLocation(double latitude, double longitude, String addrStr, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }
}
