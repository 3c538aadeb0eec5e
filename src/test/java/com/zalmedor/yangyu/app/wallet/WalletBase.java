package com.zalmedor.yangyu.app.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmedor.yangyu.app.AppTest;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the wallet tests: the user's clicks and typing, screen results, what shows and what the stand-in holds. */
abstract class WalletBase extends AppTest {

    /** The "my" tab of the home screen, logged in as the user. */
    static Activity myTab(int userId) {
        loginAs(userId);
        Activity home = AppHost.launch();
        click(home, "school_ll");
        return home;
    }

    static void click(Activity a, String id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View root, String id) {
        View v = root.findViewById(AppHost.id(id));
        assertTrue(id + " not shown", v != null);
        tap(v);
    }

    private static long lastTap;

    /** A click, a while after the last one: xUtils drops a click that comes within 300 ms of another. */
    static void tap(View v) {
        while (System.currentTimeMillis() - lastTap < 350) AppHost.waitFor(() -> false, 20);
        v.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the first view that shows this text. */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            tap(v);
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void type(View root, String id, String text) {
        ((TextView) root.findViewById(AppHost.id(id))).setText(text);
    }

    static void type(Activity a, String id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** The screen the given one started (for a result or not), now started. */
    static Activity next(Activity from) {
        Activity next = AppHost.follow(from);
        assertTrue(from.getClass().getSimpleName() + " started nothing", next != null);
        return next;
    }

    /** Hands the child's result back to the screen that started it for that result. */
    static void deliver(Activity parent, Activity child) {
        ShadowActivity s = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row of a list on the screen that shows this text. */
    static View row(Activity a, String text) {
        View row = row(a.getWindow().getDecorView(), text);
        assertTrue(text + " not in a list of " + shown(a), row != null);
        return row;
    }

    private static View row(View v, String text) {
        if (v.getParent() instanceof RecyclerView && String.join("|", AppHost.texts(v)).contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Types into the open pay-password (or note) dialog and confirms it. */
    static void confirmDialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View d = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && d.findViewById(AppHost.id("et")) != null) {
                type(d, "et", text);
                click(d, "confirm_tv");
                return;
            }
        }
        throw new AssertionError("no dialog to type in");
    }

    static String shown(Activity a) {
        return String.join("\n", AppHost.texts(a.getWindow().getDecorView()));
    }

    /** Waits until the screen shows the text. */
    static void waitShown(Activity a, String text) {
        assertTrue(shown(a), waitFor(() -> shown(a).contains(text)));
    }

    static void waitToast(String text) {
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    @SuppressWarnings("unchecked")
    static JSONObject user(int id) {
        for (Map<String, Object> u : (List<Map<String, Object>>) StandInServer.data().get("users")) {
            if (((Number) u.get("id")).intValue() == id) return (JSONObject) JSON.toJSON(u);
        }
        return null;
    }

    /** The stand-in's records of that name, as text. */
    static String held(String name) {
        return JSON.toJSONString(StandInServer.data().get(name));
    }
}
