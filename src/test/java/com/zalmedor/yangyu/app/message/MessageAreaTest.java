package com.zalmedor.yangyu.app.message;

import android.app.Activity;
import android.view.View;

import com.zalmedor.yangyu.app.AppTest;

import standin.AppHost;

import static org.junit.Assert.assertTrue;

/** The messages area's tests. */
public abstract class MessageAreaTest extends AppTest {

    /** The app started logged in as the user, on the home screen, once its IM connection is up. */
    protected static Activity home(int userId) {
        loginAs(userId);
        Activity home = AppHost.launch();
        assertTrue(waitFor(() -> String.valueOf(userId).equals(io.rong.imlib.StandInServer.getCurrentUserId())));
        return home;
    }

    /** A user's tap: xUtils drops a click that comes within 300 ms of the last one. */
    protected static void tap(View v) {
        AppHost.waitFor(() -> false, 320);
        v.performClick();
    }
}
