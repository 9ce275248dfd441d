/*
 * Keeps login state, a skip flag and a session id in the private "Session" preferences file;
 * commit writes each value synchronously.
 */
package com.brinovo.covid_19.session;

import android.content.*;

public class SessionManager {
    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("Session", Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn) {
        pref.edit().putBoolean("isLoggedIn", isLoggedIn).commit();
    }

    public boolean isLoggedIn() {
        // Defaults to false when nothing has been stored yet.
        return pref.getBoolean("isLoggedIn", false);
    }

    public void setSkip(boolean skip) {
        pref.edit().putBoolean("skip", skip).commit();
    }

    public void setSessid(int sessid) {
        pref.edit().putInt("sessid", sessid).commit();
    }
}
