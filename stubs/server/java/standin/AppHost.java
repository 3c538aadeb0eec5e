/* Stand-in for the Android host: starts the app in Robolectric the way a launcher does, against the backend stand-in. */
package standin;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (`mvn -B test -Dtest=AppHost`): opens the launcher activity, follows the screens it starts,
 * shows each home tab in turn, prints what it shows and saves a screenshot of it under target/screenshots/.
 * Its static helpers do the same host work for the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        Activity home = launch();
        String[] tabs = {"home_ll", "order_ll", "forum_ll", "school_ll"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(id(tabs[i])).performClick();
            waitFor(() -> false, 3000);
            Activity shown = follow(home);
            if (shown == null) shown = home;
            System.out.println("== tab " + i + ": " + shown.getClass().getSimpleName());
            for (String line : texts(shown.getWindow().getDecorView())) System.out.println("   " + line);
            screenshot(shown, "tab" + i + "-" + shown.getClass().getSimpleName());
        }
    }

    /** Starts the backend stand-in and the launcher activity, the user grants what it asks, and returns the screen it goes on to. */
    public static Activity launch() {
        StandInServer.ensureStarted();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        bindMediaBrowserServices(pm);
        Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = start(launcher);
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = follow(welcome)) != null, 5000);
        if (next[0] == null) throw new AssertionError("the launcher screen went nowhere");
        waitFor(() -> false, 2000);
        return next[0];
    }

    /** The services bound, held as Android holds a running service (their binders hold them only weakly). */
    private static final List<Service> SERVICES = new ArrayList<>();

    /** As Android does, a bind to the app's media browser service reaches that service, created, and its binder. */
    public static void bindMediaBrowserServices(PackageManager pm) {
        SERVICES.clear();
        Intent action = new Intent(MediaBrowserService.SERVICE_INTERFACE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo r : pm.queryIntentServices(action, 0)) {
            ComponentName cn = new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
            Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(cn);
            try {
                Service service = Robolectric.buildService(Class.forName(cn.getClassName()).asSubclass(Service.class), bind).create().get();
                SERVICES.add(service);
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, cn, service.onBind(bind));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the given one asked to start (if any), now started. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /** Runs the main looper (where the app's network answers arrive) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The app's resource id of that name. */
    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The texts that show in a view tree, in order, a RecyclerView's rows each on one line, a pager's current page only. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(rv.getChildAt(i), row);
                if (!row.isEmpty()) out.add("row: " + String.join(" | ", row));
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // A pager lays out its off-screen pages too: only the page in view counts.
                if (!(v instanceof ViewPager) || g.getChildAt(i).getLeft() == v.getScrollX()) collect(g.getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + new File(dir, name + ".png"));
    }
}
