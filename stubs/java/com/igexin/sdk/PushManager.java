/* Stand-in for the GeTui push service (PushManager): a made-up client id per install, and deliver() hands a pass-through message to the registered intent service. */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    /** Feedback the app sent back, as "taskId/messageId/actionId". */
    public final List<String> feedback = new ArrayList<>();
    private Class<?> intentServiceClass;
    private int lastTask;

    public static PushManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
    }

    /** Registers this install: it gets its client id the first time. */
    public void initialize(Context context, Class<?> serviceClass) {
        if (getClientid(context) == null) {
            prefs(context).edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
    }

    /** Null until initialize has registered this install. */
    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) return false;
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    /**
     * Delivers a pass-through message as the push service would: builds a GTTransmitMessage and calls the registered
     * intent service's onReceiveMessageData on the main thread. False when the install is not registered or no intent
     * service is registered.
     */
    public boolean deliver(Context context, byte[] payload) {
        final Context app = context.getApplicationContext();
        final Class<?> serviceClass = intentServiceClass;
        String clientId = getClientid(app);
        if (serviceClass == null || clientId == null) return false;
        lastTask++;
        final GTTransmitMessage msg = new GTTransmitMessage(appId(app), "task" + lastTask, "msg" + lastTask,
                app.getPackageName(), clientId, payload);
        Runnable call = () -> {
            GTIntentService service;
            try {
                service = (GTIntentService) serviceClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            service.attach(app);
            service.onReceiveMessageData(app, msg);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
        else new Handler(Looper.getMainLooper()).post(call);
        return true;
    }

    private static String appId(Context app) {
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
