/*
 * Drives two payment flows as user 2 and checks that HomeActivity reacts to the gate events they
 * provoke. A Gates subscriber records each event, and opened drains the home screen's queue of
 * started activities, looking for the screen that should follow.
 */
package com.zalmedor.yangyu.app.wallet;

import android.app.Activity;
import android.content.Intent;

import com.zalmedor.yangyu.app.activity.my.RealNameActivity;
import com.zalmedor.yangyu.app.activity.my.SetPayPasswordActivity;
import com.zalmedor.yangyu.app.activity.wallet.WalletBankCardAddActivity;
import com.zalmedor.yangyu.app.event.GoRealNameEvent;
import com.zalmedor.yangyu.app.event.GoSetPayPasswordEvent;

import org.junit.Test;

import de.greenrobot.event.EventBus;
import standin.AppHost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Status -2 (no pay password yet) and -3 (real name first): SimpleCommonCallback posts the event, HomeActivity opens the screen. */
public class PayGateTest extends WalletBase {

    @Test
    public void withoutPayPasswordOrRealNameHomeOpensTheirScreens() {
        // Home is launched first so it exists to receive the events and start their screens.
        loginAs(2);
        Activity home = AppHost.launch();
        Gates gates = new Gates();
        EventBus.getDefault().register(gates);

        // User 2 scans user 1's code and pays 5 from balance with pay password 111111.
        Activity pay = QrPayTest.scan(QrPayTest.codeOf(1), 2);
        click(pay, "balance");
        type(pay, "money_et", "5");
        click(pay, "submit");
        confirmDialog("111111");
        assertTrue(waitFor(() -> gates.payPassword != null));
        assertTrue(opened(home, SetPayPasswordActivity.class));

        Activity add = open(WalletBankCardAddActivity.class, null);
        type(add, "card_user_name", "王芳");
        type(add, "card_num", "6222021001000002");
        type(add, "card_phone", "13800000002");
        click(add, "card_type");
        Activity banks = next(add);
        // The bank is picked on a child screen and handed back as its result before submit.
        waitShown(banks, "招商银行");
        tap(row(banks, "招商银行"));
        deliver(add, banks);
        click(add, "submit");
        assertTrue(waitFor(() -> gates.realName != null));
        assertTrue(opened(home, RealNameActivity.class));
    }

    private static boolean opened(Activity home, Class<?> screen) {
        return waitFor(() -> {
            // Each getNextStartedActivity call removes one intent, so other screens home started
            // are skipped until the wanted one or none is left; waitFor retries while it is not
            // found.
            for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return true;
            }
            return false;
        });
    }

    /**
     * EventBus calls the onEvent method whose parameter type matches the posted event; each field
     * stays null until its event arrives.
     */
    public static class Gates {
        GoSetPayPasswordEvent payPassword;
        GoRealNameEvent realName;

        public void onEvent(GoSetPayPasswordEvent e) {
            payPassword = e;
        }

        public void onEvent(GoRealNameEvent e) {
            realName = e;
        }
    }
}
