/*
 * Connects this app to the RongIM chat SDK and opens its chat screens. A lazily created singleton
 * acts as both the user-info provider and the connection-status listener, and it reacts to both by
 * posting EventBus events. initListener must run before the SDK can call back into it.
 */
package com.zalmedor.yangyu.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.event.LogoutEvent;
import com.zalmedor.yangyu.app.event.RongUserEvent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

public class RongCloudUtils implements RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RongCloudUtils instance;

    public static RongCloudUtils getInstance() {
        if (instance == null) {
            instance = new RongCloudUtils();
        }
        return instance;
    }

    public void initListener(){
        // The second argument asks RongIM to cache the info returned by getUserInfo.
        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
        RongIM.setConnectionStatusListener(this);//设置连接状态监听器。
    }

    // 启动IM
    public static void connect(final Activity activity, String token, RongIMClient.ConnectCallback connectCallback) {
        // Connects only in the process named after the package, which is the main process. If no
        // process name is found, getCurProcessName returns null, equals is false, and nothing
        // happens.
        if (activity.getApplicationInfo().packageName.equals(getCurProcessName(activity))) {
            RongIM.connect(token, connectCallback);
        }
    }
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Finds the entry for this pid among the running processes. It returns null when there is
        // no match.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }




    /**
     * 启动单聊界面。
     *
     * @param context      应用上下文。
     * @param targetUserId 要与之聊天的用户 Id。
     * @param title 聊天界面标题
     */
    public static void startPrivateChat(final Context context, String targetUserId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetUserId, title);
    }


    public static void startCustomerServiceChat(final Context context) {

        String name = LoginUserBean.getInstance().getNickname();
        String mobile = LoginUserBean.getInstance().getMobile();


        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        // The service info is built from the logged-in user's nickname and mobile, so
        // LoginUserBean should already hold them.
        CSCustomServiceInfo csInfo = csBuilder.nickName(name).mobileNo(mobile).referrer("10001").build();
        RongIM.getInstance().startCustomerServiceChat(context, "service", "在线客服", csInfo);
    }


    //获取用户信息
    @Override
    public UserInfo getUserInfo(String uid) {
        // Returns null to RongIM right away and hands the lookup to any subscriber as a
        // RongUserEvent on the default EventBus.
        EventBus.getDefault().post(new RongUserEvent(uid));
        return null;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Only being signed out by another client triggers a LogoutEvent. Every other status is
        // ignored.
        switch (connectionStatus) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                EventBus.getDefault().post(new LogoutEvent());
                break;
        }
    }

}
