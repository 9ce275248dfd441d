/*
 * Tracks GPS fixes once a bound client calls startTracking. Each fix goes to the ODP location
 * upload when the stored level is "3", and to the nearest-ODP check otherwise. The binder gives
 * clients this service instance, and the queue created on the first start serves every later
 * request.
 */
package com.brinovo.covid_19.home.function;

import android.app.Service;
import android.content.Intent;
import android.location.*;
import android.os.*;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brinovo.covid_19.session.PrefSetting;

public class BackgroundService extends Service {

    RequestQueue mRequestQueue;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocationServiceBinder();
    }

    public void startTracking() {
        // A non-null queue means tracking has already started, so a repeated call registers no
        // second listener.
        if (mRequestQueue != null) {
            return;
        }
        mRequestQueue = Volley.newRequestQueue(this);
        // Updates arrive at most every 10000 ms and only after 10 m of movement.
        getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (PrefSetting.level.equals("3")) {
                    GetDataLatLongOdp.getDataLatLongOdp(mRequestQueue, location);
                } else {
                    GetDataHaversine.getDataHaversine(mRequestQueue, location);
                }
            }
        });
    }

    public class LocationServiceBinder extends Binder {
        public BackgroundService getService() {
            return BackgroundService.this;
        }
    }
}
