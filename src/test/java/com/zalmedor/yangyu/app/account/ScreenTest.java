package com.zalmedor.yangyu.app.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmedor.yangyu.app.AppTest;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers for driving the account and profile screens as a user does. */
public abstract class ScreenTest extends AppTest {

    protected static View view(Activity a, String id) {
        return a.getWindow().getDecorView().findViewById(AppHost.id(id));
    }

    /** xUtils drops a click within 300 ms of the last one on its clock, which tests (and a sandbox's earlier tests) outrun. */
    protected static void click(Activity a, String id) {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view(a, id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    protected static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** The user has granted every permission the app asks for (as AppHost.launch() does). */
    protected static void grantPermissions() {
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the given one starts (waiting for it), now started. */
    protected static Activity next(Activity a) {
        return AppHost.start(started(a));
    }

    /** What the given screen asks to start (waiting for it). */
    protected static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        assertTrue("no screen started from " + a + StandInServer.requests(), waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The finished screen's result, handed back to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    protected static boolean toastShows(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger taps the row that many rows below (negative: above) the middle of a wheel. */
    protected static void tapWheel(View wheel, int rows, float rowHeight) {
        float y = wheel.getHeight() / 2f + rows * rowHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The user picks a new picture in the gallery that the view opens. */
    protected static void pick(Activity a, String id) {
        File file = new File(a.getCacheDir(), "picked-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RxGalleryFinal.pendingSelection.add(file.getPath());
        click(a, id);
    }

    /** The texts a view tree shows, one line each (a list's rows each on one line). */
    protected static String shown(View root) {
        return String.join("\n", AppHost.texts(root));
    }

    /** The first view of that class in the tree (e.g. of a dialog's window). */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view in the tree that shows that text. */
    protected static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) root.performClick();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
    }

    /** The stand-in's record of the first row of that list whose key has that value (null also while the list is missing). */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> record(String list, String key, Object value) {
        List<?> rows = (List<?>) StandInServer.data().get(list);
        for (Object row : rows == null ? new Object[0] : rows.toArray()) {
            if (String.valueOf(value).equals(String.valueOf(((Map<String, Object>) row).get(key)))) return (Map<String, Object>) row;
        }
        return null;
    }
}
