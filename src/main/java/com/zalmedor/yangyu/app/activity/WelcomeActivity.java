/*
 * Splash screen that waits 1.5 seconds and then moves to HomeActivity. The delayed message is
 * posted to mHandler from initViewsAndEvents below Android 6.0 (API 23) and from
 * onResumePermissions on 6.0 and above. On newer devices the wait therefore starts only after the
 * base class's permission step for the four permissions in getPERMISSIONS. onDestroy drops pending
 * messages, so a splash closed early does not navigate afterwards.
 */
package com.zalmedor.yangyu.app.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.SPUtils;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.LoginUserBean;

public class WelcomeActivity extends BaseActivity {

    /**
     * handleMessage reads neither msg.what nor the outcome of the already_splash check, because
     * both branches call goThenKill with HomeActivity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SPUtils.getInstance().getBoolean("already_splash")) {
                goThenKill(HomeActivity.class);
            } else {
                goThenKill(HomeActivity.class);
            }
        }
    };
    /**
     * Codes posted according to login state; the handler above does not compare them, so they
     * change only the message, not the screen reached.
     */
    private static final int GO_TO_HOME_CODE = 1;
    private static final int GO_TO_LOGIN_CODE = 0;

    @Override
    protected void onDestroy() {
        // Removes every pending message, so a navigation still queued cannot fire after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected String[] getPERMISSIONS() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    @Override
    protected void initViewsAndEvents() {
        // Below API 23 permissions are granted at install time, so the delay starts here at once;
        // the opposite version check in onResumePermissions keeps the two methods from both
        // posting on one device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            if (LoginUserBean.getInstance().isLogin()) {
                mHandler.sendEmptyMessageDelayed(GO_TO_HOME_CODE, 1500);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_TO_LOGIN_CODE, 1500);
            }
    }

    @Override
    protected void onResumePermissions() {
        super.onResumePermissions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (LoginUserBean.getInstance().isLogin()) {
                mHandler.sendEmptyMessageDelayed(GO_TO_HOME_CODE, 1500);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_TO_LOGIN_CODE, 1500);
            }
    }
}
