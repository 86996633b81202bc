// Stand-in for the Baidu location SDK's LocationClient: the device is a setting. start() delivers
// one fix, the one last given to setFix (default: Tian'anmen, Beijing), on the main looper; a
// stopped client delivers none.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static double fixLat = 39.915119;
    private static double fixLng = 116.403963;
    private static String fixAddr = "北京市东城区东长安街";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started, pending;

    /** Sets where the device is. */
    public static void setFix(double latitude, double longitude, String addrStr) {
        fixLat = latitude;
        fixLng = longitude;
        fixAddr = addrStr;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            requestLocation();
        }
    }

    public void stop() {
        started = false;
        pending = false;
    }

    /** Asks for a fix; one already on its way answers this request too. */
    public void requestLocation() {
        if (!started || pending) {
            return;
        }
        pending = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                pending = false;
                BDLocation fix = new BDLocation(fixLat, fixLng, option.needAddress ? fixAddr : null, 30f);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
