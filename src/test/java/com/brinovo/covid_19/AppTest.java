/*
 * Runs the app under Robolectric against a local HTTP server that serves every endpoint. The
 * answer field chooses the reply: null gives a 401 with an empty object, and anything else gives a
 * 200 with that text. The path and body of each POST are recorded in path and sent. Helpers click
 * views, open started activities, feed fake GPS fixes, and poll the main looper until an expected
 * state appears.
 */
package com.brinovo.covid_19;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.widget.*;

import com.brinovo.covid_19.home.HomeActivity;
import com.brinovo.covid_19.home.function.BackgroundService;
import com.brinovo.covid_19.home.ui.collab.FragmentCollab;
import com.brinovo.covid_19.server.BaseUrl;
import com.brinovo.covid_19.session.SessionManager;
import com.brinovo.covid_19.users.ui.*;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();
    String answer, path, sent;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is then written into every BaseUrl
        // endpoint.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestMethod().equals("POST")) {
                path = exchange.getRequestURI().getPath();
                sent = new String(exchange.getRequestBody().readAllBytes());
            }
            exchange.sendResponseHeaders(answer == null ? 401 : 200, 0);
            exchange.getResponseBody().write((answer == null ? "{}" : answer).getBytes());
            exchange.close();
        });
        server.start();
        BaseUrl.login = BaseUrl.registrasi = BaseUrl.usersBiasaCekOdp = BaseUrl.usersOdp = BaseUrl.getApiCovid
                = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Binding to BackgroundService yields a binder from a real service instance, so its
        // tracking code runs in the tests.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundService.class),
                Robolectric.buildService(BackgroundService.class).create().get().onBind(null));
    }

    void await(BooleanSupplier done) throws Exception {
        // Polls up to 200 times at 25 ms, about 5 s in all, idling the main looper so Volley
        // responses queued there are delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    <T extends Activity> T open(Activity from, Class<T> type) {
        // Launches the activity from the intent the given activity started, so navigation is
        // checked through real intents.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    void moveTo(Activity home, double lat, long seconds, String shown) throws Exception {
        Location location = new Location("gps");
        location.setLatitude(lat);
        // Timestamps are spaced in seconds so that successive fixes fall outside the 10 s minimum
        // interval the service requests; longitude stays 0.
        location.setElapsedRealtimeNanos(seconds * 1000000000L);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        await(() -> text(home, R.id.txtIsi).equals(shown));
    }

    @Test
    public void registerLoginHomeTrackingMenuAndLogout() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.btnLogin);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(login.isFinishing());
        click(login, R.id.btnDaftar);
        Activity register = open(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.tgllahir)).setText("1990-01-02");
        click(register, R.id.btnDaftar);
        await(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(register.isFinishing());
        // With a 200 reply the registration succeeds, and the recorded body holds all seven
        // fields, empty ones included.
        answer = "{}";
        click(register, R.id.btnDaftar);
        await(register::isFinishing);
        assertEquals("1990-01-02", new JSONObject(sent).get("tgllahir"));
        assertEquals(7, new JSONObject(sent).length());

        // One reply serves login, the case totals and the ODP list, giving 15 confirmed and 15 - 4
        // - 3 = 8 in care.
        answer = "{\"nama\":\"Budi\",\"data\":[{\"kasusPosi\":10,\"kasusSemb\":3,\"kasusMeni\":2,\"lat\":-6.2,\"long\":0},"
                + "{\"kasusPosi\":5,\"kasusSemb\":1,\"kasusMeni\":1,\"lat\":-7,\"long\":0}]}";
        click(login, R.id.btnLogin);
        await(login::isFinishing);

        HomeActivity home = open(login, HomeActivity.class);
        await(() -> text(home, R.id.txtTerkonfirmasi).equals("Terkonfirmasi: 15"));
        assertEquals("Dalam perawatan: 8", text(home, R.id.txtDalamaPerawatan));
        // From -6.205 the ODP at -6.2 is about 0.56 km away. From -6.3 the nearest is about 11 km
        // away, beyond the 1 km radius.
        moveTo(home, -6.205, 1, "ODP terdekat berjarak 0.56 km");
        moveTo(home, -6.3, 60, "Tidak ada ODP dalam 1 km");
        click(home, R.id.btnCollab);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentCollab);
        click(home, R.id.btnProfile);
        assertEquals("Budi", text(home, R.id.txtNama));
        click(home, R.id.exitBtn);
        // button1 is the dialog's positive button, which logs out and starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new SessionManager(app).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void odpLoggedInAtStartSendsLocation() throws Exception {
        // Seeding the UserDetails preferences with level 3 makes tracking take the ODP upload
        // path, which posts to /u1.
        app.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).edit().putString("_id", "u1").putString("level", "3").commit();
        new SessionManager(app).setLogin(true);
        answer = "{\"data\":[]}";
        moveTo(Robolectric.setupActivity(HomeActivity.class), -6.3, 1, "Lokasi terkirim: -6.3, 0.0");
        assertEquals("/u1", path);
        // A logged-in session makes LoginActivity finish immediately.
        assertTrue(Robolectric.setupActivity(LoginActivity.class).isFinishing());
    }
}
