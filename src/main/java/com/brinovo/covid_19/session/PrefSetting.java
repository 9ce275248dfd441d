/*
 * Saves the user's profile in the private "UserDetails" preferences and mirrors it into static
 * fields that the screens read directly. storeRegIdinSharedPref writes the twelve values.
 * checkLogin always loads them, and when SessionManager reports a login it passes them as extras
 * to HomeActivity and finishes the current activity. isLogin loads them only for a logged-in
 * session; otherwise it resets the session and sends the user to LoginActivity.
 */
package com.brinovo.covid_19.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brinovo.covid_19.home.HomeActivity;
import com.brinovo.covid_19.users.ui.LoginActivity;

public class PrefSetting {

    /**
     * Static, so every PrefSetting instance and screen shares them. They stay null until a load
     * method runs; keys that are missing load as "".
     */
    public static String
            firebaseToken,
            _id,
            level,
            macAddress,
            nama,
            tempatLahir,
            noTelp,
            tglLahir,
            jenisKelamin,
            alamat,
            latLongHistory,
            token;
    /**
     * Used both to open the preferences and to start and finish activities.
     */
    Activity activity;
    public PrefSetting(Activity activity) {
        this.activity = activity;
    }

    public SharedPreferences getSharePreferences() {
        return activity.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
    }

    public void checkLogin(SessionManager session, SharedPreferences prefs) {
        session = new SessionManager(activity);
        _id = prefs.getString("_id", "");
        level = prefs.getString("level", "");
        macAddress = prefs.getString("macAddress", "");
        nama = prefs.getString("nama", "");
        tempatLahir= prefs.getString("tempatLahir","");
        noTelp = prefs.getString("noTelp", "");
        alamat = prefs.getString("alamat", "");
        latLongHistory =prefs.getString("latLongHistory","");
        // The key "tgllahir" differs from the field name and must match the key written in
        // storeRegIdinSharedPref.
        tglLahir = prefs.getString("tgllahir", "");
        jenisKelamin = prefs.getString("jenisKelamin", "");
        firebaseToken=prefs.getString("firebaseToken","");
        token=prefs.getString("token","");

        if(session.isLoggedIn()){

            // Each extra uses the same key as its preference entry.
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("_id",_id);
            intent.putExtra("level",level);
            intent.putExtra("macAddress",macAddress);
            intent.putExtra("nama",nama);
            intent.putExtra("tempatLahir",tempatLahir);
            intent.putExtra("noTelp",noTelp);
            intent.putExtra("alamat",alamat);
            intent.putExtra("latLongHistory",latLongHistory);
            intent.putExtra("tgllahir",tglLahir);
            intent.putExtra("jenisKelamin",jenisKelamin);
            intent.putExtra("firebaseToken",firebaseToken);
            intent.putExtra("token",token);

            activity.startActivity(intent);
            // Finishing keeps Back from returning to the calling screen once HomeActivity opens.
            activity.finish();
        }
    }

    public void isLogin(SessionManager session, SharedPreferences prefs) {
        // Login state comes from a new SessionManager bound to this activity, so callers may pass
        // null for both arguments, as HomeFragment does.
        SessionManager sessMan = new SessionManager(activity);

        if(sessMan.isLoggedIn()){
            SharedPreferences preferences = getSharePreferences();
            _id = preferences.getString("_id", "");
            level = preferences.getString("level", "");
            macAddress = preferences.getString("macAddress", "");
            nama = preferences.getString("nama", "");
            tempatLahir= preferences.getString("tempatLahir","");
            noTelp = preferences.getString("noTelp", "");
            alamat = preferences.getString("alamat", "");
            latLongHistory =preferences.getString("latLongHistory","");
            tglLahir = preferences.getString("tgllahir", "");
            jenisKelamin = preferences.getString("jenisKelamin", "");
            firebaseToken=preferences.getString("firebaseToken","");
            token=preferences.getString("token","");

        }else {
            // In this branch the static fields keep whatever values they held before.
            sessMan.setLogin(false);
            sessMan.setSkip(false);
            sessMan.setSessid(0);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Each key must match what checkLogin and isLogin read back, for example tgl_lahir is stored
     * under "tgllahir" and mac_address under "macAddress".
     */
    public void storeRegIdinSharedPref(Context context, String _id, String level, String mac_address, String nama, String tempat_lahir, String no_telp, String alamat, String latLongHistory, String tgl_lahir, String jenisKelamin, String firebaseToken, String token, SharedPreferences preferences) {
        SharedPreferences.Editor editor;

        editor = preferences.edit();
        editor.putString("_id", _id);
        editor.putString("level", level);
        editor.putString("macAddress", mac_address);
        editor.putString("nama", nama);
        editor.putString("tempatLahir", tempat_lahir);
        editor.putString("noTelp", no_telp);
        editor.putString("alamat", alamat);
        editor.putString("latLongHistory", latLongHistory);
        editor.putString("tgllahir", tgl_lahir);
        editor.putString("jenisKelamin", jenisKelamin);
        editor.putString("firebaseToken", firebaseToken);
        editor.putString("token", token);
        // commit writes synchronously, so the values are saved before the caller continues.
        editor.commit();
    }
}
