/*
 * Shows the signed-in user's stored profile and provides logout. onCreateView loads the saved
 * details into PrefSetting's static fields through isLogin, then copies name, phone, gender and
 * address into text views. The exit button opens a dialog whose Ok resets the session and returns
 * to LoginActivity.
 */
package com.brinovo.covid_19.home.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brinovo.covid_19.R;
import com.brinovo.covid_19.session.PrefSetting;
import com.brinovo.covid_19.session.SessionManager;
import com.brinovo.covid_19.users.ui.LoginActivity;

public class ProfileFragment extends Fragment {

    TextView txtNama, txtNotelp, txtJk, txtAlamat;

    SessionManager session;
    SharedPreferences prefs;
    PrefSetting prefSetting;

    Button exitBtn;


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);

        txtNama = root.findViewById(R.id.txtNama);
        txtNotelp= root.findViewById(R.id.txtnomorTelp);
        txtJk = root.findViewById(R.id.txtJk);
        txtAlamat = root.findViewById(R.id.txtAlamat);
        exitBtn = root.findViewById(R.id.exitBtn);

        prefSetting = new PrefSetting(getActivity());
        prefs = prefSetting.getSharePreferences();
        session = new SessionManager(getActivity());
        // Must run before the setText calls, because they read the static fields that isLogin
        // fills. When logged out, it redirects instead and the fields keep their earlier values.
        prefSetting.isLogin(session, prefs);

        txtNama.setText(PrefSetting.nama);
        txtNotelp.setText(PrefSetting.noTelp);
        txtJk.setText(PrefSetting.jenisKelamin);
        txtAlamat.setText(PrefSetting.alamat);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder setAlertDialog = new AlertDialog.Builder(getActivity());
                // setCancelable(false) means the dialog can only be closed with its buttons.
                setAlertDialog.setTitle(Html.fromHtml("<font color='#000000'><b>Yakin ingin keluar ?</b></font>"))
                        .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // These are the same three resets isLogin applies to a logged-out session.
                        // Finishing the activity afterwards keeps Back from returning to the
                        // profile.
                        session.setLogin(false);
                        session.setSkip(false);
                        session.setSessid(0);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        setAlertDialog.setCancelable(true);
                    }
                }).show();
            }
        });

        return root;
    }
}
