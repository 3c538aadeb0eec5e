package com.zalmedor.yangyu.app.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of this area do on a screen: read it, tap a text, see which screen it started. */
public final class Screens {

    public static String shown(Activity a) {
        return String.join("\n", AppHost.texts(a.getWindow().getDecorView()));
    }

    /** Waits until the screen shows the text. */
    public static void waitShown(Activity a, String text) {
        assertTrue(shown(a), AppHost.waitFor(() -> shown(a).contains(text), 5000));
    }

    /** Taps the shown text (or the first clickable view around it). */
    public static void click(Activity a, String text) {
        View v = find(a, text);
        assertNotNull(text + " not in\n" + shown(a), v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** The shown view of that text (not a text field), or null. */
    public static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** WeChat as installed on a phone: the package that holds the signature its SDK checks for. */
    public static void installWeChat() throws ReflectiveOperationException {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps an entry of the share popup; returns what the app handed WeChat as "title url scene" (scene 0 chat, 1 moments). */
    public static String shareTo(int entry) {
        popup().getContentView().findViewById(entry).performClick();
        Bundle sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras();
        return sent.getString("_wxobject_title") + " " + sent.getString("_wxwebpageobject_webpageUrl") + " " + sent.getInt("_wxapi_sendmessagetowx_req_scene");
    }

    /** The screen the activity started next, which must be of that class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
