import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mitevia.conveniencecardriver.activities.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Shared test base: RideServer up on a free port with the HTTP proxy pointed at it, the main looper
 * idled until a request's callback has run, and a seeded driver logged in.
 */
public abstract class TestSupport {
    static final String APPROVED = "D0001";

    RideServer server;

    @Before
    public void startServer() throws Exception {
        server = startRideServer();
        // the driver has allowed the location that MainActivity asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static RideServer startRideServer() throws Exception {
        RideServer server = new RideServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Idles the main looper until the condition holds (requests answer on the main looper). */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in as the seeded driver the way LoginActivity does: the driver id is saved. */
    static void logInAs(String driverId) {
        BaseActivity.saveDriverId(RuntimeEnvironment.getApplication(), driverId);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Idles until the activity has started another one, and returns that intent. */
    static Intent started(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Points the proxy at a socket that takes requests and answers none; closing it fails them. */
    static ServerSocket silentProxy() throws IOException {
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        return silent;
    }

    /** The driver leaves the activity's pages: each fragment is removed, and so detached, at once. */
    static void leavePages(FragmentActivity activity) {
        FragmentTransaction leave = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            leave.remove(page);
        }
        leave.commitNow();
    }

    /** Clicks, then idles the main looper: ButterKnife's listeners ignore clicks until it runs. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
