/*
 * Logs a user in by posting the noTelp and password fields through RegisterActivity.kirim. The
 * returned user fields are stored through PrefSetting, and the session is marked logged in.
 * checkLogin runs once on creation and again after a successful login, and in both cases a
 * logged-in session leads to the activity finishing.
 */
package com.brinovo.covid_19.users.ui;

import android.content.*;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.brinovo.covid_19.R;
import com.brinovo.covid_19.server.BaseUrl;
import com.brinovo.covid_19.session.*;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    SessionManager session;
    SharedPreferences prefs;
    PrefSetting prefSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        prefSetting = new PrefSetting(this);
        prefs = prefSetting.getSharePreferences();
        session = new SessionManager(this);
        prefSetting.checkLogin(session, prefs);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.kirim(LoginActivity.this, BaseUrl.login, new String[]{"noTelp", "password"}, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject user) {
                        // optString returns an empty string for any field the response lacks, so a
                        // sparse reply still stores every key.
                        prefSetting.storeRegIdinSharedPref(LoginActivity.this, user.optString("_id"), user.optString("level"), user.optString("macAddress"), user.optString("nama"),
                                user.optString("tempatLahir"), user.optString("noTelp"), user.optString("alamat"), user.optString("latLongHistory"), user.optString("tgllahir"),
                                user.optString("jenisKelamin"), user.optString("firebaseToken"), user.optString("token"), prefs);
                        // The flag must be saved before checkLogin runs again, or checkLogin would
                        // still read the logged-out state.
                        session.setLogin(true);
                        prefSetting.checkLogin(session, prefs);
                    }
                }, "Nomor telepon atau password salah");
            }
        });
        findViewById(R.id.btnDaftar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }
}
