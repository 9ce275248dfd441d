/*
 * Builds the home screen and starts location tracking. onCreateView draws a fixed five-point line
 * graph and starts and binds BackgroundService. It loads the stored profile through
 * PrefSetting.isLogin, then hands the layout's image and text views to static fields of helper
 * classes before asking GetDataCovid to fetch with this fragment's Volley queue. PrefSetting.level
 * decides whether GetDataLatLongOdp or GetDataHaversine receives the views. Once the service
 * binds, tracking asks for fine-location permission and starts tracking only when it is granted.
 * onDestroyView stops the queue and releases the binding.
 */
package com.brinovo.covid_19.home.ui.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brinovo.covid_19.R;
import com.brinovo.covid_19.home.function.BackgroundService;
import com.brinovo.covid_19.home.function.GetDataCovid;
import com.brinovo.covid_19.home.function.GetDataHaversine;
import com.brinovo.covid_19.home.function.GetDataLatLongOdp;
import com.brinovo.covid_19.session.PrefSetting;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.Random;

public class HomeFragment extends Fragment {

    View root;
    /**
     * Created fresh in every onCreateView and stopped in onDestroyView, so requests do not outlive
     * the view.
     */
    RequestQueue mRequestQueue;
    private LineGraphSeries<DataPoint> series;
    private static final Random RANDOM = new Random();
    private int lastX = 0;
    GetDataCovid getDataCovid;

    /**
     * mTracking becomes true only after gpsService.startTracking has been called. gpsService is
     * set when the binding connects and cleared when it disconnects.
     */
    public boolean mTracking = false;
    public BackgroundService gpsService;




    public HomeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);
        mRequestQueue = Volley.newRequestQueue(getActivity());

        GraphView graph = root.findViewById(R.id.graph);
        // The graph data is constant: points (0,1) through (4,6), with no network input.
        graph.addSeries(new LineGraphSeries<>(new DataPoint[] {
                new DataPoint(0, 1),
                new DataPoint(1, 5),
                new DataPoint(2, 3),
                new DataPoint(3, 2),
                new DataPoint(4, 6)
        }));

        Intent TrackingServiceIntent = new Intent(getActivity(), BackgroundService.class);
        // The service is started as well as bound, so it keeps running after onDestroyView unbinds
        // it; a service that was only bound would stop then.
        getActivity().startService(TrackingServiceIntent);
        getActivity().bindService(TrackingServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);


        // isLogin reads its own SessionManager and preferences, so nulls are accepted here. When
        // no user is logged in, it starts LoginActivity and finishes the host activity, but the
        // rest of this method still runs.
        new PrefSetting(getActivity()).isLogin(null, null);
        // level is filled by isLogin; a stored value that is missing becomes "", which takes the
        // else branch.
        if (PrefSetting.level.equals("3")) {
            GetDataLatLongOdp.txtTitle = root.findViewById(R.id.txtTitle);
            GetDataLatLongOdp.img = root.findViewById(R.id.img);
            GetDataLatLongOdp.txtIsi = root.findViewById(R.id.txtIsi);
        } else {
            GetDataHaversine.img = root.findViewById(R.id.img);
            GetDataHaversine.txtTitle = root.findViewById(R.id.txtTitle);
            GetDataHaversine.txtIsi  = root.findViewById(R.id.txtIsi);
        }


        // All four views are assigned before getDataCovid is called, so they are in place whenever
        // it uses them.
        GetDataCovid.txtKonfirmasi = root.findViewById(R.id.txtTerkonfirmasi);
        GetDataCovid.txtDalamPerawatan = root.findViewById(R.id.txtDalamaPerawatan);
        GetDataCovid.txtMeninggal  = root.findViewById(R.id.txtMeninggal);
        GetDataCovid.txtSembuh  = root.findViewById(R.id.txtSembuh);
        GetDataCovid.getDataCovid(mRequestQueue);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bindService call in onCreateView; each new view creates a new binding, so
        // each destroyed view must release its own.
        mRequestQueue.stop();
        getActivity().unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The component name is checked before the binder is cast to
            // BackgroundService.LocationServiceBinder.
            if (name.getClassName().endsWith("BackgroundService")) {
                gpsService = ((BackgroundService.LocationServiceBinder) service).getService();
                // The permission check starts only after binding, so gpsService is already set
                // when onPermissionGranted uses it.
                tracking();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (name.getClassName().endsWith("BackgroundService")) {
                gpsService = null;
            }
        }
    };

    private void tracking() {
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        gpsService.startTracking();
                        mTracking = true;
                        toggleButtons();
                    }

                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A denial that is not permanent does nothing, so tracking is only tried
                        // again on the next binding.
                        if (response.isPermanentlyDenied()) {
                            // open device settings when the permission is
                            // denied permanently
                            openSettings();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                             PermissionToken token) {
                        // The request continues without a custom rationale, so the system
                        // permission dialog is shown again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    private void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name is written out here and must match the app's package for the settings
        // page to open.
        Uri uri = Uri.fromParts("package", "com.brinovo.covid_19", null);
        intent.setData(uri);
        // NEW_TASK opens the system settings screen as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private void toggleButtons() {
    }
}
