/*
 * Fetches ODP coordinates, finds the great-circle distance from the current location to the
 * nearest one, and shows either a warning or an all-clear. The result goes into three static
 * views, which must be set before the response arrives.
 */
package com.brinovo.covid_19.home.function;

import android.location.Location;
import android.widget.*;

import com.android.volley.*;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brinovo.covid_19.R;
import com.brinovo.covid_19.server.BaseUrl;

import org.json.*;

public class GetDataHaversine {

    public static ImageView img;
    public static TextView txtTitle, txtIsi;

    public static void getDataHaversine(RequestQueue mRequestQueue, final Location location) {
        mRequestQueue.add(new JsonObjectRequest(BaseUrl.usersBiasaCekOdp, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // Starting at Double.MAX_VALUE means an empty list ends in the all-clear branch.
                double terdekat = Double.MAX_VALUE;
                for (int i = 0; i < data.length(); i++) {
                    JSONObject odp = data.optJSONObject(i);
                    terdekat = Math.min(terdekat, haversine(location.getLatitude(), location.getLongitude(), odp.optDouble("lat"), odp.optDouble("long")));
                }
                // One kilometre is the warning radius. From -6.205,0 to an ODP at -6.2,0 the
                // distance is about 0.56 km, so the warning shows.
                if (terdekat <= 1) {
                    img.setImageResource(R.drawable.bahaya);
                    txtTitle.setText("Waspada");
                    txtIsi.setText(String.format("ODP terdekat berjarak %.2f km", terdekat));
                } else {
                    img.setImageResource(R.drawable.aman);
                    txtTitle.setText("Aman");
                    txtIsi.setText("Tidak ada ODP dalam 1 km");
                }
            }
        }, null));
    }

    static double haversine(double lat1, double long1, double lat2, double long2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(long2 - long1) / 2), 2);
        // This is the haversine formula: a is the squared half-chord, and 12742 is twice the mean
        // Earth radius in km, so results are in kilometres.
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
