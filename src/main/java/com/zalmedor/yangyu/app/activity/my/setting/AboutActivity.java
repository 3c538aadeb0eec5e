/*
 * Shows this app's installed version name on the about screen. It asks the package manager for
 * this package's own info. If that lookup fails, the stack trace is printed and the label keeps
 * whatever the layout gives it. The back button ends the screen.
 */
package com.zalmedor.yangyu.app.activity.my.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * About screen: the app name and its installed version.
 */
public class AboutActivity extends BaseActivity {

    @ViewInject(R.id.about_version_tv)
    private TextView versionTV;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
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
    protected void initViewsAndEvents() {
        setTitle("关于我们");
        try {
            // Flags 0 asks for the basic package info, which already carries versionName; the
            // label reads 版本号 followed by it.
            versionTV.setText("版本号 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound by xUtils to back_ll; it only closes the screen.
     */
    @Event({R.id.back_ll})
    private void onClick(View view) {
        finish();
    }
}
