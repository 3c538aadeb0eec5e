package com.zalmedor.yangyu.app.fubo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.R;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the short-video and live tests: every url plays (a minute long), the stand-in's records, files to pick. */
public abstract class FuboBase extends AppTest {

    @Before
    public void everyUrlPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    protected static String shown(Activity a) {
        return String.join("\n", AppHost.texts(a.getWindow().getDecorView()));
    }

    protected static void waitShown(Activity a, String text) {
        assertTrue(shown(a), waitFor(() -> shown(a).contains(text)));
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A tap on a view whose click xUtils handles: it drops a click that comes within 300 ms of the one before. */
    protected static void tap(View v) {
        AppHost.waitFor(() -> false, 350);
        v.performClick();
    }

    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> rows(String list) {
        return (List<Map<String, Object>>) StandInServer.data().get(list);
    }

    /** The stand-in's record of the list whose key has this value (compared as text), or null. */
    protected static Map<String, Object> row(String list, String key, Object value) {
        for (Map<String, Object> r : rows(list)) if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        return null;
    }

    /** A copy of the stand-in's record, added to its list (a record of the stand-in's own map class). */
    protected static Map<String, Object> copyRow(String list, int index) throws Exception {
        Map<String, Object> row = rows(list).get(index), copy = row.getClass().asSubclass(Map.class).newInstance();
        copy.putAll(row);
        rows(list).add(copy);
        return copy;
    }

    /** A picture file on the device, as a gallery or the camera leaves it. */
    protected static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Waits until the app has the answers to all the requests it sent. */
    protected static void answered() {
        assertTrue(waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the given one started, once it has. */
    protected static Activity next(Activity from) {
        Activity[] next = new Activity[1];
        assertTrue(waitFor(() -> (next[0] = AppHost.follow(from)) != null));
        return next[0];
    }

    /** The fubo tab of the home screen, its first page shown. */
    protected static Activity feed() {
        Activity home = AppHost.launch();
        home.findViewById(R.id.order_ll).performClick();
        RecyclerView rv = home.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        return home;
    }
}
