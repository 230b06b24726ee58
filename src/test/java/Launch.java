/*
 * Resolves the launcher activity by querying the package manager for MAIN and LAUNCHER within the
 * app's own package, runs it through create, start and resume, and prints its visible view tree as
 * an indented outline. The server is stopped in a finally block, so a failed launch still releases
 * its port.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as an example (not in the default test run): `mvn -q test -Dtest=Launch`.
 * Starts RideServer on a free port, points the HTTP proxy at it, starts the manifest's launcher
 * activity with the real MyApplication and prints the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        RideServer server = TestSupport.startRideServer();
        try {
            // setPackage restricts the query to this app; get(0) takes the first match and throws
            // IndexOutOfBoundsException when the manifest has no launcher.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0).get(0);
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // The launch intent is passed on, so the activity sees the same action and category.
            Activity activity = Robolectric.buildActivity(type, main).setup().get();
            System.out.println("Application: " + activity.getApplication().getClass().getName());
            System.out.println("Screen: " + type.getName() + " (server on port " + server.port() + ")");
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /**
     * Preorder, depth-first walk; a view that is not VISIBLE is skipped together with all its
     * children, so GONE and INVISIBLE subtrees never print.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only positive ids are looked up; an id with no entry name makes getResourceEntryName
        // throw Resources.NotFoundException, a RuntimeException.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // a framework view without a named id
            }
        }
        // Buttons and EditTexts extend TextView, so their text and hint print as well.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
