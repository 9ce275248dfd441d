/*
 * Uploads the current position of a user marked ODP to that user's endpoint. Success or failure is
 * reported through three static views, which must be set before the call.
 */
package com.brinovo.covid_19.home.function;

import android.location.Location;
import android.widget.*;

import com.android.volley.*;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brinovo.covid_19.R;
import com.brinovo.covid_19.server.BaseUrl;
import com.brinovo.covid_19.session.PrefSetting;

import org.json.JSONObject;

import java.util.HashMap;

public class GetDataLatLongOdp {

    public static ImageView img;
    public static TextView txtTitle, txtIsi;

    public static void getDataLatLongOdp(RequestQueue mRequestQueue, final Location location) {
        // The title is set before sending, so it shows whatever the outcome.
        txtTitle.setText("Status Anda: ODP");
        HashMap<String, Double> params = new HashMap<>();
        params.put("lat", location.getLatitude());
        params.put("long", location.getLongitude());
        // A non-null JSON body makes Volley send a POST of {lat, long} to the endpoint with the
        // user id appended.
        mRequestQueue.add(new JsonObjectRequest(BaseUrl.usersOdp + PrefSetting._id, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                img.setImageResource(R.drawable.odp);
                // The shown coordinates come from the captured location, not from the response.
                txtIsi.setText("Lokasi terkirim: " + location.getLatitude() + ", " + location.getLongitude());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                img.setImageResource(R.drawable.gagal);
                txtIsi.setText("Lokasi gagal dikirim");
            }
        }));
    }
}
