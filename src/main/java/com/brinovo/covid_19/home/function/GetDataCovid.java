/*
 * Fetches per-province case counts, sums them, and writes the totals into four static text views.
 * Those views must point at live views before the response arrives.
 */
package com.brinovo.covid_19.home.function;

import android.widget.TextView;

import com.android.volley.*;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brinovo.covid_19.server.BaseUrl;

import org.json.*;

public class GetDataCovid {

    public static TextView txtKonfirmasi, txtDalamPerawatan, txtMeninggal, txtSembuh;

    public static void getDataCovid(RequestQueue mRequestQueue) {
        mRequestQueue.add(new JsonObjectRequest(BaseUrl.getApiCovid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // optInt yields 0 for a missing key, so an incomplete entry adds nothing. With
                // entries (10,3,2) and (5,1,1) the totals are 15 confirmed, 4 recovered and 3
                // dead.
                int positif = 0, sembuh = 0, meninggal = 0;
                for (int i = 0; i < data.length(); i++) {
                    JSONObject provinsi = data.optJSONObject(i);
                    positif += provinsi.optInt("kasusPosi");
                    sembuh += provinsi.optInt("kasusSemb");
                    meninggal += provinsi.optInt("kasusMeni");
                }
                txtKonfirmasi.setText("Terkonfirmasi: " + positif);
                // Cases still under treatment are confirmed minus recovered minus dead, for
                // example 15 - 4 - 3 = 8.
                txtDalamPerawatan.setText("Dalam perawatan: " + (positif - sembuh - meninggal));
                txtMeninggal.setText("Meninggal: " + meninggal);
                txtSembuh.setText("Sembuh: " + sembuh);
            }
        }, null));
    }
}
