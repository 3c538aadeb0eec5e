/*
 * Reports Home key presses to one listener. startWatch registers a receiver for the
 * close-system-dialogs broadcast, and that receiver calls the listener only when the broadcast's
 * reason extra is homekey. The receiver stays registered until stopWatch.
 */
package com.zalmedor.yangyu.app.activity.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键：按下 Home 时系统发出关闭系统对话框的广播，reason 为 "homekey"。
 */
public class HomeKeyWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private final Context mContext;
    /**
     * Read on each broadcast, so it may be set or replaced after startWatch; while it is null,
     * broadcasts are ignored.
     */
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    public HomeKeyWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        // A second startWatch while already watching does nothing, so the receiver is registered
        // once.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Calling equals on the constant makes a broadcast without a reason extra
                    // simply not match.
                    if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)) && mListener != null) {
                        mListener.onHomePressed();
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Clearing the field lets a later startWatch register a new receiver.
            mReceiver = null;
        }
    }
}
