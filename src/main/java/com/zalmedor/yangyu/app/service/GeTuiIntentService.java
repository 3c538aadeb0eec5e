/*
 * Handles callbacks from the GeTui push SDK. Most callbacks only log. Pass-through messages are
 * the one path that does work: onReceiveMessageData acknowledges delivery, turns the payload bytes
 * into text and calls sendMessage. sendMessage parses the text as JSON into a NotificationBean,
 * stamps the receipt time, saves it through MessageUtils and then dispatches it. A "login_out"
 * subject posts a LogoutEvent on EventBus. Anything else goes to the app's notification display,
 * and a "qrcode" topic also posts a TxsSuccessEvent.
 */
package com.zalmedor.yangyu.app.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nate.customlibrary.utils.LogUtils;
import com.zalmedor.yangyu.app.ZalmeDorApp;
import com.zalmedor.yangyu.app.bean.NotificationBean;
import com.zalmedor.yangyu.app.event.LogoutEvent;
import com.zalmedor.yangyu.app.event.TxsSuccessEvent;
import com.zalmedor.yangyu.app.utils.DateUtil;
import com.zalmedor.yangyu.app.utils.MessageUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * 设置服务中的 pid
     *
     * @param context 上下文
     * @param pid     服务 pid
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.e("GTIntentService", "onReceiveServicePid");
    }

    /**
     * 处理透传消息 <br>
     * payload ＝ 数据、内容 <br>
     *
     * @param msg 传输信息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtils.e("GTIntentService", "onReceiveMessageData");
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();//消息任务号
        String messageid = msg.getMessageId();//消息投递号
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 消息投递成功，向后台发送回执
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = "
                + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // new String(byte[]) decodes with the platform default charset, so the sender's
            // encoding has to match it for text outside ASCII.
            String data = new String(payload);
            Log.e("GTIntentService", "receiver payload = " + data);
            sendMessage(data, 0); // 解析并分发收到的消息
        }

        Log.d("GTIntentService", "----------------------------------------------------------------------------------------------");
    }

    /**
     * 接收 cid
     *
     * @param clientid cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged here; this class neither stores it nor sends it anywhere.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    /**
     * cid 离线上线通知
     *
     * @param online 离线还是在线
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("GTIntentService", "onReceiveOnlineState");
    }

    /**
     * 各种事件处理回执
     *
     * @param cmdMessage 各种事件回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("GTIntentService", "onReceiveCommandResult");
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.e("GTIntentService", "onNotificationMessageArrived");
    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtils.e("GTIntentService", "onNotificationMessageClicked"
                + ":" + msg.getContent() + ",title: " + msg.getTitle() + ",message: " + msg.getMessageId());

    }

    /**
     * 解析透传消息，保存并分发
     *
     * @param data 消息内容
     * @param msgCode 消息类型：<br>
     *                0：通知<br>
     */
    private void sendMessage(String data, int msgCode) {
        // Gson returns null for empty input, which skips everything below. Malformed JSON throws
        // JsonSyntaxException, which is logged and the message ignored.
        NotificationBean notificationBean;
        try {
            notificationBean = new Gson().fromJson(data, NotificationBean.class);
        } catch (JsonSyntaxException e) {
            Log.e("GTIntentService", "invalid payload", e);
            return;
        }
        if (notificationBean != null) {
            // Stamps the time the device received the message, using its clock and the yyyy-MM-dd
            // HH:mm:ss pattern, before the message is saved.
            notificationBean.setTime(DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // Saving comes before the subject check, so logout messages are stored as well as
            // ordinary ones.
            saveMessage(notificationBean);
            // TextUtils.equals accepts null, so a message with no subject falls through to the
            // notification branch instead of throwing.
            if (TextUtils.equals(notificationBean.getSubject(), "login_out")) {//退出登录
                EventBus.getDefault().post(new LogoutEvent());
            } else {
                ZalmeDorApp.getInstance().sendNotification(notificationBean);
                // A "qrcode" message is both shown as a notification and posted as
                // TxsSuccessEvent. A "login_out" message is never shown.
                if (TextUtils.equals(notificationBean.getTopic(),"qrcode")){
                    EventBus.getDefault().post(new TxsSuccessEvent(notificationBean));
                }
            }
        }
    }

    private void saveMessage(NotificationBean notificationBean) {
        // Uses the application context rather than the service instance to save the message.
        MessageUtils.saveMessage(getApplicationContext(), notificationBean);
    }
}
