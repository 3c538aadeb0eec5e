/*
 * Application entry point that initialises the app's libraries in onCreate and keeps a static
 * reference to itself. Other code reaches the single instance through getInstance to post push
 * messages as system notifications. Each notification opens MessageActivity.
 */
package com.zalmedor.yangyu.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.zalmedor.yangyu.app.activity.MessageActivity;
import com.zalmedor.yangyu.app.bean.NotificationBean;
import com.zalmedor.yangyu.app.http.HttpInit;
import com.zalmedor.yangyu.app.utils.RongCloudUtils;

import io.rong.imkit.RongIM;

import org.xutils.x;

/**
 * The application: sets up the http clients, xUtils, the util library and the chat service, and
 * shows push messages as system notifications.
 */
public class ZalmeDorApp extends Application {

    private static final String CHANNEL_ID = "message";
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static ZalmeDorApp instance;

    public static ZalmeDorApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // True for debuggable builds; passed on to the http setup.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Utils.init(this);
        x.Ext.init(this);
        HttpInit.initOKGo(this, debug);
        // The chat service runs in the main process only.
        if (getApplicationInfo().packageName.equals(RongCloudUtils.getCurProcessName(this))) {
            RongIM.init(this);
        }
    }

    /**
     * Shows a push message in the status bar; tapping it opens the message list.
     */
    public void sendNotification(NotificationBean notificationBean) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, a notification without a registered channel is not shown.
            // Creating a channel whose id already exists does not add a second one, so calling
            // this per message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the activity is started from an application context rather
        // than from an activity.
        Intent intent = new Intent(this, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. FLAG_IMMUTABLE is added only from M on, where the flag exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_white)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(notificationBean.getMessage())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The id comes from the current time, so each message gets its own notification instead of
        // replacing the last one. Only two messages posted in the same millisecond would share an
        // id.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
