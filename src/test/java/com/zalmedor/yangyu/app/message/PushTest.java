/*
 * Feeds push payloads straight into PushManager and checks what the app does with each. A qrcode
 * payment is stored, notified and shown in a dialog on home; login_out logs the user out without a
 * notification; malformed payloads are dropped without stopping later pushes. deliver waits
 * briefly after each payload so its handling has run before the assertions. notifications reads
 * what was posted, through the NotificationManager shadow.
 */
package com.zalmedor.yangyu.app.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.NotificationBean;
import com.zalmedor.yangyu.app.utils.MessageUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends MessageAreaTest {

    @Test
    public void qrcodePaymentIsStoredNotifiedAndShownOnHome() {
        Activity home = home(1);
        assertTrue(deliver("{\"subject\":\"收款通知\",\"topic\":\"qrcode\",\"message\":\"王芳通过扫码支付向你支付了8.50元\"}"));
        List<NotificationBean> stored = MessageUtils.getMessage(home);
        assertEquals("王芳通过扫码支付向你支付了8.50元", stored.get(0).getMessage());
        // Only the shape of the stored time is checked, yyyy-MM-dd HH:mm:ss, not its value.
        assertTrue(stored.get(0).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("王芳通过扫码支付向你支付了8.50元", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog splits the message into the payer's name in its title and the amount as
        // ¥8.50.
        assertEquals("王芳 通过扫码向你支付", ((TextView) dialog.findViewById(R.id.txs_title_txt)).getText().toString());
        assertEquals("¥8.50", ((TextView) dialog.findViewById(R.id.txs_money_txt)).getText().toString());
    }

    @Test
    public void loginOutLogsTheUserOutWithoutNotification() {
        Activity home = home(1);
        assertTrue(deliver("{\"subject\":\"login_out\",\"message\":\"您的账号已在其他设备登录\"}"));
        assertFalse(LoginUserBean.getInstance().isLogin());
        // Logging out starts HomeActivity, read as the next activity started from home.
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The login_out message is still stored even though no notification is posted.
        assertEquals("login_out", MessageUtils.getMessage(home).get(0).getSubject());
        assertTrue(notifications().isEmpty());
        // push stays registered after the logout
        assertTrue(deliver("{\"subject\":\"活动\",\"message\":\"新课程上线\"}"));
        assertEquals("新课程上线", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void malformedPayloadLeavesNothingAndLaterPushesStillArrive() {
        Activity home = home(1);
        // An empty payload and a truncated JSON object are both accepted by deliver, yet neither
        // is stored or notified, and the user stays logged in.
        assertTrue(deliver(""));
        assertTrue(deliver("{\"subject\":\"login_out\""));
        // getMessage returns null, not an empty list, while nothing is stored.
        assertNull(MessageUtils.getMessage(home));
        assertTrue(notifications().isEmpty());
        assertTrue(LoginUserBean.getInstance().isLogin());
        assertTrue(deliver("{\"subject\":\"活动\",\"message\":\"新课程上线\"}"));
        // Only the later valid push is stored.
        assertEquals(1, MessageUtils.getMessage(home).size());
    }

    private static boolean deliver(String payload) {
        // The payload goes in as UTF-8 bytes so the Chinese text survives intact.
        boolean delivered = PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), payload.getBytes(StandardCharsets.UTF_8));
        // The wait's condition never holds, so it always runs the full 200 ms, giving the app time
        // to handle the payload before the caller checks the results.
        AppHost.waitFor(() -> false, 200);
        return delivered;
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }
}
