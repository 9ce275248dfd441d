/*
 * Registers a new user by posting seven form fields. It also provides kirim, the shared helper
 * that both registration and login use to gather fields and send them. On success a toast appears
 * and the screen closes; on failure only the caller's message is shown.
 */
package com.brinovo.covid_19.users.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.*;
import com.android.volley.toolbox.*;
import com.brinovo.covid_19.R;
import com.brinovo.covid_19.server.BaseUrl;

import org.json.JSONObject;

import java.util.HashMap;

public class RegisterActivity extends AppCompatActivity {

    /**
     * The queue is static, so the one created on the first call serves every later kirim from
     * either activity.
     */
    static RequestQueue antrian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        findViewById(R.id.btnDaftar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] keys = {"nama", "tempatLahir", "tgllahir", "jenisKelamin", "noTelp", "alamat", "password"};
                kirim(RegisterActivity.this, BaseUrl.registrasi, keys, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Toast.makeText(RegisterActivity.this, "Registrasi berhasil", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, "Nomor telepon sudah terdaftar");
            }
        });
    }

    static void kirim(final Activity activity, String url, String[] keys, Response.Listener<JSONObject> listener, final String pesanGagal) {
        HashMap<String, String> params = new HashMap<>();
        for (String key : keys) {
            // Each key doubles as the id name of an EditText in the activity's layout, so every
            // key must name such a field. Empty fields are sent as empty strings.
            params.put(key, ((EditText) activity.findViewById(activity.getResources().getIdentifier(key, "id", activity.getPackageName()))).getText().toString());
        }
        if (antrian == null) {
            antrian = Volley.newRequestQueue(activity);
        }
        // The non-null body makes this a POST. Any error, including a non-2xx status, shows the
        // fixed failure text.
        antrian.add(new JsonObjectRequest(url, new JSONObject(params), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, pesanGagal, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
