/*
 * Registers a receiver in the constructor for changes to the location providers. On each change it
 * reads whether the GPS provider is on and passes that to the GPS_Interface. Each presenter must
 * get exactly one onDestroy call to unregister it.
 */
package com.welbedex.shinetools.auth.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Watches the location service being switched on or off and tells the GPS_Interface; onDestroy
 * stops watching.
 */
public class GPS_Presenter {

    private final Context context;
    private final BroadcastReceiver receiver;

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
                // A missing LocationManager is reported as off.
                gpsInterface.gpsSwitchState(lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void onDestroy() {
        // Unregistering a receiver that is not registered throws an IllegalArgumentException, so a
        // second call fails.
        context.unregisterReceiver(receiver);
    }
}
