/*
 * Shows one fragment at a time in the container, chosen by the pressed menu button; onCreate
 * passes the home button to menu so the home fragment appears first.
 */
package com.brinovo.covid_19.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brinovo.covid_19.R;
import com.brinovo.covid_19.home.ui.collab.FragmentCollab;
import com.brinovo.covid_19.home.ui.home.HomeFragment;
import com.brinovo.covid_19.home.ui.profile.ProfileFragment;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        menu(findViewById(R.id.btnHome));
    }

    public void menu(View v) {
        // Any id other than btnProfile or btnCollab falls back to HomeFragment. The replace is
        // applied later, when the main looper runs the commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                v.getId() == R.id.btnProfile ? new ProfileFragment() : v.getId() == R.id.btnCollab ? new FragmentCollab() : new HomeFragment()).commit();
    }
}
